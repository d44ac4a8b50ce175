/*
 * A device-folder browser feeding the share upload. ShareToWifiDiskSelectFolderHandle sends the
 * device requests and answers through mHandler, whose message codes make the activity redraw the
 * list from the handle's results or react to folder creation. Navigation keeps the open folder in
 * mCurFolderPath and the earlier ones in mPathStack, so Back retraces the taps in reverse. The
 * upload button turns each shared regular file into a waiting copy task for
 * TransferFileParserHandle and closes the screen.
 */
package com.solmevel.viewrelated.sharetowifidisk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderAdpater;
import com.solmevel.viewrelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean;
import com.solmevel.viewrelated.sharetowifidisk.dialog.ShareToWifiDiskCreateFolderDailog;
import com.solmevel.viewrelated.sharetowifidisk.handle.ShareToWifiDiskSelectFolderHandle;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files shared to the app from another app (WDApplication.getSharePaths) are uploaded to a device
 * folder the user picks or creates here. The waiting paths are cleared when the screen ends.
 */
public class ShareToWifiDiskActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The activity reads this handle's getAdlist() and getRwpf() results only in the code 1 and 2
     * branches of mHandler.
     */
    private ShareToWifiDiskSelectFolderHandle mSelectFolderHandle;
    private ShareToWifiDiskSelectFolderAdpater mFolderAdapter;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place, then
     * notifyDataSetChanged() redraws the rows.
     */
    private List<ShareToWifiDiskSelectFolderBean> mFolderArray = new ArrayList<ShareToWifiDiskSelectFolderBean>();
    private TextView mPathTextView;
    /**
     * Current device folder (URL coded), "" for the list of user folders
     */
    private String mCurFolderPath = "";
    /**
     * Folders opened before the current one
     */
    private List<String> mPathStack = new ArrayList<String>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 and 2 redraw the list from the handle's root or child result, 9 asks for a new
            // folder, 10 reopens the current folder so its list is read again, 11 shows the
            // create-folder failure toast; other codes do nothing.
            switch (msg.what) {
                case 1:
                    showRootFolderList();
                    break;
                case 2:
                    showChildFolderList();
                    break;
                case 9:
                    // msg.obj is the typed name as plain text; it is URL coded and appended to the
                    // coded current path, e.g. current "/Disk" and name "Docs" request "/Disk/" +
                    // getURLCodeInfoFromUTF8("Docs"). The create button, which opens the dialog,
                    // is disabled at the root list.
                    mSelectFolderHandle.sendCreateFolderRequest(mCurFolderPath + "/" + UtilTools.getURLCodeInfoFromUTF8((String) msg.obj));
                    break;
                case 10:
                    openFolder(mCurFolderPath);
                    break;
                case 11:
                    WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Create_Folder_Fail, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_to_wifidisk_activity);
        mPathTextView = (TextView) findViewById(R.id.share_to_wifidisk_path_tv);
        ListView folderListView = (ListView) findViewById(R.id.share_to_wifidisk_folder_list);
        mFolderAdapter = new ShareToWifiDiskSelectFolderAdpater(this, mFolderArray, mHandler);
        folderListView.setAdapter(mFolderAdapter);
        folderListView.setOnItemClickListener(this);
        findViewById(R.id.share_to_wifidisk_back_btn).setOnClickListener(this);
        findViewById(R.id.share_to_wifidisk_create_btn).setOnClickListener(this);
        findViewById(R.id.share_to_wifidisk_upload_btn).setOnClickListener(this);

        // The folder handle must exist before openFolder(""), which sends through it; the first
        // screen is always the user-folder list.
        mSelectFolderHandle = new ShareToWifiDiskSelectFolderHandle(mHandler);
        openFolder("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }

    @Override
    protected void onDestroy() {
        // uploadShareFiles() builds its tasks before calling finish(), so clearing here never
        // removes paths it still needs.
        WDApplication.getInstance().getSharePaths().clear();
        super.onDestroy();
    }

    /**
     * Lists the folders of the given device folder, or the user folders for "".
     */
    private void openFolder(String folderPath) {
        mCurFolderPath = folderPath;
        mPathTextView.setText(UtilTools.getInfoUTF8toStr(folderPath));
        // Create and upload stay off at the root list because both need a real device folder:
        // creation would build "/" + name and the upload's save folder would be "".
        findViewById(R.id.share_to_wifidisk_create_btn).setEnabled(!folderPath.equals(""));
        findViewById(R.id.share_to_wifidisk_upload_btn).setEnabled(!folderPath.equals(""));
        // Only the request goes out here; the rows change later, in showRootFolderList() or
        // showChildFolderList() from mHandler, and the old rows remain until then.
        if (folderPath.equals("")) {
            mSelectFolderHandle.sendGetRootArray();
        } else {
            mSelectFolderHandle.sendGetChildFileList(folderPath);
        }
    }

    private void showRootFolderList() {
        mFolderArray.clear();
        if (mSelectFolderHandle.getAdlist() != null) {
            for (AclPathInfo aclPathInfo : mSelectFolderHandle.getAdlist().getListAclInfo()) {
                String path = aclPathInfo.getPath();
                // The shown name is the text after the last slash, decoded: "/Disk/Music" shows
                // "Music"; a path with no slash (lastIndexOf -1) shows whole, and one ending in
                // "/" shows an empty name. The full coded path is kept for opening.
                mFolderArray.add(new ShareToWifiDiskSelectFolderBean(UtilTools.getInfoUTF8toStr(path.substring(path.lastIndexOf("/") + 1)), path));
            }
        }
        mFolderAdapter.notifyDataSetChanged();
    }

    private void showChildFolderList() {
        mFolderArray.clear();
        if (mSelectFolderHandle.getRwpf() != null) {
            for (ReceiveWebdavProfindFileInfo info : mSelectFolderHandle.getRwpf().getListFolderInfo()) {
                mFolderArray.add(new ShareToWifiDiskSelectFolderBean(UtilTools.getInfoUTF8toStr(info.getFileName()), info.getFilePath()));
            }
        }
        mFolderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The folder being left is pushed before the new one opens, which is what onBackPressed()
        // pops. Example: at "" tap "/Disk" (stack [""]), tap "/Disk/A" (stack ["", "/Disk"]); Back
        // opens "/Disk", Back opens "", a third Back finishes.
        mPathStack.add(mCurFolderPath);
        openFolder(mFolderArray.get(position).getStrPath());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_to_wifidisk_back_btn) {
            onBackPressed();
        } else if (id == R.id.share_to_wifidisk_create_btn) {
            // The dialog is given mHandler, where code 9 turns a String in msg.obj into a create
            // request.
            ShareToWifiDiskCreateFolderDailog dialog = new ShareToWifiDiskCreateFolderDailog(this, R.style.wdDialog, mHandler,
                    Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, LanguageInfo.isAUTO, this),
                    Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, LanguageInfo.isAUTO, this));
            dialog.show();
        } else if (id == R.id.share_to_wifidisk_upload_btn) {
            uploadShareFiles();
        }
    }

    /**
     * Back goes up one folder; from the user folders it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mPathStack.size() == 0) {
            finish();
        } else {
            openFolder(mPathStack.remove(mPathStack.size() - 1));
        }
    }

    /**
     * Every waiting shared file becomes an upload task into the current folder.
     */
    private void uploadShareFiles() {
        // Tasks carry the registered user's ID, the same ID TransferFileParserHandle compares
        // before it loads or queues tasks.
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
        for (String sharePath : WDApplication.getInstance().getSharePaths()) {
            // Null entries and anything that is not a regular file, such as a folder or a deleted
            // path, are skipped, which is why setFolder(false) always holds.
            if (sharePath == null) {
                continue;
            }
            File file = new File(sharePath);
            if (!file.isFile()) {
                continue;
            }
            // One coded name serves as both source and destination name, so the uploaded file
            // keeps its local name.
            String encodeName = UtilTools.getURLCodeInfoFromUTF8(file.getName());
            CopyTaskInfoBean taskInfoBean = new CopyTaskInfoBean();
            taskInfoBean.setUserID(userID);
            taskInfoBean.setTaskType(FileListWebDavCommandHandle.COPY_TASK_TYPE_UPLOAD_COPY);
            taskInfoBean.setOperateType(1);
            taskInfoBean.setFileFolder(FileNodeArrayManage.getURLCodePath(file.getParent()));
            taskInfoBean.setFileName(encodeName);
            // mCurFolderPath is already coded and is never "" here, because the upload button is
            // disabled at the root list.
            taskInfoBean.setSaveFolder(mCurFolderPath);
            taskInfoBean.setSaveName(encodeName);
            taskInfoBean.setFileSize(String.valueOf(file.length()));
            taskInfoBean.setFolder(false);
            // Status 1 is TASK_STATUS_WAITING with progress 0, so the parser's worker picks the
            // task up in its waiting pass.
            taskInfoBean.setStatus(1);
            taskInfoBean.setProgerss(0);
            taskArray.add(taskInfoBean);
        }
        // If nothing valid was found the screen still closes, with no toast and no task; otherwise
        // addCopyTaskFileArray() saves, announces and starts the tasks.
        if (taskArray.size() > 0) {
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArray(taskArray);
            WDApplication.getInstance().showToast(R.string.Share_To_WifiDisk_MSG_Upload_Start, Toast.LENGTH_SHORT);
        }
        finish();
    }
}
