/*
 * Keeps the bound node list from the native layer up to date in a repeating cycle.
 * initSerDevListInstance sends the list request with this singleton as the reply target. Every
 * success or failure reply of type 3 starts a new thread, which sleeps 30 seconds and sends the
 * request again. A successful reply stores the received nodes in bindNodeList while holding this
 * instance's monitor. getNodeList builds a new P2PBindNodeList from it under the same monitor, so
 * callers get their own list object.
 */
package com.solmevel.librelated.p2pmodule;

import com.wd.jnibean.P2PBindNodeList;
import com.solmevel.handlerelated.logmanage.LOG;

import java.lang.ref.WeakReference;

public class P2PServerDeviceListInstance implements IP2PCmdRecallHandle {
    public static final int GET_LIST_DELAY_TIME = 30*1000;                       // 30s，The delay time to get the equipment list

    /**
     * Written only inside the synchronized block of the success handler. getNodeList reads it
     * under the same monitor.
     */
    public P2PBindNodeList bindNodeList = new P2PBindNodeList();

    /**
     * Created when the class is initialized, and only reassigned if it is null, so getInstance
     * returns the same object on each call.
     */
    private static P2PServerDeviceListInstance mDevListInstance = new P2PServerDeviceListInstance();    // The instance of class P2PServerDeviceListInstance

    /**
     * Private constructor
     */
    private P2PServerDeviceListInstance(){}

    /**
     * Get the instance OF P2PServerDeviceListInstance
     * @return the single instance
     */
    public static P2PServerDeviceListInstance getInstance(){
        if(mDevListInstance == null){
            mDevListInstance = new P2PServerDeviceListInstance();
        }

        return mDevListInstance;
    }

    /**
     * Initialize server device list instance
     */
    public void initSerDevListInstance(){
        LOG.writeMsg(this, 512, "Start get device list!  __initSerDevListInstance__");
        // Each reply schedules another round, so one call keeps the refresh going for as long as
        // replies of type 3 come back.
        P2PJniLibInstance.getInstance().acceptP2PServerDeviceList(this);
    }

    /**
     * Open thread，get the device list again
     */
    public void startNextGetP2PListThread(){
        P2PServerDeviceRunnable pDeviceRunnable = new P2PServerDeviceRunnable(this);
        // Each round gets a new thread, so the 30 s sleep does not block the thread that delivered
        // the reply.
        new Thread(pDeviceRunnable).start();

    }

    /**
     * Get device list
     */
    private void getDeviceList(){
        try {
            LOG.writeMsg(this, 512, "Circulation get device list(circulation time : 30s)  __getDeviceList__");

            // If the thread is interrupted, the stack trace is printed and no request is sent,
            // which ends the refresh cycle.
            Thread.sleep(30 * 1000);
            initSerDevListInstance();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private class P2PServerDeviceRunnable implements Runnable{
        private WeakReference<P2PServerDeviceListInstance> mWeakReference = null;

        public P2PServerDeviceRunnable(P2PServerDeviceListInstance deviceListInstance){
            mWeakReference = new WeakReference<P2PServerDeviceListInstance>(deviceListInstance);
        }

        @Override
        public void run() {
            // The static mDevListInstance field keeps the singleton strongly reachable, so get()
            // returns it here.
            mWeakReference.get().getDeviceList();
        }
    }


    // *****************************************************************************************//
    // ********************************* Interface : IP2PCmdRecallHandle ********************************* //
    // *****************************************************************************************//

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        if (cmdInfoBean.getP2PTaskTypeID() == 3) {
            // The update is done under the same monitor as getNodeList, so a reader never sees it
            // half applied.
            synchronized (this) {
                LOG.writeMsg(this, 512,"Get device list command success recall handler  __recallHandleWithCmdSuccess__");
                P2PBindNodeList nodeList = (P2PBindNodeList) recObject;
                LOG.writeMsg(this, 512,"recall success, nodeList :  " + nodeList);
                bindNodeList.setListP2pBindNodeWithCopy(nodeList.getListP2pBindNode());
            }

            // The next round is scheduled outside the lock, and only after the list has been
            // stored.
            startNextGetP2PListThread();
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        if (cmdInfoBean.getP2PTaskTypeID() == 3) {
            LOG.writeMsg(this, 512,"Get device list command fail recall handler  __recallHandleWithCmdFail__");
            // A failed request is retried after the same 30 s delay. The previously stored list is
            // kept.
            startNextGetP2PListThread();
        }
    }

    /**
     * Get device node
     * @return a copy of the device node list
     */
    public P2PBindNodeList getNodeList(){
        synchronized (this){
            // A new object is created on each call, so changes a caller makes to it do not reach
            // bindNodeList.
            P2PBindNodeList nodeList = new P2PBindNodeList();
            LOG.writeMsg(this, 512,"GetNodeList nodeList size : "  + nodeList.getListP2pBindNode().size() + "  __getNodeList__");
            nodeList.setListP2pBindNodeWithCopy(bindNodeList.getListP2pBindNode());
            return nodeList;
        }
    }

}
