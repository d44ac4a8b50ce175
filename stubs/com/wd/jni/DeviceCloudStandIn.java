// Stand-in for the device's cloud folders (part of the device stand-in; no package serves it).
package com.wd.jni;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfoList;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxPathInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfoList;
import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's Dropbox and Baidu folders: a folder of the disk that the device keeps in step with
 * the cloud, and the upload status of each of its files (tasks 2507/2508 Dropbox, 2607/2608 Baidu).
 * wd.device.dropbox  the disk folder kept in Dropbox, e.g. Share/Dropbox (default: none, no Dropbox)
 * wd.device.baidu    the disk folder kept in Baidu, e.g. Share/Baidu (default: none, no Baidu)
 * Upload status: 0 uploading, 1 waiting, 2 uploaded (the default), 3 none.
 */
public final class DeviceCloudStandIn {

    private static final Map<String, Integer> sUploadStatus = new HashMap<String, Integer>();

    private DeviceCloudStandIn() {
    }

    /** The device's upload status of a disk file (path under the disk, e.g. Share/Dropbox/a.txt). */
    public static synchronized void setUploadStatus(String path, int status) {
        sUploadStatus.put(new File(DeviceStandIn.root(), path).getAbsolutePath(), status);
    }

    private static synchronized int uploadStatus(File f) {
        Integer status = sUploadStatus.get(f.getAbsolutePath());
        return status == null ? 2 : status;
    }

    private static File folder(String property) {
        String name = System.getProperty(property);
        if (name == null || name.isEmpty()) {
            return null;
        }
        File dir = new File(DeviceStandIn.root(), name);
        return dir.isDirectory() ? dir : null;
    }

    static SupportInfo supportInfo() {
        SupportInfo info = new SupportInfo();
        info.setDropbox(folder("wd.device.dropbox") != null);
        info.setBaidupcs(folder("wd.device.baidu") != null);
        return info;
    }

    /** The reply data of a cloud task, or null when that cloud is not offered. */
    static Object answer(int type) throws Exception {
        File dropbox = folder("wd.device.dropbox");
        File baidu = folder("wd.device.baidu");
        switch (type) {
            case 2508: {
                if (dropbox == null) {
                    return null;
                }
                DropboxPathInfo path = new DropboxPathInfo();
                path.setPath(urlPath(DeviceStandIn.devPath(dropbox)));
                return path;
            }
            case 2507: {
                if (dropbox == null) {
                    return null;
                }
                DropboxStatusInfoList list = new DropboxStatusInfoList();
                for (File f : children(dropbox)) {
                    DropboxStatusInfo info = new DropboxStatusInfo();
                    info.setName(f.getName());
                    info.setPath(urlPath(DeviceStandIn.devPath(f)));
                    info.setDir(f.isDirectory() ? 1 : 0);
                    info.setStatus(uploadStatus(f));
                    list.getStatusList().add(info);
                }
                return list;
            }
            case 2607: {
                if (baidu == null) {
                    return null;
                }
                BaiduPathInfo path = new BaiduPathInfo();
                path.setPath(urlPath(DeviceStandIn.devPath(baidu)));
                return path;
            }
            case 2608: {
                if (baidu == null) {
                    return null;
                }
                BaiduStatusInfoList list = new BaiduStatusInfoList();
                for (File f : children(baidu)) {
                    BaiduStatusInfo info = new BaiduStatusInfo();
                    info.setName(f.getName());
                    info.setPath(urlPath(DeviceStandIn.devPath(f)));
                    info.setDir(f.isDirectory() ? 1 : 0);
                    info.setStatus(uploadStatus(f));
                    list.getStatusList().add(info);
                }
                return list;
            }
            default:
                return null;
        }
    }

    private static File[] children(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private static String urlPath(String path) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String seg : path.split("/")) {
            if (!seg.isEmpty()) {
                sb.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }
}
