package com.solmevel.handlerelated.filesourcemanage.filenodemanage;

import iogearnew.wd.activities.R;

/**
 * Default icon of a list row by FileNode.getFileTypeMarked(), and whether the row loads a
 * thumbnail (pictures only).
 */
public class AdapterType {

	public static int getPicID(int fileTypeMarked)
	{
		switch (fileTypeMarked)
		{
			case 1:
				return R.drawable.phone_explore_folder;
			case 2:
			case 3:
				return R.drawable.phone_explore_image;
			case 4:
			case 5:
				return R.drawable.phone_explorer_music;
			case 6:
			case 7:
				return R.drawable.phone_explore_movie;
			default:
				return R.drawable.phone_explore_document;
		}
	}

	public static boolean isNeedLoadThumb(int fileTypeMarked)
	{
		return fileTypeMarked == 2 || fileTypeMarked == 3;
	}
}
