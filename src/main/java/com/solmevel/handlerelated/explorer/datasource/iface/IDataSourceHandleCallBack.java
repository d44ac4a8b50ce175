package com.solmevel.handlerelated.explorer.datasource.iface;

/**
 * 数据处理结束回调接口，包括列表数据查询处理结果通知
 */
public interface IDataSourceHandleCallBack
{
	/**
	 * 操作结果成功
	 */
	public static final int RESULT_SUCCESS = 0;
	/**
	 * 操作结果失败
	 */
	public static final int RESULT_FAIL = 1;
	/**
	 * 添加收藏夹操作结果成功
	 */
	public static final int ADD_FAVORITE_RESULT_SUCCESS = 2;
	/**
	 * 添加收藏夹操作结果失败
	 */
	public static final int ADD_FAVORITE_RESULT_FAIL = 3;
	/**
	 * 删除收藏夹操作结果成功
	 */
	public static final int DEL_FAVORITE_RESULT_SUCCESS = 4;
	/**
	 * 删除收藏夹操作结果失败
	 */
	public static final int DEL_FAVORITE_RESULT_FAIL = 5;
	/**
	 * 删除热门搜索和最近浏览记录操作结果成功
	 */
	public static final int DEL_TOP25_RESULT_SUCCESS = 6;
	/**
	 * 删除热门搜索和最近浏览记录操作结果失败
	 */
	public static final int DEL_TOP25_RESULT_FAIL = 7;
	/**
	 * 搜索查询列表
	 */
	public static final int GET_SEARCH_LIST = 8;
	
	/**
	 * 回调
	 * @param result 回调结果
	 */
	public void finishAcceptDataHandle(int result);
}
