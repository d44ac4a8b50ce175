/*
 * Progress contract for turning a batch of file nodes into thumbnails: begin with the list and an
 * end value, report progress as a percent, and finish with a ThumbHandlerType outcome.
 */
package com.solmevel.viewrelated.photoplayer.idataupdateface;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.photoplayer.emue.ThumbHandlerType;

import java.util.List;

public interface IPicturePlayerParserHandle {
	/**
	 * 开始时需要设置的值
	 * 
	 * @param endValue
	 *            结束值
	 * */
	public void beginFileArrayPictureHandleProcess(List<FileNode> filenodes, int endValue);
	
	/**
	 * 完成缩略图的处理
	 */
	public void finishGenePictureForFile(ThumbHandlerType thumbType);
	/**
	 * 刷新进度条
	 */
	public void alterPictureHandleValue(int percent);
}
