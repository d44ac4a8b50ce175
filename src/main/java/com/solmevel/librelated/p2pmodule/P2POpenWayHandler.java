/*
 * Drives a connection ("burrow") to a remote device as a chain of native commands sent through
 * P2PJniLibInstance, each with this object as its reply target. p2POpenWay starts a close or an
 * open flow, and the reply callbacks either send the next command or report the outcome to the
 * IP2POpenWayRecallHandle given to init. One shared RemoteDeviceOpenWayInfo records which
 * registered device and remote record the current way belongs to, so an open for a different
 * device first closes the earlier way. init must run before p2POpenWay, because both flows read
 * the objects it stores.
 */
package com.solmevel.librelated.p2pmodule;

import com.wd.jnibean.P2POpenWayStatus;
import com.solmevel.handlerelated.dbmanage.table.RegisterDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

/**
 * P2POpenWayHandler class is designed for burrow manage
 */
public class P2POpenWayHandler implements IP2PCmdRecallHandle {

    /**
     *  ********* Burrow opt flag *********
     */
    public final static int P2P_OPEN_WAY_FLAG_OPEN = 0;                  // Open way
    public final static int P2P_OPEN_WAY_FLAG_CLOSE = 1;                 // Close way

    /**
     *  ********* Close way flag *********
     */
     private final static int CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER = 1;    // Local login: close the burrow, then log in directly
     /**
      * The reply handlers compare a close reply's task command ID with these two values to tell a
      * plain close from a close that is part of switching to another device.
      */
     private final static int CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER = 2;   // Remote login: close the last burrow, then log in the remote device

    /**
     * ********* Burrow opt status *********
     */
    public final static int P2P_OPEN_WAY_OPT_SUCCESS = 0;               // Burrow success
    public final static int P2P_OPEN_WAY_OPT_FAILED = 1;                // Burrow failed

    /**
     * ********* Command finish status *********
     */
    public static final int P2P_SEND_CMD_FINISH_SUCCESS = 0;        // Command exec success
    public static final int P2P_SEND_CMD_FINISH_FAILED = 1;         // Command exec failed

    private RemoteDeviceInfoBean mRemoteBean;                               // Remote device info object
    private RegisterDeviceInfoBean mRegDeviceInfoBean;                      // Register device info object
    private IP2POpenWayRecallHandle mP2PRecallHandleObject;                 // Recall object
    /**
     * Shared state across flows: it is filled when an open starts and cleared when a local close
     * finishes or an open command fails. Whether it is filled decides if the next flow must close
     * a way first.
     */
    private RemoteDeviceOpenWayInfo mRemoteOpenWayInfo = new RemoteDeviceOpenWayInfo();                  // Burrow object

    /**
     * Stores the register bean, remote bean and callback target without checks. Both flows
     * dereference them, so calling p2POpenWay before init throws a NullPointerException on first
     * use.
     */
    public void init(RegisterDeviceInfoBean regDeviceInfoBean, RemoteDeviceInfoBean remoteBean, IP2POpenWayRecallHandle recallHandleObj){
        LOG.writeMsg(this, 512, "P2P burrow init handler  __init__");
        this.mRegDeviceInfoBean = regDeviceInfoBean;
        this.mRemoteBean = remoteBean;
        this.mP2PRecallHandleObject = recallHandleObj;
    }

    /**
     * Device burrow to p2p router
     * @param flag : 1：Close way    0：open way
     */
    public void p2POpenWay(int flag){

        // A flag that matches neither constant is ignored, and no callback is made.
        if (flag == P2P_OPEN_WAY_FLAG_CLOSE) {
            LOG.writeMsg(this, 512, "Start close burrow handler  __p2POpenWay__");
            BeginCloseP2POpenWayProccess();
        } else if (flag == P2P_OPEN_WAY_FLAG_OPEN) {
            LOG.writeMsg(this, 512, "Start burrow handler  __p2POpenWay__");
            BeginOpenP2POpenWayProccess();
        }
    }

    /**
     * Turn off burrow
     */
    private void BeginCloseP2POpenWayProccess(){
        boolean isHaveBurrowConnect = mRemoteOpenWayInfo.isHaveOpenWayInfo();
        LOG.writeMsg(this, 512, "IsHave burrow connect result = " + isHaveBurrowConnect + "  __BeginCloseP2POpenWayProccess__");

        if(isHaveBurrowConnect){
            LOG.writeMsg(this, 512, "Have burrow the last time, and close burrow  __BeginCloseP2POpenWayProccess__");
            // The stored way is closed with its own remote ID and license, not mRemoteBean. The
            // stored info is cleared only when the success or failure reply arrives.
            sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER,mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),
                    mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
        } else {
            LOG.writeMsg(this, 512, "Have no burrow information, directory to login  __BeginCloseP2POpenWayProccess__");
            // With nothing to close, success is reported at once with error code 0. The first
            // argument has the value 1, the same as P2P_OPEN_WAY_FLAG_CLOSE, so the callback sees
            // the same flag as after a finished close command.
            mP2PRecallHandleObject.recallHandleWithOpenWay(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER,P2P_OPEN_WAY_OPT_SUCCESS,0);
        }
    }
    /**
     * Turn on burrow
     */
    public void BeginOpenP2POpenWayProccess(){
        boolean isHaveBurrowConnect = mRemoteOpenWayInfo.isHaveOpenWayInfo();
        LOG.writeMsg(this, 512, "IsHave burrow connect result = " + isHaveBurrowConnect + "  __BeginOpenP2POpenWayProccess__");

        if(isHaveBurrowConnect){
            LOG.writeMsg(this, 512, "Current time ,have  burrow information the last time!  __BeginOpenP2POpenWayProccess__");
            // The device ID of the registered device decides the branch. For example, a stored "A"
            // and a current "A" only query the status, while a current "B" closes A's way first.
            if(mRegDeviceInfoBean.getDevID().equals(mRemoteOpenWayInfo.getDeviceID())){
                LOG.writeMsg(this, 512, "The same device,no need close burrow the last time ,send command , get burrow status!  __BeginOpenP2POpenWayProccess__");
                // The query uses the current mRemoteBean, not the stored remote record, even
                // though the IDs match.
                sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(), mRemoteBean.getServerLicense());
            } else {
                LOG.writeMsg(this, 512, "Switch device,need close burrow the last time ,save last time's burrow information!  __BeginOpenP2POpenWayProccess__");
                // The old remote record must be read before initOpenWayInfo overwrites it, because
                // the close command goes to the old way while the stored state already names the
                // new device.
                RemoteDeviceInfoBean oldRemoteBean = mRemoteOpenWayInfo.getRemoteDeviceInfo();

                LOG.writeMsg(this, 512, "Record this time burrow information  __BeginOpenP2POpenWayProccess__");
                mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(),mRemoteBean);
                LOG.writeMsg(this, 512, "Open last time burrow ,remote login  __BeginOpenP2POpenWayProccess__");
                // When this close reply succeeds, recallHandleWithCmdSuccess queries the status of
                // the newly recorded way. When it fails, recallHandleWithCmdFail sends the open
                // command directly.
                sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER, oldRemoteBean.getServerDevId(),oldRemoteBean.getServerLicense());
            }
        } else {
            LOG.writeMsg(this, 512, "Current no have burrow  __BeginOpenP2POpenWayProccess__");
            // The way is recorded before the query is sent, so a later close, or an open for
            // another device, finds it even while this flow is still running.
            mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(),mRemoteBean);

            LOG.writeMsg(this, 512, "Get burrow status  __BeginOpenP2POpenWayProccess__");
            sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(), mRemoteBean.getServerLicense());
        }
    }

    /**
     * Get burrow status
     * @param serverDeviceID : Remote device ID
     * @param serverDeviceLicense : Remote device license
     */
    private void sendGetOpenWayConnectStatusCmd(String serverDeviceID, String serverDeviceLicense){
        LOG.writeMsg(this, 512, "Send command get burrow status  __sendGetOpenWayConnectStatusCmd__");
        // The result is delivered to this object's recallHandleWithCmdSuccess or
        // recallHandleWithCmdFail, which pass it on to finishGetOpenWayConnectStatusCmd.
        P2PJniLibInstance.getInstance().getP2PWayConnectStatus(serverDeviceID,serverDeviceLicense,this);
    }

    /**
     * Send burrow command
     * @param serverDeviceID : Remote device ID
     * @param serverDeviceLicense : Remote device license
     */
    private void sendOpenP2PWayCmd(String serverDeviceID, String serverDeviceLicense){
        LOG.writeMsg(this, 512, "Send burrow command ! , serverDeviceID : " + serverDeviceID + "  __sendOpenP2PWayCmd__");
        P2PJniLibInstance.getInstance().openP2PWayWithDevice(serverDeviceID, serverDeviceLicense, this);
    }

    /**
     * Send close burrow command
     * @param flag : 1: Local device, active closing burrow  2 : Remote device, closing burrow
     * @param serverDeviceID : Remote device ID
     * @param serverDeviceLicense : Remote device license
     */
    private void sendCloseP2PWayCmd(int flag, String serverDeviceID, String serverDeviceLicense){
        LOG.writeMsg(this, 512, "Send close burrow command!, serverDeviceID : " + serverDeviceID + "  __sendCloseP2PWayCmd__");
        P2PJniLibInstance.getInstance().closeP2PWayWithDevice(flag,serverDeviceID,serverDeviceLicense,this);
    }

    /**
     * Finish get access status command
     * @param iStatus : command finish status
     * @param obj : burrow status object
     */
    private void finishGetOpenWayConnectStatusCmd(int iStatus, Object obj){

        if(iStatus == P2P_SEND_CMD_FINISH_SUCCESS){
            // This assumes a successful status reply carries a P2POpenWayStatus. Any other object
            // type throws a ClassCastException here.
            P2POpenWayStatus openWayStatus = (P2POpenWayStatus)obj;
            // Status values 1 and 2 end the flow with success, and no open command is sent. Any
            // other value, like a failed query, leads to an open command, whose reply then
            // finishes the flow.
            if(openWayStatus.getStatus() == 2 || openWayStatus.getStatus() == 1){

                LOG.writeMsg(this, 512,"Have already burrow!  __finishGetOpenWayConnectStatusCmd__");
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_OPEN,P2P_OPEN_WAY_OPT_SUCCESS,0);
            } else {

                LOG.writeMsg(this, 512,"No burrow,send burrow command!  __finishGetOpenWayConnectStatusCmd__");
                sendOpenP2PWayCmd(mRemoteBean.getServerDevId(), mRemoteBean.getServerLicense());
            }

        }  else {

            LOG.writeMsg(this, 512,"Get burrow status failed,send burrow command!  __finishGetOpenWayConnectStatusCmd__");
            // A failed query is not reported to the caller. An open command is tried anyway, with
            // the current remote ID and license.
            sendOpenP2PWayCmd(mRemoteBean.getServerDevId(), mRemoteBean.getServerLicense());
        }
    }

    // *****************************************************************************************//
    // ********************************* Interface : IP2PCmdRecallHandle ********************************* //
    // *****************************************************************************************//

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        // Replies are dispatched by task type. Types other than 6, 7 and 8 are ignored here.
        if(cmdInfoBean.getP2PTaskTypeID() == 6){
            LOG.writeMsg(this, 512,"Burrow command success recall handler  __recallHandleWithCmdSuccess__");
            mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_OPEN,P2P_OPEN_WAY_OPT_SUCCESS,0);

        } else if(cmdInfoBean.getP2PTaskTypeID() == 7){
            if(cmdInfoBean.getP2PTaskCmdID() == CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER){
                LOG.writeMsg(this, 512,"The local login,close burrow success, direct login device,and clear the burrow information!  __recallHandleWithCmdSuccess__");
                // Clearing the stored way after a local close means the next open starts with no
                // way recorded and skips the close step.
                mRemoteOpenWayInfo.clearOpenWayInfo();
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_CLOSE,P2P_OPEN_WAY_OPT_SUCCESS,0);

            } else {
                LOG.writeMsg(this, 512,"Remote login, close the hole successfully, sending the access hole state! send get burrow status command  __recallHandleWithCmdSuccess__");
                // This is the close of the previous way during a device switch. The status is then
                // queried for the way recorded when the switch began, which is the new device's
                // remote record.
                sendGetOpenWayConnectStatusCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
            }

        } else if(cmdInfoBean.getP2PTaskTypeID() == 8){
            LOG.writeMsg(this, 512,"Get burrow status success!  __recallHandleWithCmdSuccess__");
            finishGetOpenWayConnectStatusCmd(P2P_SEND_CMD_FINISH_SUCCESS,recObject);
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        // Types 6, 7 and 8 are handled here. A failed reply of any other type produces no
        // callback.
        if(cmdInfoBean.getP2PTaskTypeID() == 6){
            LOG.writeMsg(this, 512,"Clear the burrow information!,callback burrow failed  __recallHandleWithCmdFail__");
            // The stored way is cleared so that a retry starts from the "no way" branch. The
            // native error code is passed through to the caller.
            mRemoteOpenWayInfo.clearOpenWayInfo();
            mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_OPEN,P2P_OPEN_WAY_OPT_FAILED,errCode);

        } else if(cmdInfoBean.getP2PTaskTypeID() == 7){
            if(cmdInfoBean.getP2PTaskCmdID() == CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER){
                LOG.writeMsg(this, 512,"The local login, close the hole failure, do not deal with, direct landing equipment, ,clear the burrow information!  __recallHandleWithCmdFail__");
                // A failed local close is handled like a successful one for the stored state (it
                // is cleared), but failure and the error code are reported.
                mRemoteOpenWayInfo.clearOpenWayInfo();

                LOG.writeMsg(this, 512,"Callback close burrow failed!  __recallHandleWithCmdFail__");
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_CLOSE,P2P_OPEN_WAY_OPT_FAILED,errCode);

            } else {
                LOG.writeMsg(this, 512,"Remote login, close the hole failure, do not deal with, directly to the hole,send burrow command  __recallHandleWithCmdFail__");
                // A failed close of the previous way does not stop the switch. The open command
                // goes straight to the newly recorded remote device, skipping the status query.
                sendOpenP2PWayCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
            }
        } else if(cmdInfoBean.getP2PTaskTypeID() == 8){
            // A failed status query takes the same path as an unknown status and leads to an open
            // command.
            finishGetOpenWayConnectStatusCmd(P2P_SEND_CMD_FINISH_FAILED, null);
        }
    }
}
