/*
 * Two small helpers that read the registered device user through shared singletons and reset the
 * transfer parser's task lists.
 */
package com.solmevel.handlerelated.transfer.handlemode;

import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;

import java.util.ArrayList;

public class CopyTaskTransferLogic
{
    /**
     * Returns the current registered user ID
     */
    public int deleteCopyTaskInfoDBAllData(int status)
    {
        // The status argument is never read; the result is only the UID reached through the
        // registered-user singleton chain.
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();


        return userID;
    }

    /**
     * Reset the finish and error task arrays
     */
    public void refreshArray()
    {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>();
        ArrayList<CopyTaskInfoBean> m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>();
        // Fresh empty lists replace the old ones, so any code still holding a reference to an old
        // list keeps its old contents.
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_FinishTaskArray(m_FinishTaskArray);
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_ErrorTaskArray(m_ErrorTaskArray);
    }
}
