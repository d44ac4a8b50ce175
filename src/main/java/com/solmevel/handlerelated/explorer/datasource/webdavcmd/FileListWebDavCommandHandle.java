/*
 * Handles the file list's select-all, copy, cut and paste commands itself, and leaves make-folder,
 * rename and delete to the local and device subclasses, which override isLocalHandle. Copy and cut
 * fill one static clipboard shared by every instance. Files placed there from one side's list can
 * therefore be pasted by the other side's handler, which turns each file into a copy task for the
 * transfer handler. setFileNodeArrayManage must be called before any command, since each command
 * reads the selection or the current folder from it.
 */
package com.solmevel.handlerelated.explorer.datasource.webdavcmd;

import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.explorer.datasource.iface.ICommandCallback;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.basicframe.interfaces.IFileListExplorerActionCommand;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表的文件操作命令(新建、重命名、删除、全选、复制、剪切、粘贴)处理基类。
 * 本地和设备的子类执行新建、重命名和删除；复制和剪切的文件保存在本类共用的剪贴板中，
 * 在另一侧粘贴时生成拷贝任务交给传输处理。结果通过ICommandCallback返回.
 */
public class FileListWebDavCommandHandle implements IFileListExplorerActionCommand
{
	/**
	 * 拷贝任务类型：1上传复制 2上传剪切 3下载复制 4下载剪切
	 */
	public static final int COPY_TASK_TYPE_UPLOAD_COPY = 1;
	public static final int COPY_TASK_TYPE_UPLOAD_CUT = 2;
	public static final int COPY_TASK_TYPE_DOWNLOAD_COPY = 3;
	public static final int COPY_TASK_TYPE_DOWNLOAD_CUT = 4;

	/**
	 * 剪贴板：复制或剪切的文件，两侧共用
	 */
	private static List<FileNode> sCopyFileNodeArray = new ArrayList<FileNode>();
	/**
	 * Records whether the clipboard holds a cut rather than a copy; it is written and read only
	 * under the sCopyFileNodeArray lock, together with the list.
	 */
	private static boolean sIsCutData = false;
	/**
	 * 粘贴的批次，同一批次的任务共用替换方式
	 */
	private static int sPasteBatch = (int) (System.currentTimeMillis() / 1000 % 100000);

	protected ICommandCallback mCommandCallback;
	protected FileNodeArrayManage mFileNodeArrayManage;
	/**
	 * The subclasses set these URL-encoded names when a command starts, and callers read them back
	 * through the getters.
	 */
	protected String mAddFolderName = "";
	protected String mOldFileName = "";
	protected String mNewFileName = "";

	public FileListWebDavCommandHandle(ICommandCallback commandCallback)
	{
		mCommandCallback = commandCallback;
	}

	/**
	 * 剪贴板中是否有文件
	 */
	public static boolean isHaveCopyData()
	{
		synchronized (sCopyFileNodeArray)
		{
			return sCopyFileNodeArray.size() > 0;
		}
	}

	/**
	 * 是否为本地文件的命令处理
	 */
	protected boolean isLocalHandle()
	{
		// The base class answers true and the device subclass answers false. pasteData uses this
		// to refuse files from the same side and to choose between download and upload task types.
		return true;
	}

	@Override
	public void createFolder(String fileFolder)
	{
	}

	@Override
	public void renameData(String newFileName)
	{
	}

	@Override
	public void deleteData()
	{
	}

	@Override
	public void selectAllData(boolean isSelectAll)
	{
		for (FileNode fileNode : mFileNodeArrayManage.getFileNodeArray())
		{
			fileNode.setFileIsSelected(isSelectAll);
		}
		mCommandCallback.callback(ICommandCallback.RESULT_SELECT_ALL);
	}

	@Override
	public void copyData()
	{
		setCopyData(false);
	}

	@Override
	public void cutData()
	{
		setCopyData(true);
	}

	/**
	 * 选中的文件放入剪贴板，并取消选中
	 */
	private void setCopyData(boolean isCut)
	{
		// The clipboard is replaced rather than added to, so an empty selection leaves it empty,
		// and isHaveCopyData then reports false.
		List<FileNode> selectArray = mFileNodeArrayManage.getAllSelectedFileNode();
		synchronized (sCopyFileNodeArray)
		{
			sCopyFileNodeArray.clear();
			sCopyFileNodeArray.addAll(selectArray);
			sIsCutData = isCut;
		}
		for (FileNode fileNode : selectArray)
		{
			fileNode.setFileIsSelected(false);
		}
		mCommandCallback.callback(ICommandCallback.RESULT_PAST_ORIGIN);
	}

	/**
	 * 剪贴板中另一侧的文件粘贴到当前目录：每个文件生成一个拷贝任务交给传输处理.
	 * 剪贴板中是同一侧的文件时不能粘贴
	 * @param isClearCopyData 粘贴后是否清空剪贴板
	 */
	@Override
	public void pasteData(boolean isClearCopyData)
	{
		// The clipboard is copied under its lock so that the tasks can be built without holding
		// the lock.
		List<FileNode> copyArray = new ArrayList<FileNode>();
		boolean isCut;
		boolean isCanPaste;
		String curFolderPath = getCurFolderPath();
		synchronized (sCopyFileNodeArray)
		{
			copyArray.addAll(sCopyFileNodeArray);
			isCut = sIsCutData;
			// Paste is refused when the clipboard is empty, when its first node is on the same
			// side as this handler, or when there is no current folder; only the first node's side
			// is tested.
			isCanPaste = !(copyArray.size() == 0 || copyArray.get(0).isFileIsLocal() == isLocalHandle()
					|| curFolderPath == null || curFolderPath.equals(""));
			// The clipboard is cleared only for an accepted paste, so a refused paste keeps its
			// contents.
			if (isClearCopyData && isCanPaste)
				sCopyFileNodeArray.clear();
		}
		if (!isCanPaste)
		{
			mCommandCallback.callback(ICommandCallback.RESULT_PAST_ERROR);
			return;
		}

		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// All tasks from one paste share one batch number. The counter starts from the current
		// seconds modulo 100000, so 1234567 seconds gives 34567, and each paste takes the next
		// value.
		int batch = ++sPasteBatch;
		ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
		for (FileNode fileNode : copyArray)
		{
			String devPath = fileNode.getFileDevPath();
			CopyTaskInfoBean taskInfoBean = new CopyTaskInfoBean();
			taskInfoBean.setUserID(userID);
			// A local handler receives device files, so its tasks are downloads; a device handler
			// receives phone files, so its tasks are uploads.
			if (isLocalHandle())
				taskInfoBean.setTaskType(isCut ? COPY_TASK_TYPE_DOWNLOAD_CUT : COPY_TASK_TYPE_DOWNLOAD_COPY);
			else
				taskInfoBean.setTaskType(isCut ? COPY_TASK_TYPE_UPLOAD_CUT : COPY_TASK_TYPE_UPLOAD_COPY);
			taskInfoBean.setOperateType(1);
			// The source folder is the node's path up to its last slash, so "/share/a.txt" gives
			// "/share".
			taskInfoBean.setFileFolder(devPath.substring(0, devPath.lastIndexOf("/")));
			taskInfoBean.setFileName(fileNode.getFileName());
			taskInfoBean.setSaveFolder(curFolderPath);
			taskInfoBean.setSaveName(fileNode.getFileName());
			taskInfoBean.setFileSize(fileNode.getFileSize());
			// Nodes of type 1 are flagged as folders on the task.
			taskInfoBean.setFolder(fileNode.getFileTypeMarked() == 1);
			taskInfoBean.setStatus(1);
			taskInfoBean.setProgerss(0);
			taskInfoBean.setBatch(batch);
			taskInfoBean.setReplaceType(0);
			taskArray.add(taskInfoBean);
		}
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArray(taskArray);
		mCommandCallback.callback(ICommandCallback.RESULT_PAST_START);
	}

	public FileNodeArrayManage getFileNodeArrayManage()
	{
		return mFileNodeArrayManage;
	}

	public void setFileNodeArrayManage(FileNodeArrayManage fileNodeArrayManage)
	{
		mFileNodeArrayManage = fileNodeArrayManage;
	}

	/**
	 * 当前目录(URL编码)
	 */
	public String getCurFolderPath()
	{
		return mFileNodeArrayManage.getCurFolderPath();
	}

	public String getAddFolderName()
	{
		return mAddFolderName;
	}

	public String getOldFileName()
	{
		return mOldFileName;
	}

	public String getNewFileName()
	{
		return mNewFileName;
	}
}
