/*
 * Holds one file's cloud transfer status: name, path, directory flag and status code. The Baidu
 * and Dropbox refreshers share this form. The two static factories copy these four fields from the
 * library's status records. compareBean tells the refreshers whether two beans are the same file
 * with the same status, the same file with a changed status, or different files.
 */
package com.solmevel.handlerelated.explorer.cloudstatus;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfo;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

public class CloudFileStatusBean
{
    /**
     * Result codes of compareBean and compareToFileNode. The numbers are distinct codes, not an
     * ordering.
     */
    public static final int COMPARE_BEAN_NOT_EQUAL = 3;
    public static final int COMPARE_BEAN_EQUAL = 1;
    public static final int COMPARE_BEAN_STATUS_CHANGE = 2;
    /**
     * The empty-string and zero defaults mean a bean built with the no-argument constructor has
     * non-null name and path for the equals calls, unless a setter later stores null.
     */
    public String mName = "";
    public String mPath = "";
    public int mDir = 0;
    public int mStatus = 0;

    public CloudFileStatusBean()
    {

    }

    public CloudFileStatusBean(String st_name, String st_path, int i_dir, int i_status)
    {
        mName = st_name;
        mPath = st_path;
        mDir = i_dir;
        mStatus = i_status;
    }

    /**
     * Copies name, path, dir and status one by one into a new bean. The Dropbox factory below does
     * the same for Dropbox records.
     */
    public static CloudFileStatusBean getBeanFromBaiduStatus(BaiduStatusInfo info)
    {
        CloudFileStatusBean statusBean = new CloudFileStatusBean();
        statusBean.setName(info.getName());
        statusBean.setPath(info.getPath());
        statusBean.setDir(info.getDir());
        statusBean.setStatus(info.getStatus());
        return statusBean;
    }

    public static CloudFileStatusBean getBeanFromDropboxStatus(DropboxStatusInfo info)
    {
        CloudFileStatusBean statusBean = new CloudFileStatusBean();
        statusBean.setName(info.getName());
        statusBean.setPath(info.getPath());
        statusBean.setDir(info.getDir());
        statusBean.setStatus(info.getStatus());
        return statusBean;
    }

    /**
     * Name, path and dir identify the file, and status is checked only when all three match. For
     * example, (a.txt, /d, 0, 1) against (a.txt, /d, 0, 2) gives STATUS_CHANGE. Against (a.txt,
     * /d, 0, 1) it gives EQUAL. Against (a.txt, /e, 0, 1) it gives NOT_EQUAL whatever the status.
     */
    public int compareBean(CloudFileStatusBean b)
    {
        int st_nameCompare = getName().equals(b.getName()) ? 1 : 0;
        int st_pathCompare = getPath().equals(b.getPath()) ? 1 : 0;
        int st_dirCompare = getDir() == b.getDir() ? 1 : 0;

        if (st_nameCompare == 1 && st_pathCompare == 1 && st_dirCompare == 1)
        {
            int st_statusCompare = getStatus() == b.getStatus() ? 1 : 0;
            if (st_statusCompare == 1)
            {
                return COMPARE_BEAN_EQUAL;
            }
            else
            {
                return COMPARE_BEAN_STATUS_CHANGE;
            }
        }
        else
        {
            return COMPARE_BEAN_NOT_EQUAL;
        }
    }

    /**
     * Compares against getFileDevPath, as the refreshers do. Dir and status are ignored, and the
     * result is only EQUAL or NOT_EQUAL.
     */
    public int compareToFileNode(FileNode fileNode)
    {
        int st_nameCompare = getName().equals(fileNode.getFileName()) ? 1 : 0;
        int st_pathCompare = getPath().equals(fileNode.getFileDevPath()) ? 1 : 0;

        if (st_nameCompare == 1 && st_pathCompare == 1)
        {
            return COMPARE_BEAN_EQUAL;
        }
        else
        {
            return COMPARE_BEAN_NOT_EQUAL;
        }

    }

    public String getName()
    {
        return mName;
    }

    public void setName(String mName)
    {
        this.mName = mName;
    }

    public String getPath()
    {
        return mPath;
    }

    public void setPath(String mPath)
    {
        this.mPath = mPath;
    }

    public int getDir()
    {
        return mDir;
    }

    public void setDir(int mDir)
    {
        this.mDir = mDir;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int mStatus)
    {
        this.mStatus = mStatus;
    }

}
