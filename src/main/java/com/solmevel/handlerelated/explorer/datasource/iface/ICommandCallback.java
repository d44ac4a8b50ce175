package com.solmevel.handlerelated.explorer.datasource.iface;

/**
 * 命令回调接口类
 * 
 */
public interface ICommandCallback
{
	/**
	 * 操作结果原始状态
	 */
	public static final int RESULT_PAST_ORIGIN= 0;
	/**
	 * 操作开始状态
	 */
	public static final int RESULT_PAST_START= 1;
	/**
	 * 操作出错状态
	 */
	public static final int RESULT_PAST_ERROR= 2;
	/**
	 * 创建文件夹失败状态
	 */
	public static final int RESULT_CREATEFOLD_FAIL= 3;
	/**
	 * 创建文件夹成功状态
	 */
	public static final int RESULT_CREATEFOLD_SUCCESS= 4;
	/**
	 * 重命名失败状态
	 */
	public static final int RESULT_RENAME_FAIL= 5;
	/**
	 * 重命名成功状态
	 */
	public static final int RESULT_RENAME_SUCCESS= 6;
	/**
	 * 删除失败状态
	 */
	public static final int RESULT_DELETE_FAIL= 7;
	/**
	 * 删除成功状态
	 */
	public static final int RESULT_DELETE_SUCCESS= 8;
	/**
	 * 选择所有
     */
	public static final int RESULT_SELECT_ALL= 9;
	
	/**
	 * 回调执行结果
	 */
	void callback(int result);
}
