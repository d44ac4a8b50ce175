/*
 * Callback to refresh one displayed picture, given its list position.
 */
package com.solmevel.viewrelated.photoplayer.idataupdateface;

public interface IPictureHandleNotifyDelegate {
	/**当单个图片处理完毕后，刷新视图*/
	public void refreshPictureShowForFileNode(int position);
}
