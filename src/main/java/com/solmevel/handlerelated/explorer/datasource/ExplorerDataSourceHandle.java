/*
 * Adds no behaviour of its own: it passes the callback, the shared FileNodeArrayManage and the
 * paging flag to FileListDataSourceHandle, and serves as the common parent of the device and local
 * explorer handles.
 */
package com.solmevel.handlerelated.explorer.datasource;

import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public class ExplorerDataSourceHandle extends FileListDataSourceHandle {


    public ExplorerDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack,
                                    FileNodeArrayManage filenodeArrayManage,
                                    boolean isNeedPage)
    {
        super(idatafinishCallBack,filenodeArrayManage,isNeedPage);
    }
}
