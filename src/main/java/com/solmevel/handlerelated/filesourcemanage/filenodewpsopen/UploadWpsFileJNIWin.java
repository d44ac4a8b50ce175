/*
 * Uploads a local file to a path on the device and shows a popup with a progress bar while the
 * upload runs. The constructor builds the popup views and then starts a range upload with this
 * object as the callback. The upload layer reports back through the recallHandle methods, which
 * post messages to mHandler so that view changes run on the looper of the thread that built the
 * object. Callers show the popup with Open_Menu_PopWin. Success or failure closes it, and failure
 * also shows a toast whose text comes from RecErrorInfoBean.
 */
package com.solmevel.handlerelated.filesourcemanage.filenodewpsopen;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;

import iogearnew.wd.activities.R;

public class UploadWpsFileJNIWin implements IRecallHandle {

public final static int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;	
/**
 * 消息定义
 */
private static final int  DFW_CHANGE_PB = 0;

private static final int  DFW_DOWNLOAD_FIAL = 1;

public static final int  DFW_DOWNLOAD_SUCCESS = 2;

public final static int SHOW_ERROR_INFO=3;

/**
 * 文件上传操作类
 */
protected WifiDiskWebDavJNIDaoImpl  wifiDJniDaoImpl;


/**
 * 父视图
 */
private View parent;
/**
 * 弹出框
 */
private PopupWindow mPopupWindow = null;
/**
 * 显示信息
 */
private TextView downloadfile_win_tx_title;
private TextView downloadfile_win_tx_info;
/**
 * 进度条
 */
private ProgressBar downloadfile_win_pb_progress;
/**
 * 关闭按钮
 */
private ImageButton downloadfile_win_close_bt;
/**
 * 弹出框视图
 */
private View popviewlayout;

private String mOpenFileUri;

@SuppressLint("HandlerLeak")
private final Handler mHandler = new Handler() {
@Override
public void dispatchMessage(Message msg) {
switch (msg.what) {
case DFW_CHANGE_PB://更新进度条信息
  showInfo( msg.obj);
  break;
case DFW_DOWNLOAD_FIAL://上传失败
  
  Close_Menu_PopWin(); 
  break;
case DFW_DOWNLOAD_SUCCESS://上传成功
  Close_Menu_PopWin(); 
  break;
case SHOW_ERROR_INFO://显示错误信息
  // The text was already resolved in recallHandleError; only showing it happens here.
  Toast.makeText(parent.getContext(),(String) msg.obj, Toast.LENGTH_SHORT).show();
  break;
default:
  break;  
}
  
  
}
};
/**
 * 
 * @param view
 * @param filepath 上传的文件路径
 * @param savepath 保存在设备的路径
 * @param filename 文件名称
 */
public UploadWpsFileJNIWin(View view,String filepath,String savepath,String filename){
this.parent = view;
initUI();
// initUI must run first because progress messages from the upload call showInfo on the views it
// creates; this works even before the popup is opened.
startUploadWpsFile(filepath, savepath, filename); 
}
/**
 * 上传文件
 * @param filepath 上传的文件路径
 * @param savepath 保存在设备的路径
 * @param filename 文件名称
 * 采用范围上传文件方式
 */
private void startUploadWpsFile(String filepath,String savepath,String filename){
// Returns early only when all three arguments are null; if just one or two are null, the request
// is still sent.
if(filepath == null && filename == null && savepath == null){
return;
}
this.wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
// Registers this object as the callback and tags the request with
// TRANSFER_TASK_UPLOAD_TASK_COMMANDID.
wifiDJniDaoImpl.sendUploadRangeFile(this, filepath,savepath, filename, 0L, 1,TRANSFER_TASK_UPLOAD_TASK_COMMANDID); 
}


public String getOpenFileUri(){
return mOpenFileUri;
}

public void setOpenFileUri(String openFileUri){
  mOpenFileUri = openFileUri;
}
/**
 * 初始化
 */
private void initUI(){
popviewlayout = View.inflate(parent.getContext(), R.layout.downloadfile_win, null);
downloadfile_win_tx_title = (TextView)popviewlayout.findViewById(R.id.downloadfile_win_tx_title);
downloadfile_win_tx_info = (TextView)popviewlayout.findViewById(R.id.downloadfile_win_tx_info);
downloadfile_win_pb_progress = (ProgressBar)popviewlayout.findViewById(R.id.downloadfile_win_pb_progress);
downloadfile_win_close_bt = (ImageButton)popviewlayout.findViewById(R.id.downloadfile_win_close_bt);
downloadfile_win_close_bt.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
Close_Menu_PopWin();		
}
});
downloadfile_win_tx_title.setText(Strings.getString(R.string.Explorer_Label_Saving,parent.getContext()));
// The info text starts as a placeholder and stays hidden, so only the bar reports progress.
downloadfile_win_tx_info.setText("_/_");
downloadfile_win_tx_info.setVisibility(View.INVISIBLE);
}

/**
 * 更新信息
 * @param obj
 */
private void showInfo(Object obj){
// msg.obj must be an Integer; recallHandleProcess boxes the progress value into it.
int pos = (Integer) obj;
downloadfile_win_pb_progress.setProgress(pos);
}
/**
 * 打开弹出框
 */
public void Open_Menu_PopWin(){
// Each call creates a new window around the single view inflated in initUI, sized to its content,
// not focusable, and centred on the parent's window.
mPopupWindow = new PopupWindow(popviewlayout, 
ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
mPopupWindow.setAnimationStyle(R.style.PopupAnimation);//设置动画效果
mPopupWindow.update();		
}
/**
 * 关闭弹出框
 */
public void Close_Menu_PopWin(){
// Does nothing when no popup is showing, so a second close from the button or a late message has
// no effect. After dismissal, the background drawable is cleared and the reference is dropped so
// that Open_Menu_PopWin builds a fresh window.
if (mPopupWindow != null && mPopupWindow.isShowing()) {
mPopupWindow.dismiss();
while (mPopupWindow.isShowing()) {		
}
//回收资源
LinearLayout filemenu = (LinearLayout) popviewlayout.findViewById(R.id.downloadfile_win_layout);
filemenu.setBackgroundDrawable(null);	
mPopupWindow = null;	
System.gc();
}
}

//  上传文件成功
@Override
public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
// Only queues the message; the popup is closed later on the handler's thread.
if (mHandler != null){
mHandler.sendEmptyMessage(DFW_DOWNLOAD_SUCCESS);
}
}

// 上传文件失败
@Override
public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
if (mHandler != null)
{
// The close message is queued before the error-text message, so the popup closes before the toast
// appears. arg1 and arg2 are set to -1 but the handler never reads them.
mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);

//显示错误信息
RecErrorInfo errorInfo = taskreceive.getErrorinfo();
RecErrorInfoBean recErrorInfoBean = new RecErrorInfoBean();
recErrorInfoBean.cloneObject(errorInfo);
Message msg02 = new Message();
msg02.what = SHOW_ERROR_INFO;
msg02.arg1 = -1;
msg02.arg2 = -1;
msg02.obj = recErrorInfoBean.getEroorCodeString(parent.getContext());
mHandler.sendMessage(msg02);
}
}

/**
 * Exception callbacks post nothing, so the popup stays as it is and no message is shown.
 */
@Override
public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

}

//  上传文件进度
@Override
public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

if (mHandler != null){
// The received data must be a RecallProgressInfo. Its value goes straight to
// ProgressBar.setProgress, so it is read on the bar's configured maximum.
RecallProgressInfo recallProgressInfo = (RecallProgressInfo)taskreceive.getReceiveData();
Integer iReceive = recallProgressInfo.getPorgress();
Message message = new Message();  
message.what = DFW_CHANGE_PB;  
message.obj = iReceive;
mHandler.sendMessage(message);
}
}

}
