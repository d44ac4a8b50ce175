/*
 * Holds the shared show style and sort code as mutable statics and sorts two kinds of file lists
 * in place by a sort code. Both sort methods wrap Collections.sort with a comparator that passes
 * the name and time strings to one shared switch, so FileNode lists and DLNA lists order the same
 * way. Only the FileNode comparator puts folders first.
 */
package com.solmevel.viewrelated.basicframe.showstyle;

import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Show style (101 list, 102 grid) and sort type of the file lists. Sort types, as the sort dialog
 * sends them: 201 time newest first, 202 time oldest first, 203 name Z-A, 204 name A-Z,
 * 205 type A-Z, 206 type Z-A. Folders stay before files.
 */
public class ShowSortStyle {

	/**
	 * Starts at 204, name A-Z, which is also the fallback for any unknown code in
	 * compareForSortType.
	 */
	public static int SHOW_SORT_TYPE = 204;
	public static int SHOW_Style = 102;

	public static void doSortForFileNode(List<FileNode> fileNodeList, final int sortType)
	{
		if (fileNodeList == null)
			return;
		Collections.sort(fileNodeList, new Comparator<FileNode>() {
			@Override
			public int compare(FileNode lhs, FileNode rhs)
			{
				// The folder test runs before the sort code, so folders lead even in the
				// descending orders.
				if (lhs.isFileFolder() != rhs.isFileFolder())
					return lhs.isFileFolder() ? -1 : 1;
				return compareForSortType(sortType, lhs.getFileName(), lhs.getFileCreateTime(),
						rhs.getFileName(), rhs.getFileCreateTime());
			}
		});
	}

	public static void doDlnaSorts(List<DlnaFileInfoBean> dlnaFileList, final int sortType)
	{
		if (dlnaFileList == null)
			return;
		Collections.sort(dlnaFileList, new Comparator<DlnaFileInfoBean>() {
			@Override
			public int compare(DlnaFileInfoBean lhs, DlnaFileInfoBean rhs)
			{
				return compareForSortType(sortType, lhs.getFileName(), lhs.getFileTime(),
						rhs.getFileName(), rhs.getFileTime());
			}
		});
	}

	/**
	 * Descending orders swap the arguments instead of negating the result. Times are compared as
	 * case-insensitive text, not parsed as dates.
	 */
	private static int compareForSortType(int sortType, String lName, String lTime, String rName, String rTime)
	{
		switch (sortType)
		{
			case 201:
				return compareText(rTime, lTime);
			case 202:
				return compareText(lTime, rTime);
			case 203:
				return compareText(rName, lName);
			case 205:
				return compareText(getSuffix(lName), getSuffix(rName));
			case 206:
				return compareText(getSuffix(rName), getSuffix(lName));
			case 204:
			default:
				return compareText(lName, rName);
		}
	}

	private static int compareText(String lhs, String rhs)
	{
		// String.valueOf turns null into the text "null", so a null name or time sorts as that
		// word instead of throwing.
		return String.valueOf(lhs).compareToIgnoreCase(String.valueOf(rhs));
	}

	private static String getSuffix(String name)
	{
		if (name == null)
			return "";
		int index = name.lastIndexOf(".");
		// Gives the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot gives
		// "", which sorts before every non-empty suffix.
		return index < 0 ? "" : name.substring(index + 1);
	}
}
