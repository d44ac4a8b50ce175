/*
 * Restores phone contacts from a vCard backup kept on a networked storage device.
 * getDeviceDefaultPath takes the first ACL path in the device's reply as the root and builds the
 * backup folder path from it. startContactsHandler then sends an existence check and starts the
 * file-list query. handlerContactsList keeps only timestamp-named files, sorts them oldest first
 * and hands them to the ContactsParserHandler singleton for display. When a file is chosen, it is
 * downloaded to a fixed local path, and a task reply of type 2111 starts an AsyncTask. That task
 * parses the vCard entry by entry into the phone's contacts, reporting percentage progress and the
 * final result through the same singleton.
 */
package com.solmevel.handlerelated.backup.contacts.handler;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.backup.contacts.CB_AddInfoToContacts;
import com.solmevel.handlerelated.backup.contacts.ContactsParserHandler;
import com.solmevel.handlerelated.backup.contacts.ContactsRecordBean;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 从设备上将联系人vcf文件恢复到手机上，负责从设备上下载联系人的vcf文件到手机上，再导入到联系人中
 */
public class ContactsRestoreHandler extends ContactsHandler {
    /**
     * Account pair passed unchanged to addContact for every imported contact.
     */
    private String[] contactsAccount = {"Phone", "Phone"};

    public ContactsRestoreHandler() {

    }

    /**
     * 获取联系人根目录，并在根目录下创建联系人备份的文件夹
     * @param taskreceive
     */
    @Override
    protected void getDeviceDefaultPath(TaskReceive taskreceive) {
        //读取系统分区
        AclDirList adlist = new AclDirList();
        // The reply is cast to AclDirList, so any other receive-data type throws
        // ClassCastException here.
        adlist = (AclDirList) taskreceive.getReceiveData();
        // Only the first ACL entry is used. With root "/x" the default path becomes
        // "/x/Backup/ContactsBackup/". An empty list sends message code 18 and leaves both paths
        // unchanged, so startContactsHandler later does nothing.
        if (adlist.getListAclInfo().size() > 0) {
            AclPathInfo pathInfo = (AclPathInfo) adlist.getListAclInfo().get(0);
            this.deviceRootPath = pathInfo.getPath();
            this.deviceDefaultPath = this.deviceRootPath + "/Backup/ContactsBackup/";
        } else {
            ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
        }

    }



    /**
     * 启动联系人CRL
     */
    @Override
    public void startContactsHandler() {
        // Nothing runs until getDeviceDefaultPath has set a non-empty path. The existence request
        // (command 619) is sent asynchronously, and the list query starts right away without
        // waiting for its reply.
        if (deviceDefaultPath != null && !deviceDefaultPath.equals("")) {
            isFolderExist(deviceDefaultPath);
            startQueryContactsListAfterDomVCF();
        }
    }

    /**
     * 显示恢复进度
     */
    @Override
    protected void startRestoreShowProgress() {
        ContactsParserHandler.getInstance().showProgress();
    }

    @Override
    protected void startQueryContactsListAfterDomVCF() {
        // The parent's work runs first, then the progress dialog is dismissed, and only then does
        // the file listing start.
        super.startQueryContactsListAfterDomVCF();
        ContactsParserHandler.getInstance().dismisProgress();
        queryFileList();
    }

    public void isFolderExist(String path) {
        if (path != null && !(path.equals(""))) {
            // The path is URL-encoded before sending, and the request goes to the IP and port of
            // the registered device.
            String urlCodeInfoFromUTF8 = UtilTools.getURLCodeInfoFromUTF8(path);
            GetFileExists fileExists = new GetFileExists(
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
                    , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                    , urlCodeInfoFromUTF8, 0, 1, 0);
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619, 0, fileExists);
        }
    }

    /**
     * 展示获取到的联系人文件列表
     */
    @Override
    protected void handlerContactsList() {
        // An empty listing and a listing with no timestamp-named file both send code 19. Only a
        // non-empty filtered list is sent, with code 15.
        if (devicefileList.size() > 0) {
            List<ContactsRecordBean> backupFileNames = getFileNames();  //从设备上获取到的联系人备份文件列表
            if (backupFileNames.size() > 0) {
                ContactsParserHandler.getInstance().handlerFileList(15, backupFileNames);
            } else {
                ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
            }
        } else {
            ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
        }
    }

    /**
     * 点击某个联系人文件，触发器
     * @param fileName
     */
    public void fileListSelectPath(String fileName) {
        // The selected name goes through converToDevicePath before the download command is sent.
        downloadContacts(fileName);

    }

    /**
     * Builds one record per listed file whose name starts with a 14-digit time, sorted by that
     * time in ascending order.
     */
    private List<ContactsRecordBean> getFileNames() {
        List<ContactsRecordBean> fileNames = new ArrayList<>();
        for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {
            try {
                ContactsRecordBean bean = new ContactsRecordBean();
                String name = receiveInfo.getFileName();
                //只保留前14位为时间、第15位为_的文件名，其余舍弃
                if (name.startsWith("_", 14) ) {
                    name = UtilTools.getUTF8CodeInfoFromURL(name);
                    bean.setFileName(name);
                    String devicePath = receiveInfo.getFilePath();
                    bean.setFilePath(devicePath);
                    String timeStr = name.substring(0, 14);
                    // A prefix that is not numeric throws NumberFormatException. The catch below
                    // skips only that entry and the loop goes on.
                    long time = Long.valueOf(timeStr);
                    bean.setmDate(time);
                    fileNames.add(bean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        sortFileNames sfn = new sortFileNames();
        Collections.sort(fileNames, sfn);
        return fileNames;
    }


    /*
    * 导入开始前记录异常标志，用于检测异常退出
    * */
    protected void startRestoreTable() {

        // Sets isException to true before the import. commit writes it synchronously, so the flag
        // is already stored if the process dies mid-import; only isAbnormalExit resets it.
        SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences("isExceptionOut", 0);
        SharedPreferences.Editor mEditor = sPreferences.edit();
        mEditor.putBoolean("isException", true);
        mEditor.commit();
    }

    /*
   * 导入结束后清除异常标志
   * */
    public void isAbnormalExit() {

        SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences("isExceptionOut", 0);
        SharedPreferences.Editor mEditor = sPreferences.edit();
        mEditor.putBoolean("isException", false);
        mEditor.commit();
    }

    /**
     * 从设备上下载联系人文件到手机上
     * @param dwPath  设备上联系人文件的路径名
     */
    public  void downloadContacts(String dwPath) {
        // Strips the path down to its "/data/" part, downloads into
        // ContactsParserHandler.DIVCEDOWNLOAD_PATH, and leaves the result to arrive in
        // recallHandleSuccess.
        String downloadPath = converToDevicePath(dwPath,false);
        wifiDJniDaoImpl.sendDownloadCommand(this,downloadPath, ContactsParserHandler.DIVCEDOWNLOAD_PATH, 18);

    }

    /**
     *   联系人恢复完成后，通知界面
     * @param dwPath 下载到本地后的路径名
     */
    @Override
    protected void handlerContactsTaskFinish(String dwPath) {
        // Reports status 3 together with the local path, then sets the backup/restore status to 1.
        ContactsParserHandler.getInstance().contactsHandlerSucess(3,dwPath);
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
    }

    /**
     * 设置联系人恢复结果的提示消息和恢复状态
     * @param successMsg
     */
    protected void handlerContactsTaskFinish(boolean successMsg) {
        // Status 3 on success, 24 on failure; the status is set to 1 in both cases.
        if(successMsg){
            ContactsParserHandler.getInstance().contactsHandlerSucess(3,null);
        }else {
            ContactsParserHandler.getInstance().contactsHandlerSucess(24,null);
        }

        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
    }

    /**
     *  当下载联系人文件成功后，将文件解析导入到联系人
      * @param tasksend  发出的指令
     * @param taskreceive 收到的应答
     */
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // Only replies of type 2111 start the import, always reading from DIVCEDOWNLOAD_PATH.
        // Every other reply, including the list and existence replies, goes to the parent.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
            startRestoreTable();
            startRestoreVcfToContacts(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
        } else {
            super.recallHandleSuccess(tasksend, taskreceive);
        }
    }

    /**
     *  任务出错时回调函数
     * @param tasksend
     * @param taskreceive
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // Error message 12 is shown for every failed task, before the parent handles it.
        ContactsParserHandler.getInstance().showErrorMsg(12);
        super.recallHandleError(tasksend, taskreceive);
    }

    /**
     *  在异步任务中将从设备上获取到的vcf文件导入到手机的联系人中
      * @param path  vcf文件的路径
     */
    public void startRestoreVcfToContacts(String path) {
        try {
            // A new AsyncTask is created per call, because an AsyncTask instance can run only
            // once. If execute throws, the error is only printed and no finish message is sent.
            importVcfToContacts ivtcContacts = new importVcfToContacts();
            ivtcContacts.execute(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute updates the button status on the UI thread, doInBackground parses and imports
     * the file, and onPostExecute clears the exception flag and reports the result. isSuccess
     * starts true and becomes false on any exception.
     */
    public class importVcfToContacts extends AsyncTask<String, Integer, Integer> {
        private boolean isSuccess = true;

        public boolean getSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            changeRestoreBtnStatus();
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The file is opened twice: one reader counts the lines to get the progress
                // denominator, and the other feeds the parser.
                File vcfFile = new File(params[0]);
                BufferedReader vcfBuffer = new BufferedReader(new FileReader(vcfFile));
                BufferedReader caculateLengthBuf = new BufferedReader(new FileReader(vcfFile));
                int maxlen = getCountFileLines(caculateLengthBuf);
                caculateLengthBuf.close();
                CB_AddInfoToContacts cbInfo = new CB_AddInfoToContacts();
                try {
                    // Each non-negative parse result adds one contact. Progress is lines consumed
                    // times 100 divided by total lines, so 50 of 200 gives 25. If maxlen is 0, the
                    // division throws ArithmeticException, which the catch below turns into a
                    // failure.
                    while (cbInfo.parseVCard(vcfBuffer) >= 0) {
                        cbInfo.addContact(WDApplication.getInstance(), 0, false,contactsAccount);
                        int progressValue = cbInfo.getCurFileLines() * 100 / maxlen;
                        publishProgress(progressValue);
                    }
                } catch (IOException e) {
                    setSuccess(false);
                    e.printStackTrace();
                } catch (Exception e) {
                    setSuccess(false);
                    e.printStackTrace();
                } finally {
                    // The close in finally runs even after a parse error; an IOException from
                    // close is caught by the outer handler.
                    vcfBuffer.close();
                }

            } catch (FileNotFoundException e) {
                setSuccess(false);
                e.printStackTrace();
            } catch (Exception e) {
                setSuccess(false);
                e.printStackTrace();
            }
            // The return value is not read; the outcome travels through isSuccess.
            return null;
        }

        /**
         * Returns the number of lines read; after a read error it returns the count reached so
         * far.
         */
        private int getCountFileLines(BufferedReader vcfBuffer) {
            int countLine = 0;
            try {
                String lineStr = vcfBuffer.readLine();
                while (lineStr != null) {
                    countLine++;
                    lineStr = vcfBuffer.readLine();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return countLine;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread and forwards only the first published value.
            mSetProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The exception flag is cleared whatever the outcome.
            isAbnormalExit();
            if (getSuccess()) {
                // A null literal cannot become a boolean, so this calls the String overload:
                // status 3 with a null path. The failure branch calls the boolean overload, which
                // gives status 24.
                handlerContactsTaskFinish(null);
            } else {
                handlerContactsTaskFinish(false);
            }
        }
    }

    /**
     *  按照时间，将获取的联系人列表排序
     */
    private class sortFileNames implements Comparator<ContactsRecordBean> {
        /**
         * Orders by mDate in ascending order; the zero checks leave values unchanged, so a date of
         * 0 sorts first.
         */
        @Override
        public int compare(ContactsRecordBean lhs, ContactsRecordBean rhs) {

            long time1 = 0;
            long time2 = 0;
            if (lhs.getmDate() != 0) {
                time1 = lhs.getmDate();
            }
            if (rhs.getmDate() != 0) {
                time2 = rhs.getmDate();
            }
            if (time1 > time2) {
                return 1;
            } else if (time1 < time2) {
                return -1;
            }
            return 0;

        }
    }

    /**
     * 通知界面更新恢复按钮状态
     */
    private void changeRestoreBtnStatus() {
        // Code 16 is sent before the background import begins.
        ContactsParserHandler.getInstance().contactsHandlerOtherMsg(16);
    }

    /**
     * With bLoacl true the path is returned unchanged. Otherwise everything before the first
     * "/data/" is cut, so "/a/data/b.vcf" becomes "/data/b.vcf", and a path without "/data/" stays
     * as it is.
     */
    public String converToDevicePath(String path,boolean bLoacl) {
        String devPath = path;
        if(!bLoacl) {
            int i = devPath.indexOf("/data/");
            if(i > -1)
                devPath = devPath.substring(i);
        }
        return devPath;
    }

    /**
     * Passes the 0–100 value from onProgressUpdate to the UI.
     */
    protected void mSetProgress(int progress){
        ContactsParserHandler.getInstance().setProgress(progress);
    }

}
