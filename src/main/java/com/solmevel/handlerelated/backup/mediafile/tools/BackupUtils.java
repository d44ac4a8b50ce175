package com.solmevel.handlerelated.backup.mediafile.tools;

import android.os.Build;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.handlerelated.backup.mediafile.handlerlayer.BackupDataLayer;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;

import java.io.File;
import java.util.Locale;

/**
 * Helpers for the phone media backup: where the phone keeps its photos and videos, which files
 * are photos or videos, and the phone's name on the device.
 */
public class BackupUtils {

    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_SUFFIXES = {"mp4", "3gp", "3gpp", "mkv", "avi", "mov", "wmv", "flv", "ts", "webm"};

    /**
     * The camera folder of the phone's storage; the backup takes its photos and videos from here.
     */
    public static String getLocalMediaPath() {
        return AppPathInfo.app_sdcard + "/DCIM";
    }

    /**
     * The phone's model; each phone backs up into its own folder.
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * True when the name's extension is one of the type's (BackupDataLayer.BACKUP_FILE_TYPE_IMAGE
     * or BACKUP_FILE_TYPE_VIDEO), in any case.
     */
    public static boolean checkIsTypeFile(String fileName, int type) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String suffix = fileName.substring(dot + 1).toLowerCase(Locale.US);
        String[] suffixes = (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE) ? IMAGE_SUFFIXES : VIDEO_SUFFIXES;
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the task's local folder holds a folder.
     */
    public static boolean checkCurrentFolderHasChildFoler(BackupPhoneTaskInfoBean copyTask) {
        File[] children = new File(copyTask.getFileFolder(), copyTask.getFileName()).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the task's local folder holds a file of the type.
     */
    public static boolean checkCurrentFolderHasNeedFile(BackupPhoneTaskInfoBean copyTask, int type) {
        File[] children = new File(copyTask.getFileFolder(), copyTask.getFileName()).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && checkIsTypeFile(child.getName(), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
