/*
 * Lists each disk with the used and free space of its partitions by chaining device requests: one
 * disk-list request, then one partition request per disk in list order, then one draw. The recall
 * callbacks and the handler share two fields. mDiskInfoList holds the disk list, and
 * mDiskPartInfoLists gains one entry per partition reply, so its size is the index of the next
 * disk to ask for. The constructor posts the first request, and once every disk has its entry
 * StorageView fills ws_diskinfo_ll.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 磁盘信息界面  每个磁盘显示其分区的已用与可用空间
 */
public class WSDiskInfoCV extends CenterView {

    /**
     * Handler message codes: one asks the device for the disk list, the other draws the collected
     * data.
     */
    private static final int WSDICV_GET_DISK = 3;
    private static final int WSDICV_SHOW_DISK = 1;

    private Context context;
    private LinearLayout ws_diskinfo_ll;
    private WifiDeviceHandle mWifiDeviceHandle;
    private DiskInfoList mDiskInfoList = null;
    /** 已获取的分区信息, 按磁盘顺序逐个获取 */
    private List<DiskPartInfoList> mDiskPartInfoLists = new ArrayList<DiskPartInfoList>();

    /**
     * The handler is bound to the looper of the thread that builds the view, and drawing is posted
     * through it rather than done inside the recall.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
            case WSDICV_GET_DISK:
                mWifiDeviceHandle.sendGetDiskInfo();
                break;
            case WSDICV_SHOW_DISK:
                // A new StorageView is created for each draw and writes its disk views into
                // ws_diskinfo_ll.
                new StorageView(context).createDiskView(ws_diskinfo_ll, mDiskInfoList, mDiskPartInfoLists);
                break;
            default:
                break;
            }
        }
    };

    public WSDiskInfoCV(Context context) {
        super(context);
        this.context = context;
        getInflater().inflate(R.layout.ws_diskinfo_info, this);
        ws_diskinfo_ll = (LinearLayout) findViewById(R.id.ws_diskinfo_ll);
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        // The first request is posted rather than called directly, so it runs after construction
        // finishes.
        handler.sendEmptyMessage(WSDICV_GET_DISK);
    }

    /**
     * 获取下一个磁盘的分区信息, 全部获取后显示
     */
    private void sendNextPartInfo() {
        // For example, with two disks: after the first partition reply the size is 1, so disk 1 is
        // asked for. After the second reply the size is 2, which equals the disk count, so the
        // page draws. With zero disks it draws at once.
        int index = mDiskPartInfoLists.size();
        if (index < mDiskInfoList.getmListDiskInfo().size()) {
            DiskInfo diskInfo = (DiskInfo) mDiskInfoList.getmListDiskInfo().get(index);
            mWifiDeviceHandle.sendAcceptPartInfo(diskInfo.getDiskName());
        } else {
            handler.sendEmptyMessage(WSDICV_SHOW_DISK);
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    }

    /*************成功与失败回执接口************ */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            // For reply 606 the disk list is read and earlier partition entries are dropped, so a
            // repeated disk-list reply restarts the chain at index 0.
            if (commandSendID == 606) {
                mDiskInfoList = mWifiDeviceHandle.getDiskInfoList();
                mDiskPartInfoLists.clear();
                sendNextPartInfo();
            } else if (commandSendID == 605) {
                // For reply 605 one partition list is appended. The next request goes out only
                // after this add, so replies and disks stay in step.
                mDiskPartInfoLists.add(mWifiDeviceHandle.getDiskPartInfoList());
                sendNextPartInfo();
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            // An error ends the chain. Nothing is drawn, and only the error text is broadcast.
            NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };
}
