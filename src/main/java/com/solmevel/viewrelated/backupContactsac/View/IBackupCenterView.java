/*
 * Declares what a backup center view offers its callers: its top layout and title TextView, a
 * setter for the shown path, and the addBackupUIData, addCC and deleteObject operations.
 */
package com.solmevel.viewrelated.backupContactsac.View;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface IBackupCenterView
{
    public TextView getExplore_center_topll_title_tv();

    public LinearLayout getExplore_center_topll();

    /**
     * 改变文中路径
     * @param CurrentSelectStatus_Path 
     */
    public void setTVPath(String CurrentSelectStatus_Path);
    
    public void addBackupUIData();
    
    public void addCC(int type, boolean flag);
    
    public void deleteObject();
}
