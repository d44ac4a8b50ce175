/*
 * Contract for thumbnail work on a list of pictures. It has methods to announce the count, to
 * start per-file generation given the node, its index and a parser handle, to start local-file
 * thumbnail work, and to report completion with a ThumbExitType.
 */
package com.solmevel.viewrelated.photoplayer.idataupdateface;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.photoplayer.datahandler.PicturePlayerParserHandle;
import com.solmevel.viewrelated.photoplayer.emue.ThumbExitType;

public interface IPictureHandler {
	/**通知处理图片的条数*/
	public void beginGeneratePictureHandleForFileNodePicture();
	/**
	 * 开始线程进行单个文件处理
	 * @param filenode 文件实体
	 * @param list 表示当前第几条数据
	 * */
	public void beginThreadToGenerateFilePicture(FileNode filenode,int list,PicturePlayerParserHandle parserHandle);
	/**
	 * 开始获取本地图片缩略图处理
	 */
	public void beginGeneratePictureHandleForLocalFile();
	/**
	 * 完成缩略图的生成
	 */
	public void finishGeneratePictureHandle(ThumbExitType thumbExitType);
}
