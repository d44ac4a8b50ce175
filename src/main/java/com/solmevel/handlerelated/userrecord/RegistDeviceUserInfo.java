/*
 * Holds the registered device user's data: the device-user and user beans, a
 * RemoteLANDeviceInfoBean and an ACL directory list. Device info and remote device info are not
 * stored in fields of their own. They are read and written through remLANDevInfoBean, so replacing
 * that bean changes what getDeviceInfoBean returns. The copy judges read the device IP and port
 * through this path.
 */
package com.solmevel.handlerelated.userrecord;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.DeviceUserInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteLANDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.UserInfoBean;

public class RegistDeviceUserInfo {

    private DeviceUserInfoBean devUserInfoBean = new DeviceUserInfoBean();

    private UserInfoBean userInfoBean = new UserInfoBean();

    private RemoteLANDeviceInfoBean remLANDevInfoBean = new RemoteLANDeviceInfoBean();

    /**
     * Null until setmAclDirList is called; getDlnaRootPath returns null in that case.
     */
    private AclDirList mAclDirList;

    public DeviceUserInfoBean getDevUserInfoBean() {
        return devUserInfoBean;
    }

    public void setDevUserInfoBean(DeviceUserInfoBean devUserInfoBean) {
        this.devUserInfoBean = devUserInfoBean;
    }

    /**
     * Delegates to the current remLANDevInfoBean, so it reflects any bean set later through
     * setRemLANDevInfoBean.
     */
    public DeviceInfoBean getDeviceInfoBean() {

        return remLANDevInfoBean.getDeviceInfoBean();
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        remLANDevInfoBean.setDeviceInfoBean(deviceInfoBean);
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public RemoteDeviceInfoBean getRemoteDeviceInfoBean() {

        return remLANDevInfoBean.getRemDevInfoBean();
    }

    public void setRemoteDeviceInfoBean(RemoteDeviceInfoBean remDeviceInfoBean) {
        remLANDevInfoBean.setRemDevInfoBean(remDeviceInfoBean);
    }

    public RemoteLANDeviceInfoBean getRemLANDevInfoBean() {
        return remLANDevInfoBean;
    }

    public void setRemLANDevInfoBean(RemoteLANDeviceInfoBean remLANDevInfoBean) {
        this.remLANDevInfoBean = remLANDevInfoBean;
    }

    public AclDirList getmAclDirList() {
        return mAclDirList;
    }

    public void setmAclDirList(AclDirList mAclDirList) {
        this.mAclDirList = mAclDirList;
    }
    
    // Returns the first ACL path on "UsbDisk1", or null if there is none
    public String getDlnaRootPath() {
        
        String path = null;
        
        if (mAclDirList != null) {
    
            // Each element is cast to AclPathInfo. The test indexOf(...) > 0 requires "UsbDisk1"
            // after the first character, so "/UsbDisk1/Media" matches but "UsbDisk1/Media" does
            // not.
            for (int i = 0; i < mAclDirList.getListAclInfo().size(); i++) {
                
                path = ((AclPathInfo) mAclDirList.getListAclInfo().get(i)).getPath();
                if(path.indexOf("UsbDisk1") > 0){
                    break;
                }
                // Reset on each miss so a list with no match ends with null rather than its last
                // path.
                path = null;
            }
            
            return path;
        }else {
            
            return path;
        }
    }
    
}
