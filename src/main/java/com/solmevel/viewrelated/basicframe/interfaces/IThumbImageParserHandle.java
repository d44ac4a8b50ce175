package com.solmevel.viewrelated.basicframe.interfaces;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

/**
 * The Interface IThumbImageParserHandle.
 * <p>
 * 处理文件缩略图转换、加载等操作的相关接口.
 */
public interface IThumbImageParserHandle {

    /**
     * 进入需要处理缩略图的画面，初始化相关数据项.
     *
     * @param fileArrayManage the file array manage
     * @param beginIndex      the begin index
     * @param endIndex        the end index
     * @param parentId        the parent id
     * @param checkCallback   the check callback
     */
    void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileArrayManage, int beginIndex, int endIndex, int parentId, Object checkCallback);

    /**
     * 开始处理缩略图.
     *
     */
    void beginHandleThumbImageProcess();

    /**
     * 处理缩略图过程中,调整相关处理值.
     *
     * @param alterType   the alter type
     * @param alterTypeId the alter type id
     */
    void alterThumbImageHandleValue(int alterType, int alterTypeId);

    /**
     * 完成本次的缩略图解析任务，根据传入的状态参数进行相关处理.
     *
     * @param bSuccess      the b success
     * @param checkCallback the check callback
     */
    void finishGeneThumbImageForFile(boolean bSuccess, Object checkCallback);
}
