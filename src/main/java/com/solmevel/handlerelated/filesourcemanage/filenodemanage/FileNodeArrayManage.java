/*
 * Builds and holds the FileNode list for the folder being shown. It fills the list from the
 * phone's file system, the device's folder, root and search listings, DLNA listings and saved
 * database records. One list object is kept for the whole life of this class and refilled in
 * place, so anything holding getFileNodeArray sees each change; some fill methods clear the list
 * first and others append to it. Local search results collect in a separate list and move into the
 * main list only through addSearchFileNodeArray. Every file node's type comes from
 * getFileTypeMarked, which maps the lowercased extension through FILE_TYPES.
 */
package com.solmevel.handlerelated.filesourcemanage.filenodemanage;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;
import com.solmevel.handlerelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.basicframe.showstyle.ShowSortStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 当前目录的文件节点列表管理类。把本地文件、设备返回的列表和数据库记录转换为FileNode。
 * 文件名和路径(FileDevPath)按URL编码保存，本地文件的FilePath为编码后的本地路径，
 * 设备文件的FilePath为 http://IP:端口 加设备路径。
 * FileTypeMarked：1文件夹，2/3图片，4/5音乐，6/7视频，8到14文档，15之后其它文件。
 */
public class FileNodeArrayManage
{
	/**
	 * The order of these values must match the rows of FILE_TYPES, which start at 2. OTHER has an
	 * empty row, so it is reached only as the fallback when no extension matches.
	 */
	public static final int FILE_TYPE_MARKED_FOLDER = 1;
	public static final int FILE_TYPE_MARKED_PICTURE = 2;
	public static final int FILE_TYPE_MARKED_PICTURE_OTHER = 3;
	public static final int FILE_TYPE_MARKED_MUSIC = 4;
	public static final int FILE_TYPE_MARKED_MUSIC_OTHER = 5;
	public static final int FILE_TYPE_MARKED_VIDEO = 6;
	public static final int FILE_TYPE_MARKED_VIDEO_OTHER = 7;
	public static final int FILE_TYPE_MARKED_WORD = 8;
	public static final int FILE_TYPE_MARKED_WORD_X = 9;
	public static final int FILE_TYPE_MARKED_TEXT = 10;
	public static final int FILE_TYPE_MARKED_EXCEL = 11;
	public static final int FILE_TYPE_MARKED_PPT = 12;
	public static final int FILE_TYPE_MARKED_PDF = 13;
	public static final int FILE_TYPE_MARKED_HTML = 14;
	public static final int FILE_TYPE_MARKED_APK = 15;
	public static final int FILE_TYPE_MARKED_CHM = 16;
	public static final int FILE_TYPE_MARKED_FLASH = 17;
	public static final int FILE_TYPE_MARKED_OTHER = 18;
	public static final int FILE_TYPE_MARKED_VCARD = 19;

	/**
	 * DLNA的文件类型：1音乐，2视频，3图片，4文档
	 */
	public static final int DLNA_TYPE_MUSIC = 1;
	public static final int DLNA_TYPE_VIDEO = 2;
	public static final int DLNA_TYPE_PICTURE = 3;
	public static final int DLNA_TYPE_DOCUMENT = 4;

	/**
	 * 扩展名和FileTypeMarked的对应(FileTypeMarked从2开始按顺序)
	 */
	private static final String[][] FILE_TYPES = {
		{"jpg", "jpeg", "png", "bmp", "gif", "webp"},
		{"tif", "tiff", "ico", "wbmp"},
		{"mp3"},
		{"wav", "wma", "aac", "m4a", "ogg", "flac", "ape", "amr", "mid"},
		{"mp4", "3gp", "m4v"},
		{"avi", "mkv", "mov", "rmvb", "rm", "wmv", "flv", "mpg", "mpeg", "ts", "vob"},
		{"doc", "wps", "dot"},
		{"docx", "dotx"},
		{"txt", "log"},
		{"xls", "xlsx", "et", "xlt"},
		{"ppt", "pptx", "pps", "dps", "pot"},
		{"pdf"},
		{"htm", "html"},
		{"apk"},
		{"chm"},
		{"swf"},
		{},
		{"vcf"}};

	/**
	 * 当前目录的文件节点，同一个列表对象一直保留(列表适配器直接使用它)
	 */
	private List<FileNode> mFileNodeArray = new ArrayList<FileNode>();
	/**
	 * 本地搜索到的文件节点
	 */
	private List<FileNode> mSearchFileNodeArray = new ArrayList<FileNode>();
	/**
	 * The URL-encoded current folder, which the command handlers read as the target of a new
	 * folder or a paste.
	 */
	private String mCurFolderPath = "";

	public FileNodeArrayManage()
	{
	}

	public List<FileNode> getFileNodeArray()
	{
		return mFileNodeArray;
	}

	/**
	 * 用指定列表的内容替换当前列表的内容(复制，不保留传入的列表对象)
	 */
	public void setFileNodeArray(List<FileNode> fileNodeArray)
	{
		// Returns early when given its own list, because clearing first would empty the source
		// before the copy.
		if (fileNodeArray == mFileNodeArray)
			return;
		mFileNodeArray.clear();
		if (fileNodeArray != null)
			mFileNodeArray.addAll(fileNodeArray);
	}

	public String getCurFolderPath()
	{
		return mCurFolderPath;
	}

	public void setCurFolderPath(String curFolderPath)
	{
		mCurFolderPath = curFolderPath;
	}

	public void clearPropertyInfo()
	{
		mFileNodeArray.clear();
		mSearchFileNodeArray.clear();
	}

	public FileNode getObjectAtIndex(int index)
	{
		// An index out of range, including any index on an empty list, gives null instead of an
		// exception.
		if (index < 0 || index >= mFileNodeArray.size())
			return null;
		return mFileNodeArray.get(index);
	}

	/**
	 * 第一个选中的文件节点，没有选中时返回null
	 */
	public FileNode getSelectFileNode()
	{
		for (FileNode fileNode : mFileNodeArray)
		{
			if (fileNode.isFileIsSelected())
				return fileNode;
		}
		return null;
	}

	public List<FileNode> getAllSelectedFileNode()
	{
		// Always returns a new list, empty when nothing is selected, so callers can keep it while
		// the main list changes.
		List<FileNode> selectArray = new ArrayList<FileNode>();
		for (FileNode fileNode : mFileNodeArray)
		{
			if (fileNode.isFileIsSelected())
				selectArray.add(fileNode);
		}
		return selectArray;
	}

	public void addFileOrFolderToArray(FileNode fileNode)
	{
		mFileNodeArray.add(fileNode);
	}

	/**
	 * 删除文件名和路径都相同的节点
	 */
	public void deleteFileNode(FileNode fileNode)
	{
		if (fileNode == null)
			return;
		// Matches by name and URL path rather than by object identity, and removes only the first
		// match.
		for (int i = 0; i < mFileNodeArray.size(); i++)
		{
			FileNode node = mFileNodeArray.get(i);
			if (node.getFileName().equals(fileNode.getFileName())
					&& node.getFilePath().equals(fileNode.getFilePath()))
			{
				mFileNodeArray.remove(i);
				break;
			}
		}
	}

	//=========================本地文件=========================

	/**
	 * 本地存储根目录列表
	 * @param storageDirList 存储根目录的路径
	 * @param fileOriginType 节点来源类型
	 */
	public void addLocalFileInfoToArray(List<String> storageDirList, int fileOriginType)
	{
		if (storageDirList == null)
			return;
		for (String storageDir : storageDirList)
		{
			FileNode fileNode = createLocalFileNode(new File(storageDir), fileOriginType);
			// Roots are always shown as folders, whatever the File reports, and the nodes are
			// appended without clearing the list.
			fileNode.setFileTypeMarked(FILE_TYPE_MARKED_FOLDER);
			mFileNodeArray.add(fileNode);
		}
	}

	/**
	 * 本地目录下的文件列表，按排序样式排序
	 * @param listFileArray 目录下的文件，可为null
	 * @param fileOriginType 节点来源类型
	 * @param sortType 排序样式
	 */
	public void addLocalFileInfoToArray(File[] listFileArray, int fileOriginType, int sortType)
	{
		if (listFileArray != null)
		{
			for (File file : listFileArray)
			{
				if (file.isHidden())
					continue;
				mFileNodeArray.add(createLocalFileNode(file, fileOriginType));
			}
		}
		// The sort runs over the whole list, including nodes that were already there, and it also
		// runs when the array is null.
		ShowSortStyle.doSortForFileNode(mFileNodeArray, sortType);
	}

	/**
	 * 本地所有存储中指定DLNA类型的文件
	 * @param dlnaType 1音乐，2视频，3图片，4文档
	 */
	public void addLocalAllFileInfoToArray(int dlnaType)
	{
		GetFinalStorageForLocal getFinalStorageForLocal = new GetFinalStorageForLocal();
		getFinalStorageForLocal.acceptMountDir();
		for (String storageDir : getFinalStorageForLocal.getStorageDirList())
		{
			// acceptMountDir runs before getStorageDirList is read, and each root's listing is
			// scanned recursively.
			addLocalAllFileInfoToArray(new File(storageDir).listFiles(), dlnaType);
		}
	}

	/**
	 * 指定文件中(含子目录)指定DLNA类型的文件
	 * @param listFileArray 文件，可为null
	 * @param dlnaType 1音乐，2视频，3图片，4文档
	 */
	public void addLocalAllFileInfoToArray(File[] listFileArray, int dlnaType)
	{
		if (listFileArray == null)
			return;
		for (File file : listFileArray)
		{
			if (file.isHidden())
				continue;
			if (file.isDirectory())
			{
				// A folder holding the no-media marker file is skipped along with everything it
				// contains. Folders themselves are never added, only matching files.
				if (!new File(file, AppPathInfo.FILE_NAME_NO_MEDIA).exists())
					addLocalAllFileInfoToArray(file.listFiles(), dlnaType);
			}
			else if (isDlnaType(getFileTypeMarked(file.getName(), false), dlnaType))
			{
				// Files are matched by extension, so "song.FLAC" gives type 5, which the music
				// DLNA type accepts.
				mFileNodeArray.add(createLocalFileNode(file, 4));
			}
		}
	}

	/**
	 * 在本地目录(含子目录)中搜索文件名含有关键字的文件，结果由addSearchFileNodeArray加入列表
	 * @param path 搜索目录(URL编码)
	 * @param fileName 关键字(URL编码)
	 */
	public void searchFileNodeArray(String path, String fileName)
	{
		mSearchFileNodeArray.clear();
		if (path == null || fileName == null)
			return;
		// The keyword is decoded and lowercased so that the match ignores case. A null path or a
		// null keyword leaves the search list empty.
		String keyWord = UtilTools.getUTF8CodeInfoFromURL(fileName).toLowerCase(Locale.getDefault());
		searchLocalFolder(new File(UtilTools.getUTF8CodeInfoFromURL(path)), keyWord);
	}

	private void searchLocalFolder(File folder, String keyWord)
	{
		File[] listFileArray = folder.listFiles();
		if (listFileArray == null)
			return;
		for (File file : listFileArray)
		{
			if (file.isHidden())
				continue;
			// A folder whose name matches is added and is also searched, so the results can
			// contain both a folder and files inside it.
			if (file.getName().toLowerCase(Locale.getDefault()).contains(keyWord))
				mSearchFileNodeArray.add(createLocalFileNode(file, 4));
			if (file.isDirectory())
				searchLocalFolder(file, keyWord);
		}
	}

	public void addSearchFileNodeArray()
	{
		// The search results replace the main list's contents in place, and the search list is
		// then emptied, so each set of results is moved in only once.
		mFileNodeArray.clear();
		mFileNodeArray.addAll(mSearchFileNodeArray);
		mSearchFileNodeArray.clear();
	}

	private FileNode createLocalFileNode(File file, int fileOriginType)
	{
		FileNode fileNode = new FileNode();
		// The file name and both paths are kept encoded; for local nodes FilePath and FileDevPath
		// hold the same encoded absolute path.
		String encodePath = getURLCodePath(file.getAbsolutePath());
		fileNode.setFileName(UtilTools.getURLCodeInfoFromUTF8(file.getName()));
		fileNode.setFileDevPath(encodePath);
		fileNode.setFilePath(encodePath);
		fileNode.setFileIsLocal(true);
		fileNode.setfileOriginType(fileOriginType);
		fileNode.setFileCreateTime(UtilTools.getTimeFromLong(file.lastModified()));
		if (file.isDirectory())
		{
			fileNode.setFileTypeMarked(FILE_TYPE_MARKED_FOLDER);
			// Folders get size "0" and no extension, while files get their length in bytes as a
			// string.
			fileNode.setFileSize("0");
			fileNode.setFileType("");
		}
		else
		{
			fileNode.setFileTypeMarked(getFileTypeMarked(file.getName(), false));
			fileNode.setFileSize(String.valueOf(file.length()));
			fileNode.setFileType(getFileExtension(file.getName()));
		}
		return fileNode;
	}

	//=========================设备文件=========================

	/**
	 * 设备的用户根目录列表
	 */
	public void setFileNodeArrayValueFromAclDirList(AclDirList aclDirList)
	{
		mFileNodeArray.clear();
		if (aclDirList == null)
			return;
		for (AclPathInfo aclPathInfo : aclDirList.getListAclInfo())
		{
			String path = aclPathInfo.getPath();
			String name = aclPathInfo.getName();
			// A root without a name takes the last path segment, so "/mnt/share" gives "share".
			// The list is cleared first, even when aclDirList is null.
			if (name == null || name.equals(""))
				name = path.substring(path.lastIndexOf("/") + 1);
			mFileNodeArray.add(createDeviceRootFileNode(name, path));
		}
	}

	/**
	 * Dropbox根目录加入到根目录列表
	 */
	public void setFileNodeArrayValueFromDropBoxFolder(DropboxPathInfo dropboxPathInfo)
	{
		// The Dropbox root is appended after the device roots without clearing the list, and a
		// missing or empty path adds nothing.
		if (dropboxPathInfo == null || dropboxPathInfo.getPath() == null || dropboxPathInfo.getPath().equals(""))
			return;
		String path = dropboxPathInfo.getPath();
		mFileNodeArray.add(createDeviceRootFileNode(path.substring(path.lastIndexOf("/") + 1), path));
	}

	/**
	 * 百度云盘根目录加入到根目录列表
	 */
	public void setFileNodeArrayValueFromBaiduFolder(BaiduPathInfo baiduPathInfo)
	{
		// The Baidu root works like the Dropbox root: it is appended, named by its last path
		// segment, and a missing path adds nothing.
		if (baiduPathInfo == null || baiduPathInfo.getPath() == null || baiduPathInfo.getPath().equals(""))
			return;
		String path = baiduPathInfo.getPath();
		mFileNodeArray.add(createDeviceRootFileNode(path.substring(path.lastIndexOf("/") + 1), path));
	}

	/**
	 * 设备目录的文件列表(替换当前列表)
	 */
	public void setFileNodeArrayValueFromPropFind(ReceiveWebdavProfindFileList fileList, int fileOriginType)
	{
		// Without a new listing (e.g. a sync after select-all) the shown list stays.
		if (fileList == null)
			return;
		// Clearing the list and then reusing the next-page method builds first pages and later
		// pages in the same way.
		mFileNodeArray.clear();
		addFileNodeArrayValueNextPage(fileList, fileOriginType);
	}

	/**
	 * 设备目录的下一页文件列表(加到当前列表之后)
	 */
	public void addFileNodeArrayValueNextPage(ReceiveWebdavProfindFileList fileList, int fileOriginType)
	{
		if (fileList == null)
			return;
		// Within each page, folders are added before files.
		addDeviceFileInfo(fileList.getListFolderInfo(), true, fileOriginType);
		addDeviceFileInfo(fileList.getListAppInfo(), false, fileOriginType);
	}

	/**
	 * 设备搜索到的文件
	 * @param clearBefore 是否先清空当前列表，false时加在当前列表之后
	 */
	public void setFileNodeArrayValueFromSearchFileList(ReceiveSearchFileList searchFileList, int fileOriginType, boolean clearBefore)
	{
		// The list is cleared before the null check, so clearBefore with a null result leaves an
		// empty list.
		if (clearBefore)
			mFileNodeArray.clear();
		if (searchFileList == null)
			return;
		addDeviceFileInfo(searchFileList.getmListFolderInfo(), true, fileOriginType);
		addDeviceFileInfo(searchFileList.getmListAppInfo(), false, fileOriginType);
	}

	private void addDeviceFileInfo(List<ReceiveWebdavProfindFileInfo> infoList, boolean isFolder, int fileOriginType)
	{
		if (infoList == null)
			return;
		for (ReceiveWebdavProfindFileInfo info : infoList)
		{
			// Hidden names (such as the .Thumbs folder) and what lies inside them are left out, as in the phone's lists.
			if (info.getFileName().startsWith(".") || info.getFilePath().contains("/."))
				continue;
			FileNode fileNode = createDeviceFileNode(info.getFileName(), info.getFilePath(), fileOriginType);
			fileNode.setFileCreateTime(info.getFileTime());
			// A node is a folder when it comes from the folder list or when the entry itself says
			// it is one.
			if (isFolder || info.isFolder())
			{
				fileNode.setFileTypeMarked(FILE_TYPE_MARKED_FOLDER);
				fileNode.setFileSize("0");
				fileNode.setFileType("");
			}
			else
			{
				fileNode.setFileTypeMarked(getFileTypeMarked(info.getFileName(), false));
				fileNode.setFileSize(String.valueOf(info.getFileSize()));
				fileNode.setFileType(getFileExtension(info.getFileName()));
			}
			mFileNodeArray.add(fileNode);
		}
	}

	private FileNode createDeviceRootFileNode(String name, String path)
	{
		// Root nodes are forced to the folder type, with size "0", an empty extension and an empty
		// time.
		FileNode fileNode = createDeviceFileNode(name, path, 7);
		fileNode.setFileTypeMarked(FILE_TYPE_MARKED_FOLDER);
		fileNode.setFileSize("0");
		fileNode.setFileType("");
		fileNode.setFileCreateTime("");
		return fileNode;
	}

	private FileNode createDeviceFileNode(String name, String path, int fileOriginType)
	{
		FileNode fileNode = new FileNode();
		fileNode.setFileName(name);
		fileNode.setFileDevPath(path);
		fileNode.setFilePath(getDeviceUrlHead() + path);
		fileNode.setFileIsLocal(false);
		fileNode.setfileOriginType(fileOriginType);
		return fileNode;
	}

	private String getDeviceUrlHead()
	{
		// The registered device is read on each call, so nodes built after the registered device
		// changes point at the new device.
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		return "http://" + deviceInfoBean.getDeviceIP() + ":" + deviceInfoBean.getPort();
	}

	//=========================DLNA=========================

	/**
	 * 设备DLNA文件列表，节点的来源类型为0(1 Top25 和 2 收藏只用于数据库中的文件)
	 * @param httpHeaderType 地址的类型(2 DLNA)
	 * @param clearBefore 是否先清空当前列表
	 */
	public void setFileNodeArrayValueFromDlnaInfo(DlnaFileList dlnaFileList, int httpHeaderType, boolean clearBefore)
	{
		if (clearBefore)
			mFileNodeArray.clear();
		if (dlnaFileList == null)
			return;
		for (DlnaFileInfo info : dlnaFileList.getListAppInfo())
		{
			// DLNA nodes keep the device's file ID, size and suffix as given; only the type is
			// derived from the name.
			FileNode fileNode = createDeviceFileNode(info.getFileName(), info.getFilePath(), 0);
			fileNode.setFileID(info.getFileID());
			fileNode.setFileSize(info.getFileSize());
			fileNode.setFileCreateTime(info.getFileTime());
			fileNode.setFileType(info.getFileSuffix());
			fileNode.setFileTypeMarked(getFileTypeMarked(info.getFileName(), false));
			mFileNodeArray.add(fileNode);
		}
	}

	/**
	 * 数据库中保存的DLNA文件(Top25或收藏)，来源类型为保存类型(1 Top25，2 收藏)
	 */
	public void setFileNodeArrayValueFromDataBase(List<DlnaFileInfoBean> dlnaFileInfoArray)
	{
		mFileNodeArray.clear();
		if (dlnaFileInfoArray == null)
			return;
		for (DlnaFileInfoBean dlnaFileInfo : dlnaFileInfoArray)
		{
			FileNode fileNode = new FileNode();
			String filePath = dlnaFileInfo.getFilePath();
			boolean isLocal = (dlnaFileInfo.getIslocal() == 1);
			fileNode.setFileName(dlnaFileInfo.getFileName());
			fileNode.setFilePath(filePath);
			if (!isLocal && filePath.startsWith("http://") && filePath.indexOf("/", 7) > 0)
				fileNode.setFileDevPath(filePath.substring(filePath.indexOf("/", 7)));
			else
				fileNode.setFileDevPath(filePath);
			fileNode.setFileIsLocal(isLocal);
			fileNode.setFileSize(dlnaFileInfo.getFileSize());
			fileNode.setFileCreateTime(dlnaFileInfo.getFileTime());
			fileNode.setFileType(getFileExtension(dlnaFileInfo.getFileName()));
			fileNode.setFileTypeMarked(getFileTypeMarked(dlnaFileInfo.getFileName(), false));
			fileNode.setfileOriginType(dlnaFileInfo.getSaveType());
			// A record saved with save type 2 is marked as a favorite.
			fileNode.setFileIsFavorite(dlnaFileInfo.getSaveType() == 2);
			mFileNodeArray.add(fileNode);
		}
	}

	//=========================文件类型=========================

	public static String getFileExtension(String fileName)
	{
		// Returns the text after the last dot, lowercased, so "a.tar.GZ" gives "gz"; a name with
		// no dot, or a null name, gives an empty string.
		if (fileName == null || fileName.lastIndexOf(".") < 0)
			return "";
		return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
	}

	/**
	 * 根据文件名得到FileTypeMarked
	 */
	public static int getFileTypeMarked(String fileName, boolean isFolder)
	{
		if (isFolder)
			return FILE_TYPE_MARKED_FOLDER;
		String extension = getFileExtension(fileName);
		// Rows are scanned in order and the first match wins, giving the row index plus 2, so
		// "mp3" in row 2 gives 4. An unknown extension, or no extension, gives 18.
		for (int i = 0; i < FILE_TYPES.length; i++)
		{
			for (String type : FILE_TYPES[i])
			{
				if (type.equals(extension))
					return i + FILE_TYPE_MARKED_PICTURE;
			}
		}
		return FILE_TYPE_MARKED_OTHER;
	}

	private static boolean isDlnaType(int fileTypeMarked, int dlnaType)
	{
		switch (dlnaType)
		{
		case DLNA_TYPE_MUSIC:
			return fileTypeMarked == FILE_TYPE_MARKED_MUSIC || fileTypeMarked == FILE_TYPE_MARKED_MUSIC_OTHER;
		case DLNA_TYPE_VIDEO:
			return fileTypeMarked == FILE_TYPE_MARKED_VIDEO || fileTypeMarked == FILE_TYPE_MARKED_VIDEO_OTHER;
		case DLNA_TYPE_PICTURE:
			return fileTypeMarked == FILE_TYPE_MARKED_PICTURE || fileTypeMarked == FILE_TYPE_MARKED_PICTURE_OTHER;
		case DLNA_TYPE_DOCUMENT:
			// Documents are types 8 to 14, so APK, CHM, Flash and vCard files are not counted.
			return fileTypeMarked >= FILE_TYPE_MARKED_WORD && fileTypeMarked <= FILE_TYPE_MARKED_HTML;
		default:
			return false;
		}
	}

	/**
	 * 本地路径按目录逐段URL编码
	 */
	public static String getURLCodePath(String path)
	{
		StringBuilder encodePath = new StringBuilder();
		for (String segment : path.split("/"))
		{
			// Empty segments from a leading, doubled or trailing slash are dropped, so "/a//b/"
			// gives "/a/b", with each segment encoded on its own and the slashes left unencoded.
			if (segment.equals(""))
				continue;
			encodePath.append("/").append(UtilTools.getURLCodeInfoFromUTF8(segment));
		}
		return encodePath.toString();
	}
}
