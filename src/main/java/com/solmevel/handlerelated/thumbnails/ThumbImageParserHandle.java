/*
 * Singleton that walks a range of the shown file array one node at a time on its own worker chain.
 * It makes thumbnails for nodes that need one and have no local copy. handleNextFileNode picks the
 * node. Local files are processed at once. Device files go through asynchronous device commands
 * whose results come back through the recall methods. A finished node goes through
 * finishGeneThumbImageForFile, which notifies the list and moves on to the next node. Range,
 * cursor, current node and callback are shared under the instance lock, and mIsWorking keeps a
 * single chain running.
 */
package com.solmevel.handlerelated.thumbnails;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.AdapterType;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.solmevel.viewrelated.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.solmevel.viewrelated.basicframe.interfaces.IThumbImageParserHandle;

import java.util.HashMap;

/**
 * 文件列表缩略图处理：依次为列表中需要缩略图（图片、视频）而本地还没有缩略图的文件生成缩略图。
 * 本地文件直接生成；设备文件先下载图片（视频直接按地址取帧），生成后上传到设备的缩略图目录，
 * 每完成一个文件就通知列表刷新对应的行。
 */
public class ThumbImageParserHandle implements IThumbImageParserHandle, IRecallHandle {

	private static final String TAG = "ThumbImageParserHandle";

	/**
	 * alterThumbImageHandleValue的类型：1修改开始位置，2修改结束位置
	 */
	public static final int ALTER_TYPE_BEGIN_INDEX = 1;
	public static final int ALTER_TYPE_END_INDEX = 2;

	/**
	 * Command id sent with the picture download and with the matching cancel in
	 * clearThumbImageHandlerData.
	 */
	private static final int DOWNLOAD_CMD_ID = 1012;

	private static ThumbImageParserHandle instance = null;

	private FileNodeArrayManage mFileArrayManage;
	/**
	 * The range is inclusive: the scan stops after handling mEndIndex. mCheckCallback identifies
	 * the list that requested it.
	 */
	private int mBeginIndex;
	private int mEndIndex;
	private int mParentId;
	private Object mCheckCallback;

	/**
	 * Last index examined. The scan increments before reading, so it always sits one behind the
	 * next candidate.
	 */
	private int mCurrentIndex;
	private FileNode mCurrentFileNode;
	private boolean mIsWorking = false;
	/**
	 * Index and callback of the node in progress, captured when it was picked. A late result is
	 * reported against its own row and dropped if the list has changed since.
	 */
	private int mHandlingIndex;
	private Object mHandlingCallback;
	/**
	 * True from sending a picture download until any device result arrives.
	 */
	private boolean mIsDownloading = false;

	private WifiDiskWebDavJNIDaoImpl mWifiDiskJNIDaoImpl;

	public static synchronized ThumbImageParserHandle getInstance() {
		if (instance == null) {
			instance = new ThumbImageParserHandle();
		}
		return instance;
	}

	private ThumbImageParserHandle() {
		mWifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	}

	@Override
	public synchronized void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileArrayManage, int beginIndex,
			int endIndex, int parentId, Object checkCallback) {
		LOG.v(TAG, "Begin Thumb Image Handle, BeginIndex : " + beginIndex + ", EndIndex : " + endIndex);
		mFileArrayManage = fileArrayManage;
		mBeginIndex = beginIndex;
		mEndIndex = endIndex;
		mParentId = parentId;
		mCheckCallback = checkCallback;
		// With beginIndex 10 and endIndex 14, the scan looks at indexes 10 through 14.
		mCurrentIndex = beginIndex - 1;
		beginHandleThumbImageProcess();
	}

	@Override
	public synchronized void beginHandleThumbImageProcess() {
		// 同一时间只有一条处理链，正在处理时新的范围从下一个文件起生效
		if (!mIsWorking) {
			mIsWorking = true;
			// The chain starts on a new thread. Later nodes continue on the same thread after a
			// local file, or on whichever thread delivers a device result.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handleNextFileNode();
				}
			}).start();
		}
	}

	@Override
	public synchronized void alterThumbImageHandleValue(int alterType, int alterTypeId) {
		// Moving the begin index also moves the cursor, so the scan restarts there even if it had
		// passed it. A new end index only changes where the scan stops.
		if (alterType == ALTER_TYPE_BEGIN_INDEX) {
			mBeginIndex = alterTypeId;
			mCurrentIndex = alterTypeId - 1;
		} else if (alterType == ALTER_TYPE_END_INDEX) {
			mEndIndex = alterTypeId;
		}
	}

	@Override
	public void finishGeneThumbImageForFile(boolean bSuccess, Object checkCallback) {
		int index;
		synchronized (this) {
			// mHandlingIndex is read under the lock because alterThumbImageHandleValue and the
			// scan may change the fields meanwhile.
			index = mHandlingIndex;
			if (checkCallback != mCheckCallback || mHandlingCallback != mCheckCallback) {	// 列表已更换，不再通知
				checkCallback = null;
			}
		}
		LOG.v(TAG, "Finish Thumb Image For File, Index : " + index + ", isSuccess : " + bSuccess);
		// Only a successful node whose callback is still live and implements the delegate gets a
		// row refresh. The next node is searched either way.
		if (bSuccess && checkCallback instanceof IThumbImageHandleNotifyDelegate) {
			((IThumbImageHandleNotifyDelegate) checkCallback).refreshThumbImageShowForFileNode(index);
		}
		handleNextFileNode();
	}

	/**
	 * 离开列表画面时清除处理数据，正在进行的下载被取消
	 */
	public void clearThumbImageHandlerData() {
		// Dropping the array ends the scan at the next handleNextFileNode. The worker flag is
		// reset here only while a download is pending. Clearing mCurrentFileNode makes the recall
		// methods return without continuing the chain.
		synchronized (this) {
			mFileArrayManage = null;
			mCheckCallback = null;
			if (mIsDownloading) {
				mCurrentFileNode = null;
				mIsWorking = false;
			}
		}
		// The cancel is sent with 2111 and DOWNLOAD_CMD_ID whether or not a download is in flight.
		mWifiDiskJNIDaoImpl.cancelTask(this, 2111, DOWNLOAD_CMD_ID);
	}

	/**
	 * 找到下一个需要生成缩略图的文件并开始处理，没有时结束处理链
	 */
	private void handleNextFileNode() {
		FileNode fileNode = null;
		synchronized (this) {
			// Skips nodes that need no thumb or already have a local one. It stops at the end
			// index, at the end of the array, or when the array has been cleared.
			while (mFileArrayManage != null && mCurrentIndex < mEndIndex) {
				mCurrentIndex++;
				if (mCurrentIndex >= mFileArrayManage.getFileNodeArray().size()) {
					break;
				}
				FileNode node = mFileArrayManage.getFileNodeArray().get(mCurrentIndex);
				if (AdapterType.isNeedLoadThumb(node.getFileTypeMarked()) && !node.isExistFileThumbForLocal()) {
					fileNode = node;
					break;
				}
			}
			// These are set even when nothing was found. Dropping mIsWorking then lets the next
			// beginHandleThumbImageProcess start a new thread.
			mCurrentFileNode = fileNode;
			mHandlingIndex = mCurrentIndex;
			mHandlingCallback = mCheckCallback;
			if (fileNode == null) {
				mIsWorking = false;
				return;
			}
		}
		// Device work runs outside the lock, so list changes and results are not blocked. Any
		// exception counts as a failed node and the scan goes on.
		try {
			if (fileNode.isFileIsLocal()) {
				String localPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
				finishGeneThumbImageForFile(generateThumbImage(fileNode, localPath), mCheckCallback);
			} else if (isPictureFile(fileNode) && !fileNode.isExistFileForLocal()) {
				mIsDownloading = true;
				mWifiDiskJNIDaoImpl.sendDownloadCommand(this, fileNode.getFileDevPath(),
						fileNode.acceptFileLocalSavePath(), DOWNLOAD_CMD_ID);
			} else {
				String sourcePath = isPictureFile(fileNode) ? fileNode.acceptFileLocalSavePath() : fileNode.getFilePath();
				deviceThumbImageHandle(fileNode, sourcePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finishGeneThumbImageForFile(false, mCheckCallback);
		}
	}

	private boolean isPictureFile(FileNode fileNode) {
		// Type marks 2 and 3 count as pictures here. Any other type that reaches
		// generateThumbImage takes the video branches.
		return fileNode.getFileTypeMarked() == 2 || fileNode.getFileTypeMarked() == 3;
	}

	/**
	 * 生成设备文件的缩略图，成功后上传到设备
	 */
	private void deviceThumbImageHandle(FileNode fileNode, String sourcePath) {
		if (generateThumbImage(fileNode, sourcePath)) {
			// 先查询设备缩略图目录，不存在时创建，再上传
			mWifiDiskJNIDaoImpl.getFileListWithDepth(fileNode.acceptFileThumbFolderDeviceSavePath(), this, 0);
		} else {
			finishGeneThumbImageForFile(false, mCheckCallback);
		}
	}

	/**
	 * 生成缩略图并保存到本地缩略图路径：图片采样解码，视频取帧
	 */
	private boolean generateThumbImage(FileNode fileNode, String sourcePath) {
		Bitmap thumb = null;
		try {
			// Pictures use GenerateThumb and local videos use the platform's mini-kind video
			// thumbnail. For device videos, MediaMetadataRetriever opens the path, and a default
			// frame is cropped to 160x160 by extractThumbnail.
			if (isPictureFile(fileNode)) {
				thumb = GenerateThumb.HandlePictureThumb(sourcePath);
			} else if (fileNode.isFileIsLocal()) {
				thumb = ThumbnailUtils.createVideoThumbnail(sourcePath,
						android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
			} else {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					retriever.setDataSource(sourcePath, new HashMap<String, String>());
					Bitmap frame = retriever.getFrameAtTime();
					if (frame != null) {
						thumb = ThumbnailUtils.extractThumbnail(frame, GenerateThumb.THUMB_IMAGE_SIZE,
								GenerateThumb.THUMB_IMAGE_SIZE);
					}
				} finally {
					// release runs even when setDataSource or getFrameAtTime throws.
					retriever.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			thumb = null;
		}
		if (thumb == null) {
			return false;
		}
		boolean isSaved = ThumbSaveHandle.saveThumbImageFile(fileNode.acceptFileThumbLocalSavePath(), thumb);
		// The bitmap is recycled once the save result is known, freeing its pixels before the next
		// node.
		thumb.recycle();
		return isSaved;
	}

	private void uploadThumbImage(FileNode fileNode) {
		// Sends the local thumb file into the device thumb folder under the device thumb name.
		mWifiDiskJNIDaoImpl.sendUploadRangeFile(this, fileNode.acceptFileThumbLocalSavePath(),
				fileNode.acceptFileThumbFolderDeviceSavePath(), fileNode.acceptFileThumbDeviceSaveName(), 0l, 1, 9);
	}

	/****************************Command Result Handle ****************************/
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// The chain has one device command outstanding at a time, so any result ends a pending
		// download.
		mIsDownloading = false;
		FileNode fileNode = mCurrentFileNode;
		// A null node means the handler was cleared, so late results are dropped and the chain
		// does not continue.
		if (fileNode == null) {
			return;
		}
		int taskId = taskSend.getTaskSendInfo().getTaskTypeID();
		// A success of 2101 or 2115 (the thumb folder found or made) uploads the thumb. A success
		// of 2111 or 2118 makes the thumb from the downloaded copy. A success of 2120 finishes the
		// node as done.
		if (taskId == 2101 || taskId == 2115) {
			uploadThumbImage(fileNode);
		} else if (taskId == 2111 || taskId == 2118) {
			deviceThumbImageHandle(fileNode, fileNode.acceptFileLocalSavePath());
		} else if (taskId == 2120) {
			finishGeneThumbImageForFile(true, mCheckCallback);
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		mIsDownloading = false;
		FileNode fileNode = mCurrentFileNode;
		if (fileNode == null) {
			return;
		}
		int taskId = taskSend.getTaskSendInfo().getTaskTypeID();
		if (taskId == 2101) {	// 缩略图目录不存在
			mWifiDiskJNIDaoImpl.sendMkcolFolderCommand(fileNode.acceptFileThumbFolderDeviceSavePath(), this);
		} else if (taskId == 2120) {	// 上传失败，本地缩略图仍然可用
			finishGeneThumbImageForFile(true, mCheckCallback);
		} else if (taskId == 2115 || taskId == 2111 || taskId == 2118) {
			finishGeneThumbImageForFile(false, mCheckCallback);
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions take exactly the error path.
		recallHandleError(taskSend, taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	}
}
