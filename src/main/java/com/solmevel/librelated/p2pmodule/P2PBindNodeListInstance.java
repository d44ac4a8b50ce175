/*
 * Reconciles locally stored remote devices with the P2P server's bind list in a repeating cycle,
 * sending one server command at a time. A background thread sleeps ten seconds, then builds a work
 * list: devices flagged for unbinding that the server still lists, then unflagged devices without
 * a failure flag that the server lacks. The first entry is sent as a bind or unbind command with
 * this object as the callback. The success or failure callback removes that entry, deleting the
 * local record after a successful unbind, and sends the next one. When the list is empty a new
 * waiting thread starts, so the cycle continues.
 */
package com.solmevel.librelated.p2pmodule;

import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class P2PBindNodeListInstance implements IP2PCmdRecallHandle {
    /**
     * Delay in milliseconds: 10 * 1000 = 10000 ms, or ten seconds between cycles.
     */
    public final static int BIND_LIST_DELAY_TIME = 10 * 1000;

    private static P2PBindNodeListInstance mP2PBindList = new P2PBindNodeListInstance();

    public static P2PBindNodeListInstance getInstance() {
        return mP2PBindList;
    }

    /**
     * Runs getDeviceList on a new thread and reaches the instance through a weak reference.
     */
    private class P2PBindNodeListRunnable implements Runnable {
        private WeakReference<P2PBindNodeListInstance> mWeakReference = null;

        public P2PBindNodeListRunnable(P2PBindNodeListInstance p2pJniLibInstance) {
            mWeakReference = new WeakReference<P2PBindNodeListInstance>(p2pJniLibInstance);
        }

        @Override
        public void run() {
            mWeakReference.get().getDeviceList();
        }
    }

    public P2PBindNodeListInstance() {
        LOG.writeMsg(this, 512, "Init P2PBindNodeListInstance !  __P2PBindNodeListInstance__");
        mHandleRemoteDeviceInfo = new ArrayList<RemoteDeviceInfoBean>();
    }

    /**
     * Starts a new thread on every call; each idle cycle runs on a fresh thread.
     */
    public void startNextBindingThread() {
        P2PBindNodeListRunnable pDeviceRunnable = new P2PBindNodeListRunnable(this);
        new Thread(pDeviceRunnable).start();
    }

    private void getDeviceList() {
        try {
            LOG.writeMsg(this, 512,
                    "Start get device list circulation thread(circulation time : 10s)  __getDeviceList__");
            // If this is interrupted, the cycle is skipped and no new thread is started, so the
            // repeating cycle stops.
            Thread.sleep(BIND_LIST_DELAY_TIME);
            beginBindRemoteDeviceInfoHandleProcess();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The work queue. Its head is the entry whose server command is waiting for a callback. It is
     * cleared and refilled at the start of each cycle.
     */
    private List<RemoteDeviceInfoBean> mHandleRemoteDeviceInfo = null;

    private void beginBindRemoteDeviceInfoHandleProcess() {
        getNeedHandleRemoteDevice();
        beginNextBindingTaskHandle();
    }

    private void getNeedHandleRemoteDevice() {
        List<RemoteDeviceInfoBean> remoteList = SqliteObjInStance.getInstance().
                getRemLanDevInfoDataOpt().getRemDevInfoDataOpt().acceptRemoteDeviceInfoWihtUnBind(1);
        LOG.writeMsg(this, 512,
                "Get logined device list from database, remoteList size  : " + remoteList.size()
                        + "  __getNeedHandleRemoteDevice__");
        P2PBindNodeList bindNodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
        LOG.writeMsg(this, 512,
                "Get server bind device list from server, bindNodeList size : " + bindNodeList.getListP2pBindNode().size()
                        + "  __getNeedHandleRemoteDevice__");
        // Cleared before refilling. Unbind entries are added first, so they are processed before
        // binds.
        mHandleRemoteDeviceInfo.clear();
        AddNeedUnBandingDeviceInfo(bindNodeList, remoteList);
        AddNeedBandingDeviceInfo(bindNodeList, remoteList);
    }

    private void AddNeedUnBandingDeviceInfo(P2PBindNodeList bindNodeList, List<RemoteDeviceInfoBean> remoteList) {
        LOG.writeMsg(this, 512, "BindNodeList size:  " + bindNodeList.getListP2pBindNode().size() +
                ", remoteList size :  " + remoteList.size() + "  __AddNeedUnBandingDeviceInfo__");
        // The index only advances when an entry is kept, because removing an entry shifts the rest
        // left. For example, [A unbind, B, C unbind] removes A, keeps B at index 0, then removes
        // C, leaving [B].
        int index = 0;
        // 需要解绑的设备从remoteList中移除，其余的留给绑定处理
        while (index < remoteList.size()) {
            RemoteDeviceInfoBean remoteDevInfo = remoteList.get(index);
            if (remoteDevInfo.getIsUnBinding() == 1) {
                boolean isIdExist = isIDExist(remoteDevInfo.getServerDevId(), bindNodeList);
                LOG.writeMsg(this, 512,
                        "The assign ID isExist result = " + isIdExist + "  __AddNeedUnBandingDeviceInfo__");
                if (isIdExist) {
                    LOG.writeMsg(this, 512,
                            "Have remote divice info node need unbind handler, ServerDevId : " + remoteDevInfo.getServerDevId()
                                    + "  __AddNeedUnBandingDeviceInfo__");
                    mHandleRemoteDeviceInfo.add(remoteDevInfo);
                } else {
                    LOG.writeMsg(this, 512,
                            "No have remote divice info node need unbind,  DevId : " + remoteDevInfo.getDevId()
                                    + "  __AddNeedUnBandingDeviceInfo__");
                    // The server no longer lists this device, so there is nothing to unbind
                    // remotely and the local record is deleted directly.
                    SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remoteDevInfo.getDevId());
                }
                // Changes the caller's list, so AddNeedBandingDeviceInfo sees only entries that
                // are not flagged for unbinding.
                remoteList.remove(remoteDevInfo);
            } else {
                index++;
            }
        }
    }

    private void AddNeedBandingDeviceInfo(P2PBindNodeList bindNodeList, List<RemoteDeviceInfoBean> remoteList) {
        LOG.writeMsg(this, 512, "Circulation find need bind device info  __AddNeedBandingDeviceInfo__");
        for (RemoteDeviceInfoBean remoteDevInfo : remoteList) {
            if (remoteDevInfo.getIsFail() == 1) {//获取设备授权码失败过，或无需绑定
                LOG.writeMsg(this, 512,
                        "et device license failed last time,or not need bind  __AddNeedBandingDeviceInfo__");
                continue;
            }
            boolean isIdExist = isIDExist(remoteDevInfo.getServerDevId(), bindNodeList);
            LOG.writeMsg(this, 512,
                    "The assign ID isExist result = " + isIdExist + "  __AddNeedBandingDeviceInfo__");
            // Only devices the server does not list yet are queued; devices that are already bound
            // are skipped.
            if (!isIdExist) {
                LOG.writeMsg(this, 512,
                        "Have node need bind handler ,  ServerDevId : " + remoteDevInfo.getServerDevId()
                                + "  __AddNeedBandingDeviceInfo__");
                mHandleRemoteDeviceInfo.add(remoteDevInfo);
            }
        }
    }

    /**
     * Scans the list linearly and returns true on the first node whose device ID equals id. An
     * empty list gives false.
     */
    private boolean isIDExist(String id, P2PBindNodeList list) {
        LOG.writeMsg(this, 512, "Judge assign ID isExist database  __AddNeedBandingDeviceInfo__");
        boolean bFind = false;
        for (int i = 0; i < list.getListP2pBindNode().size(); i++) {
            String deviceID = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceID();
            if (id.equals(deviceID)) {
                bFind = true;
                break;
            }
        }
        return bFind;
    }

    private void beginNextBindingTaskHandle() {
        LOG.writeMsg(this, 512,
                "Single bind task finish after begin next bind task  __beginNextBindingTaskHandle__");
        // Only the head is sent. It stays in the queue until finishRemoteDevInfoBindOptHandle
        // removes it from within a callback.
        if (mHandleRemoteDeviceInfo.size() != 0) {
            LOG.writeMsg(this, 512,
                    "Deal  first element from deal's list  __beginNextBindingTaskHandle__");
            handleRemoteDevInfoWithBindOpt(mHandleRemoteDeviceInfo.get(0));
        } else {
            LOG.writeMsg(this, 512,
                    "Start thread, enter the next waiting  __beginNextBindingTaskHandle__");
            startNextBindingThread();
        }
    }

    /**
     * The unbind flag chooses the command, and this instance is passed as the command callback.
     */
    private void handleRemoteDevInfoWithBindOpt(RemoteDeviceInfoBean remoteDevInfo) {
        if (remoteDevInfo.getIsUnBinding() == 1) {
            LOG.writeMsg(this, 512, "Unbind handler single task  __handleRemoteDevInfoWithBindOpt__");
            P2PJniLibInstance.getInstance().unBindDeviceWithP2PServer(remoteDevInfo.getServerDevId(),
                    P2PBindNodeListInstance.this);
        } else {
            LOG.writeMsg(this, 512, "Bind handler single task  __handleRemoteDevInfoWithBindOpt__");
            P2PJniLibInstance.getInstance().bindDeviceWithP2PServer(remoteDevInfo.getServerDevId(),
                    remoteDevInfo.getServerLicense(), P2PBindNodeListInstance.this);
        }
    }

    private void finishRemoteDevInfoBindOptHandle(boolean isSuccess) {
        LOG.writeMsg(this, 512,
                "Single bind task finish handler __finishRemoteDevInfoBindOptHandle__");
        if (mHandleRemoteDeviceInfo.size() != 0) {
            RemoteDeviceInfoBean remoteDevInfo = mHandleRemoteDeviceInfo.get(0);
            // Only a successful unbind deletes the local record. A failed command still leaves the
            // queue, and the record is read from the database again on a later cycle.
            if (isSuccess && remoteDevInfo.getIsUnBinding() == 1) {
                SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remoteDevInfo.getDevId());
                LOG.writeMsg(this, 512, " unbind handler success ");
            }
            mHandleRemoteDeviceInfo.remove(remoteDevInfo);
        }
        // Runs inside the callback, so the next command, or the next waiting thread, starts from
        // there.
        beginNextBindingTaskHandle();
    }

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        // Task types 4 (bind) and 5 (unbind) both advance the queue; other type IDs do nothing
        // here.
        if (cmdInfoBean.getP2PTaskTypeID() == 4) { //add
            finishRemoteDevInfoBindOptHandle(true);
            LOG.writeMsg(this, 512, " recall success, bind device success");
        } else if (cmdInfoBean.getP2PTaskTypeID() == 5) {//del
            finishRemoteDevInfoBindOptHandle(true);
            LOG.writeMsg(this, 512, " recall success, unbind device success");
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        // A failure also advances the queue, so one failing device does not block the rest.
        if (cmdInfoBean.getP2PTaskTypeID() == 4) { //add
            finishRemoteDevInfoBindOptHandle(false);
            LOG.writeMsg(this, 512, " recall failed, bind device failed");
        } else if (cmdInfoBean.getP2PTaskTypeID() == 5) {//del
            finishRemoteDevInfoBindOptHandle(false);
            LOG.writeMsg(this, 512, " recall failed, unbind device failed");
        }
    }
}
