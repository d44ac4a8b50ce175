/*
 * Declares the operations a center view exposes: its top layout and title text view, a text
 * refresh, teardown, setting a node path, and addCC.
 */
package com.solmevel.viewrelated.setting.wifisetting.iface;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface ICenterView
{
	LinearLayout getExplore_center_topll();
	void uiTextReflush();
	void deleteObject();
   TextView getExplore_center_topll_title_tv();
   void setTVPath(String nodePath);
   
   public void addCC(int comesFrom,boolean addMissing);
   
}
