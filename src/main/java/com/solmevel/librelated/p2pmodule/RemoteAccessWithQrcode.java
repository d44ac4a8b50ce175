/*
 * Logs in to a remote device identified by a serial number. sendGetTempDeviceAndLicnseCommand asks
 * the native layer for the device ID and license that belong to remote_sn. A success reply of task
 * type 10 passes the result to remoteAccess, which builds a remote bean and a register bean with
 * the stored user and password and hands both to MainFrameHandleInstance to register. A failed
 * reply of that type posts message 5 to the Handler given to the constructor.
 */
package com.solmevel.librelated.p2pmodule;

import android.os.Handler;

import com.wd.jnibean.TempRemoteInfoFormSN;
import com.solmevel.handlerelated.dbmanage.table.RegisterDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

/**
 * RemoteAccessWithQrcode class is designed for p2p login by scanning qrcode
 */
public class RemoteAccessWithQrcode implements IP2PCmdRecallHandle{
    /**
     * Used only to signal a failed lookup. It must be non-null by the time a failure reply
     * arrives.
     */
    private Handler mHandler;        // Handler

    private String remote_sn = "";        // Device SN
    private String remote_user = "";        // Device user name
    private String remote_pwd = "";        // Device password

    /**
     * Init handler and device
     * @param handler : handler notified on failure
     * @param sn : device SN
     * @param user : device user name
     * @param pwd : device password
     */
    public RemoteAccessWithQrcode(Handler handler, String sn, String user, String pwd){
        LOG.writeMsg(this, 512, "p2p login by qrcode init  __RemoteAccessWithQrcode(structure method)__");

        mHandler = handler;

        remote_sn = sn;
        remote_user = user;
        remote_pwd = pwd;
    }

    /**
     * Access remote device
     * @param object : temp remote info got by SN
     */
    public void remoteAccess(Object object){
        LOG.writeMsg(this, 512, "__remoteAccess__");

        // This expects the success reply of the SN lookup to carry a TempRemoteInfoFormSN. Any
        // other type throws a ClassCastException.
        TempRemoteInfoFormSN tmpRemote = (TempRemoteInfoFormSN)object;

        RemoteDeviceInfoBean tmpRemoteDeviceInfoBean = new RemoteDeviceInfoBean();
        // Only the remote ID and license from the lookup are set on the remote bean.
        tmpRemoteDeviceInfoBean.setServerDevId(tmpRemote.getServerDevId());
        tmpRemoteDeviceInfoBean.setServerLicense(tmpRemote.getServerLicense());

        RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
        // The register bean takes the device ID returned by the lookup, not the scanned SN,
        // together with the user and password stored by the constructor.
        regDevInfo.initRegisterDeviceInfo(2,tmpRemote.getDevId(),"127.0.0.1",remote_user,remote_pwd,false);

        MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(tmpRemoteDeviceInfoBean,regDevInfo);
    }

    public void sendGetTempDeviceAndLicnseCommand(){
        LOG.writeMsg(this, 512, "p2p connect send get deviceID and license command  __sendGetTempDeviceAndLicnseCommand__");

        // The reply arrives on this object's callbacks, so remoteAccess runs only after a
        // successful lookup.
        P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(remote_sn, this);
    }

    // *****************************************************************************************//
    // ********************************* Interface : IP2PCmdRecallHandle ********************************* //
    // *****************************************************************************************//

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        if(cmdInfoBean.getP2PTaskTypeID() == 10){
            LOG.writeMsg(this, 512, "Get SN command success recall handler__recallHandleWithCmdSuccess__");
            remoteAccess(recObject);
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        if(cmdInfoBean.getP2PTaskTypeID() == 10){
            LOG.writeMsg(this, 512, "Get SN command fail recall handler __recallHandleWithCmdFail__");
            // Only the empty message 5 is sent. The error code is logged nowhere and is not passed
            // on.
            mHandler.sendEmptyMessage(5);
        }
    }
}
