/*
 * Base type for observers of FileListDataSourceOptHandle: it joins command, data-load and database
 * callbacks, and concrete subclasses implement them all.
 */
package com.solmevel.handlerelated.datasourceopt;

import com.solmevel.handlerelated.explorer.datasource.iface.ICommandCallback;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;

public abstract class FileListDataSourceOptHandleObserver implements ICommandCallback, IDataSourceHandleCallBack, IFileListDBHandleCallBack {
}
