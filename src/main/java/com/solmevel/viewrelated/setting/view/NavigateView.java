/*
 * Keeps a stack of CenterView screens inside one RelativeLayout, showing only the top entry and
 * copying its title into a TextView. Navigation runs either through the public push and pop
 * methods or through Handler messages whose what codes select the same operations. Each pushed
 * view is given that Handler, so it can post commands back. mShowViewArray and mShowView are
 * shared by all operations: the list's last element is the screen attached to mParentView. Popping
 * while only one screen is stacked leaves the stack as it is and falls back to the home command,
 * which broadcasts a settings restart.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

public class NavigateView {

    
    /**
     * Navigation stack in push order, whose last element is the screen on display. addNewView
     * compares entries by reference, so it never adds the same instance twice.
     */
    private ArrayList<CenterView> mShowViewArray = new ArrayList<CenterView>();    
    protected RelativeLayout mParentView;
    protected TextView mShowTextTitle;
    /**
     * The view currently attached to mParentView, kept separately so it can be detached before the
     * next one is added.
     */
    private CenterView mShowView = null;
    
    /**
     * Given to every pushed view through setHandler. It is either supplied by the caller or built
     * by initCommandHandler.
     */
    protected Handler mHandler = null;
    
    /**
     * Values of Message.what read by handlerMessageCommandHandler; any code without a case there
     * falls to the default branch and is ignored.
     */
    public static final int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND         = 11;
    public static final int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND         = 12;
    public static final int HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW         = 21;
    public static final int HANDLER_MESSAGE_NAVBAR_CLEAR_PUSH_ALLVIEW   = 22;
    public static final int HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH        = 24;
    public static final int HANDLER_MESSAGE_NAVBAR_POPALL               = 25;
    public static final int HANDLER_MESSAGE_NAVBAR_WAIT                 = 26;
    public static final int HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS         = 27;
    public static final int HANDLER_MESSAGE_NAVBAR_LANGUAGE             = 28;
    
    
    @SuppressLint("HandlerLeak")
    protected void initCommandHandler(){
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the UI thread. Overriding dispatchMessage instead of
        // handleMessage sends every message straight to handlerMessageCommandHandler.
        mHandler= new Handler() 
        {  
            @Override 
            public void dispatchMessage(Message msg) 
            {
                handlerMessageCommandHandler(msg); 
            }
        };
    }
    
    /**
     * The two push codes require msg.obj to be a CenterView, or the cast throws.
     */
    protected void handlerMessageCommandHandler(Message msg){
        switch(msg.what)
        {
            case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND:
                popFromNavigateView();
                break;
            case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND:
                handlerMessageHomeCommand();
                break;
            case HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW:
                pushToNavigateView((CenterView)msg.obj);
                break;
            case HANDLER_MESSAGE_NAVBAR_CLEAR_PUSH_ALLVIEW:
                pushViewClearBefore((CenterView)msg.obj);
                break;
            case HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH:
                popFromNavigateViewRefresh();
                break;
            case HANDLER_MESSAGE_NAVBAR_POPALL:
                popAllNavigateView();
                break;
            case HANDLER_MESSAGE_NAVBAR_WAIT:
            	// The progress window's parent is switched to the visible screen before the window
            	// is shown.
            	MainFrameHandleInstance.getInstance().alterProgressParentView(mShowView);
    			MainFrameHandleInstance.getInstance().showProgressWin(true);
                break;
            case HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS:
            	MainFrameHandleInstance.getInstance().showProgressWin(false);
                break;
            default:
                break ;
        }
    }
    
    public NavigateView(Handler handler , RelativeLayout parentView,CenterView pRootShowView,TextView pShowTextTitle){    
        
        // Parent and title must be set before initRootViewInfo, because pushing the root detaches
        // from mParentView and writes the title.
        mParentView = parentView;
        mShowTextTitle = pShowTextTitle;
        
        // Only a null handler makes this object build its own. With a caller's handler, commands
        // that views post are processed by whatever that handler does.
        if(handler == null){
            initCommandHandler();
        } else {
            mHandler = handler;
        }
        initRootViewInfo(pRootShowView);
    }
    
    /**
     * The root becomes the first entry. The pop methods never remove it, so it stays at the bottom
     * until popAllNavigateView or a clearing push.
     */
    protected void initRootViewInfo(CenterView rootShowView){
        pushToNavigateView(rootShowView);
    }
    
    /**
     * Reached when back or close is pressed with only the root stacked: hides any progress window,
     * then broadcasts settingRestart through NotifyCode.
     */
    protected void handlerMessageHomeCommand(){
    	MainFrameHandleInstance.getInstance().showProgressWin(false);
        NotifyCode.sendBoradcastNotify("settingRestart", 0, "");
    }
    
    /**
     * Calls deleteObject on every stacked view and empties the stack. The views stay attached to
     * mParentView, and mShowView keeps its reference. The null check covers a list already
     * released by clearPropertyInfo.
     */
    public void unregistBrocast() {
        if (null != mShowViewArray) {
            for (int i = 0; i < mShowViewArray.size(); i++) {
                CenterView curShowView = mShowViewArray.get(i);
                clearViewAtMemory(curShowView);
            }
            mShowViewArray.clear();
        }
    }

    /**
     * Does nothing in this class; getNextNeedShowStyle likewise returns its argument unchanged.
     */
    protected void changeCurShowViewShowStyle(int nShowStyle){
        
    }
    
    protected int getNextNeedShowStyle(int nCurShow){
        return nCurShow;
    }
    
    /**
     * Pushes newView unless that same instance is already stacked, then returns the top of the
     * stack. Example: with stack [A, B], pushing A adds nothing and returns B, so B stays on
     * screen and its title overwrites A's.
     */
    protected CenterView addNewView(CenterView newView){
        if(!isExistView(newView)){
            newView.setHandler(mHandler);
            mShowTextTitle.setText(newView.getStrTitle());
            mShowViewArray.add(newView);
        } 
        return getLastView();
    }
    
    private void pushViewClearBefore(CenterView newView){
        // The stack is emptied first, so newView ends up as the only entry and the new root.
        popAllNavigateView();
        mParentView.removeView(mShowView);
        mShowView = addNewView(newView);
        mParentView.addView(mShowView);
    }
    
    /**
     * Uses ==, so a different instance that is equal by equals() is still treated as new.
     */
    protected boolean isExistView(CenterView newView){
        boolean isExist = false;
        for(int index=0;index<mShowViewArray.size();index++){
            CenterView currentViewObj = mShowViewArray.get(index);
            if(newView == currentViewObj){
                isExist = true;
                break;
            }
        }
        
        return isExist;
    }
    
    public void refreshTitle(){
        if(mShowViewArray != null && mShowViewArray.size()>0){
            CenterView showView = mShowViewArray.get(mShowViewArray.size()-1);
            if(showView!=null)
                mShowTextTitle.setText(showView.getStrTitle());
        }
    }
    
    /**
     * Returns null on an empty stack. Otherwise it also copies the top screen's title into
     * mShowTextTitle, which keeps the title in step after every push and pop.
     */
    protected CenterView getLastView(){
        CenterView showView = null;
        int nViewSize = mShowViewArray.size();
        if(nViewSize>0){
            showView = mShowViewArray.get(nViewSize-1);
            mShowTextTitle.setText(showView.getStrTitle());
        }
        return showView;
    }

    
    public  void pushToNavigateView(CenterView newView){
        // removeAllViews clears everything in mParentView, not only the previous screen, so
        // afterwards the parent holds just the new top.
        mParentView.removeView(mShowView);
        mParentView.removeAllViews();
        mShowView = addNewView(newView);
        mParentView.addView(mShowView);
    }
    
    public void popFromNavigateViewRefresh(){
        // Pops only while at least two screens are stacked. With the root alone it runs the home
        // command instead.
        if(mShowViewArray.size()-1>0){
            CenterView curShowView = mShowViewArray.remove(mShowViewArray.size()-1);
            clearViewAtMemory(curShowView);
            mParentView.removeView(mShowView);
            mShowView = getLastView();
            // The revealed screen reloads its values before it is attached again.
            mShowView.refreshChildValue();
            mParentView.addView(mShowView);
        } else {
            handlerMessageHomeCommand();
        }
    }
    
    public  void popFromNavigateView(){
    	MainFrameHandleInstance.getInstance().showProgressWin(false);
    	// These flags record what was popped and what is revealed, so the revealed screen can be
    	// refreshed after it is attached.
    	boolean isLastViewWifiIpSetting=false;
    	boolean isCurrentInternetSetting=false;
    	boolean isFinishInputSSIDCV=false;
    	
        if(mShowViewArray.size()-1>0){
            CenterView curShowView = mShowViewArray.remove(mShowViewArray.size()-1);
            // Popping one of these screens back to a WSInternetSetCV triggers refluseUI on it.
            if(curShowView instanceof WSWifiIpSetCV || 
            		curShowView instanceof WSInputSSIDCV || 
            		curShowView instanceof WSStaticCV || 
            		curShowView instanceof WSDHCPCV || 
            		curShowView instanceof WSPppoeCV)
            {
            	isLastViewWifiIpSetting=true;
            }
            // Popping WSInputSSIDSecurityCV back to a WSInputSSIDCV triggers refreshChildValue on
            // it.
            if(curShowView instanceof WSInputSSIDSecurityCV)
            {
            	isFinishInputSSIDCV=true;
            }
            // The popped view is torn down before the revealed one is attached.
            clearViewAtMemory(curShowView);
            mParentView.removeView(mShowView);
            mShowView = null;
            mShowView = getLastView();
            if(mShowView instanceof WSInternetSetCV)
            {
            	isCurrentInternetSetting=true;
            }
            mParentView.addView(mShowView);
            mParentView.requestFocusFromTouch();
            if(mShowView instanceof WSInputSSIDCV && isFinishInputSSIDCV){
                ((WSInputSSIDCV)mShowView).refreshChildValue();
            }
            if(isLastViewWifiIpSetting && isCurrentInternetSetting)
            {            	
            	((WSInternetSetCV)mShowView).refluseUI();
            }
        }else {
          
            handlerMessageHomeCommand();
        }
    }
    
    public void popAllNavigateView(){
    	// Resets the shared static App.searchFileListView every time the stack is emptied.
    	App.searchFileListView = null;
        // The loop calls clearViewAtMemory on every entry above the root. The final clear() drops
        // the root without calling deleteObject on it. Views attached to mParentView are left in
        // place.
        while(mShowViewArray.size()-1>0){
            CenterView curShowView = mShowViewArray.remove(mShowViewArray.size()-1);
            clearViewAtMemory(curShowView);
        }
        mShowViewArray.clear();
    }

    /**
     * Accepts any View but casts it to CenterView. A failing cast or deleteObject is printed and
     * swallowed, so a loop over the stack keeps going.
     */
    public  void clearViewAtMemory(View showView){
        if(showView!=null){
            try{
                ((CenterView)showView).deleteObject();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * After this the stack is null. Only unregistBrocast and refreshTitle check for that, so other
     * navigation calls need a new list from setShowViewArray first.
     */
    public void clearPropertyInfo(){     
        if(mShowViewArray != null){
            mShowViewArray.clear();
            mShowViewArray = null;
        }
        
    }

    public ArrayList<CenterView> getShowViewArray() {
        return mShowViewArray;
    }
    
    /**
     * Replaces the stack by reference; mShowView and the parent layout are not changed to match.
     */
    public void setShowViewArray(ArrayList<CenterView> pShowViewArray) {
        mShowViewArray = pShowViewArray;
    }
    
    public Handler getmHandler() {
        return mHandler;
    }
    
    /**
     * Views already pushed keep the handler they were given.
     */
    public void setmHandler(Handler pmHandler) {
        mHandler = pmHandler;
    }
    
    
    
}
