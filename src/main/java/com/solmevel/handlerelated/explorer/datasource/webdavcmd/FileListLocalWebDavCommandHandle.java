/*
 * Carries out make-folder, rename and delete directly on the phone's file system and reports the
 * outcome through ICommandCallback before returning. The URL-encoded paths kept in the nodes are
 * decoded to real paths first, while the names kept for the getters stay encoded.
 */
package com.solmevel.handlerelated.explorer.datasource.webdavcmd;

import android.content.Context;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.explorer.datasource.iface.ICommandCallback;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;

import java.io.File;
import java.util.List;

/**
 * 本地文件的新建文件夹、重命名和删除
 */
public class FileListLocalWebDavCommandHandle extends FileListWebDavCommandHandle
{
	private Context mContext;

	public FileListLocalWebDavCommandHandle(ICommandCallback commandCallback, Context context)
	{
		super(commandCallback);
		mContext = context;
	}

	@Override
	protected boolean isLocalHandle()
	{
		return true;
	}

	/**
	 * @param fileFolder 新文件夹名称(未编码)
	 */
	@Override
	public void createFolder(String fileFolder)
	{
		mAddFolderName = UtilTools.getURLCodeInfoFromUTF8(fileFolder);
		// The current folder is decoded to a real path and the raw, unencoded name is used; an
		// existing entry with that name counts as a failure.
		File folder = new File(UtilTools.getUTF8CodeInfoFromURL(getCurFolderPath()), fileFolder);
		boolean isSuccess = !folder.exists() && folder.mkdir();
		LOG.writeMsg(this, 4098, "createFolder " + folder.getAbsolutePath() + " " + isSuccess);
		mCommandCallback.callback(isSuccess ? ICommandCallback.RESULT_CREATEFOLD_SUCCESS : ICommandCallback.RESULT_CREATEFOLD_FAIL);
	}

	/**
	 * 重命名第一个选中的文件
	 * @param newFileName 新名称(未编码)
	 */
	@Override
	public void renameData(String newFileName)
	{
		FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
		boolean isSuccess = false;
		if (fileNode != null && newFileName != null)
		{
			mOldFileName = fileNode.getFileName();
			mNewFileName = UtilTools.getURLCodeInfoFromUTF8(newFileName);
			File oldFile = new File(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()));
			File newFile = new File(oldFile.getParentFile(), newFileName);
			// An existing target name fails the rename without calling renameTo.
			isSuccess = !newFile.exists() && oldFile.renameTo(newFile);
		}
		mCommandCallback.callback(isSuccess ? ICommandCallback.RESULT_RENAME_SUCCESS : ICommandCallback.RESULT_RENAME_FAIL);
	}

	/**
	 * 删除所有选中的文件和文件夹
	 */
	@Override
	public void deleteData()
	{
		List<FileNode> selectArray = mFileNodeArrayManage.getAllSelectedFileNode();
		// An empty selection fails. Otherwise every node is still deleted after an earlier one
		// fails, and any single failure turns the one reported result into RESULT_DELETE_FAIL.
		boolean isSuccess = selectArray.size() > 0;
		for (FileNode fileNode : selectArray)
		{
			if (!deleteLocalFile(new File(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()))))
				isSuccess = false;
		}
		mCommandCallback.callback(isSuccess ? ICommandCallback.RESULT_DELETE_SUCCESS : ICommandCallback.RESULT_DELETE_FAIL);
	}

	/**
	 * 删除文件，文件夹连同其中的内容一起删除
	 */
	public static boolean deleteLocalFile(File file)
	{
		// Children are deleted depth first because a folder must be empty before it can be
		// deleted. listFiles returns null for a plain file, which ends the recursion. Only the
		// result of deleting the given file itself is returned.
		File[] childFiles = file.listFiles();
		if (childFiles != null)
		{
			for (File childFile : childFiles)
			{
				deleteLocalFile(childFile);
			}
		}
		return file.delete();
	}
}
