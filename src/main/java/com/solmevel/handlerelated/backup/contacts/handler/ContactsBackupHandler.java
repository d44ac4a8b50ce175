/*
 * Backs up the phone's contacts to the device as a chain of asynchronous requests, each reply
 * arriving in recallHandleSuccess keyed by its task type ID. Once the root path is known, the
 * folders root/Backup/ and root/Backup/ContactsBackup/ are checked in turn, and each is created
 * when missing. Then the base class exports the local contacts into one VCF file. The device
 * folder is listed next: with ten or more backup VCF files present one of them is deleted first,
 * otherwise the upload starts at once. deviceDefaultPath is the shared state that tells each
 * callback which folder level it is on.
 */
package com.solmevel.handlerelated.backup.contacts.handler;

import android.annotation.SuppressLint;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.backup.contacts.ContactsParserHandler;
import com.solmevel.handlerelated.backup.contacts.ContactsUtils;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ContactsBackupHandler of WFDDisk
 * @Description: Contacts back up, GETVCF, QUERY, UPLOAD CONTACTS
 */
public class ContactsBackupHandler extends ContactsHandler {
    /**
     * Name of the uploaded file as returned by ContactsUtils.getFileName; set by UploadContacts
     * and read back on task 2112 to build the reported device path.
     */
    protected String saveName;

    @Override
    public void startContactsHandler() {
        isFolderExist(deviceDefaultPath);
    }

    @Override
    protected void getDeviceDefaultPath(TaskReceive taskreceive) {
        AclDirList adlist = new AclDirList();
        adlist = (AclDirList) taskreceive.getReceiveData();
        // Takes the first ACL entry as the device root; with no entries the backup stops with
        // message 18 and status 1, and deviceDefaultPath is left as it was, so the following
        // startContactsHandler sends nothing while it is null or empty.
        if (adlist.getListAclInfo().size() > 0) {
            AclPathInfo aclPath = (AclPathInfo) adlist.getListAclInfo().get(0);
            deviceRootPath = aclPath.getPath();
            deviceDefaultPath = deviceRootPath + "/Backup/";
        } else {
            ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
            ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        }
    }

    /**
     * Sends an existence check (task 619) for the URL-encoded path to the registered device; a
     * null or empty path sends no request. The reply comes back in recallHandleSuccess or
     * recallHandleError.
     */
    public void isFolderExist(String path) {
        if (path != null && !path.equals("")) {
            String urlCodeInfoFromUTF8 = UtilTools.getURLCodeInfoFromUTF8(path);
            GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                    .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                    .getDeviceInfoBean().getPort(), urlCodeInfoFromUTF8, 0L, 1, 0);
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619,
                    0, fileExists);
        }
    }

    /**
     * Issues a WebDAV MKCOL for deviceDefaultPath when the existence check reports the folder
     * missing.
     */
    private void createFolder() {
        wifiDJniDaoImpl.sendMkcolFolderCommand(deviceDefaultPath, this);
    }

    @Override
    protected void setProgress(int value) {
        ContactsParserHandler.getInstance().setProgress(value);
    }

    @Override
    protected void startQueryContactsListAfterDomVCF() {
        super.startQueryContactsListAfterDomVCF();
        // Lists deviceDefaultPath, by now the ContactsBackup folder; the reply (task 2102) reaches
        // handlerContactsList through the base class.
        queryFileList();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void handlerContactsList() {
        // DELETE OLDEST VCF ON DEVICE OR NOT
        int vcfNumber = 0;
        // Counts backup files: names longer than 14 characters with '_' at index 14 and a VCF
        // extension in any case, e.g. "12345678901234_a.vcf". Ten or more send the flow to
        // deleteOldestVCF instead of uploading.
        for (ReceiveWebdavProfindFileInfo info : devicefileList) {
            String name = info.getFileName();
            if (name.length() > 14 && name.startsWith("_", 14) && name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase().equals("VCF")) {
                vcfNumber++;
            }
        }
        // CREATE NEW VCF AFTER DELETE OLDEST VCF ON DEVICE
        if (vcfNumber >= 10) {
            deleteOldestVCF();
        } else {
            UploadContacts();
        }
    }

    /**
     * DELETE OLDEST VCF ON DEVICE
     */
    @SuppressLint("DefaultLocale")
    private void deleteOldestVCF() {
        // Collects the 14-character prefixes of the same backup files as numbers; a prefix that is
        // not a valid long is logged and left out.
        List<Long> fileTimes = new ArrayList<Long>();
        for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {
            String name = receiveInfo.getFileName();
            if (name.length() > 14 && name.startsWith("_", 14) && name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase().equals("VCF")) {
                String time = name.substring(0, 14);
                try {
                    long timeSize = Long.valueOf(time);
                    fileTimes.add(timeSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The value from ContactsUtils.getMinTime is turned back into a string and compared with
        // each name's first 14 characters; only the first matching file is deleted.
        long minTime = ContactsUtils.getMinTime(fileTimes);
        String minTimeStr = String.valueOf(minTime);
        for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {
            String fileName = receiveInfo.getFileName();
            if (fileName.length() >= 14 && minTimeStr.equals(fileName.substring(0, 14))) {
                deleteOldestVCFOnDevice(receiveInfo.getFilePath());
                break;
            }
        }
    }

    protected void deleteOldestVCFOnDevice(String delPath) {
        wifiDJniDaoImpl.deleteFile(delPath, this);
    }

    /**
     * UPLOAD THE CONTACTS FROM LOCAL TO DEVICE
     */
    public void UploadContacts() {
        // Stores the value of ContactsUtils.getLastTime through saveLastTime, then uploads the
        // local file at BACKUP_PATH under a fresh name into deviceDefaultPath.
        String lastTime = ContactsUtils.getLastTime();
        ContactsUtils.saveLastTime(lastTime);
        saveName = ContactsUtils.getFileName();
        wifiDJniDaoImpl.sendUploadCommand(this, ContactsParserHandler.BACKUP_PATH, saveName, deviceDefaultPath);
    }

    @Override
    protected void handlerContactsTaskFinish(String path) {
        // Reports success with code 2 and the device path of the uploaded file, then resets the
        // status to 1.
        ContactsParserHandler.getInstance().contactsHandlerSucess(2, path);
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // Task 619 is the existence check from isFolderExist. Flag 0 means missing, so the folder
        // is created; otherwise the /Backup/ level moves on to /Backup/ContactsBackup/, and once
        // that level exists message 17 is shown and the local VCF export starts.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
            FileExists fileExists = (FileExists) taskreceive.getReceiveData();
            if (fileExists.getFileFlag() == 0) {
                createFolder();
            } else {
                if (!deviceDefaultPath.contains("/Backup/ContactsBackup/")) {
                    deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
                    isFolderExist(deviceDefaultPath);
                } else {
                    ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
                    getVCF(ContactsParserHandler.BACKUP_PATH);
                }
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
            // Task 2115 takes the same step as an existing folder: go on to the ContactsBackup
            // level or, if already there, start the export.
            if (!deviceDefaultPath.contains("/Backup/ContactsBackup/")) {
                deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
                isFolderExist(deviceDefaultPath);
            } else {
                ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
                getVCF(ContactsParserHandler.BACKUP_PATH);
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
            // Task 2114 starts the upload here, while the base class does nothing for it.
            UploadContacts();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112) {
            // saveName passes through UtilTools.getUTF8CodeInfoFromURL before the reported path
            // deviceDefaultPath + saveName is built.
            saveName = UtilTools.getUTF8CodeInfoFromURL(saveName);
            handlerContactsTaskFinish(deviceDefaultPath + saveName);
        } else {
            // Other IDs, such as 410 and 2102, fall through to the base class handling.
            super.recallHandleSuccess(tasksend, taskreceive);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Every failure shows message 11 first; the base class then adds a per-task message and
        // resets the status unless the task is 2102.
        ContactsParserHandler.getInstance().showErrorMsg(11);
        super.recallHandleError(tasksend, taskreceive);
    }
}
