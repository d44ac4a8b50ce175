/*
 * A custom LinearLayout that inflates a login list with two lists: devices found by the local
 * search, and device records loaded from the database and marked by online status. Whether the
 * record list, its label and the add button show depends on a boolean resource flag. List clicks
 * and messages from the adapters and the add dialog arrive on the internal mHandler, which
 * refreshes adapters, shows toasts or forwards requests to the parent's handler. Choosing a device
 * stores deviceInfo, currentLoginWay and currentSelectRemote, then sends LOGIN_USER_RECORD to the
 * parent, which reads them back through the getters. setParentHandler must be called before any
 * click is possible, and onDestory releases state and stops the polling threads started by
 * startNotifyDataThread.
 */
package com.solmevel.viewrelated.loginac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.TempRemoteInfoFormSN;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteLANDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.p2pmodule.P2PServerDeviceListInstance;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;
import com.solmevel.viewrelated.loginac.view.adapter.LoginPopListRemoteAdapter;
import com.solmevel.viewrelated.loginac.view.adapter.MultiDeviceListAdapter;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义登录列表，用于显示当前网络下搜到的可用设备。
 */

public class LoginList extends LinearLayout {

    // 与加载此View的主父类进行通信的消息
    public static final int LOGIN_USER_RECORD = 401;//当某一条设备被选中时，通知父类进入LoginView
    /**
     * Codes 401 to 403 go out to the parent handler, while 403 and 404 to 410 are handled by
     * mHandler, which is also given to both adapters and the add dialog; 404 is private because
     * only this class posts it.
     */
    public static final int LIST_TO_HOME = 402;//登录框的取消按钮被选中之后，发送消息回去给父类
    public static final int LIST_TO_DEVICEINFO = 403;//获取相应的设备详细信息
    private static final int LOGIN_DEVICELIST_UPDATE = 404;//设备列表更新与显示
    public static final int LIST_TO_REMOTE_ITEM_UPDATE = 405;//远程设备列表显示更新
    public static final int LIST_TO_REMOTE_ITEM_UPDATE_DEL = 406;//远程设备列表显示更新（删除按钮点击时）
    public static final int LIST_TIMER_UPDATE = 407;//定时器更新
    public static final int LIST_ADD_REMOTE_SUCCESS = 408;//添加远程设备成功，接下来(处理成功之后的逻辑)处理
    public static final int LIST_ADD_REMOTE_FAILED = 409;//添加远程设备失败，给用户显示失败
    public static final int LIST_ADD_REMOTE_SHOW_ERROR = 410;//添加远程设备错误显示


    private LayoutInflater inflater;

    /**
     * 成员变量
     */
    private List<DeviceInfo> deviceList;                    //本地设备列表
    /**
     * This same instance is handed to the record adapter, and the database query and online
     * marking change its contents in place, so the adapter shows them after a notify.
     */
    private List<RemoteLANDeviceInfoBean> deviceRecordList;    //历史设备列表
    private ListView mLocalDeviceListView;                    //本地设备列表视图	
    private ListView mRemoteDeviceListView;                    //历史设备列表视
    private MultiDeviceListAdapter mLoginPopListAdapter;    //Adapter
    private LoginPopListRemoteAdapter mLoginRemotePopListAdapter;  //远程(历史设备连接)adapter
    /**
     * The selection the parent reads through getDeviceInfo; set by a list click, by a successful
     * add, or by the constructor when exactly one local device was found.
     */
    private DeviceInfo deviceInfo;                            //设备信息
    private ProgressBar mProgressBar;
    /**
     * volatile so a background loop thread sees the write made on the UI thread by onDestory or
     * setInterrupted.
     */
    private volatile boolean interrupted = false;                    //本地设备列表更新暂停的停止
    private Button mButtonCancel;                            //取消按钮
    private ImageButton mButtonAdd;                            //添加按钮
    /**
     * 1 for local clicks and status-1 record entries, 2 for status-2 record entries and newly
     * added devices.
     */
    private int currentLoginWay = 1;
    /**
     * Set only by the record list and the add path; a local click leaves an earlier value in
     * place.
     */
    private RemoteDeviceInfoBean currentSelectRemote;
    private RelativeLayout mllHistoryDevice;

    /**
     * Null until setParentHandler is called; each forward dereferences it without a check.
     */
    private Handler mParentHandler = null;//此类与主类进行通信的Handler


    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so messages
     * posted from other threads are processed there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) { // 消息的处理回调函数，与Handler.handleMessage类似

            switch (msg.what) {

                case LIST_TO_DEVICEINFO:
                    handlerDisplaySingleDeviceInfo(msg.obj);
                    break;

                case LOGIN_DEVICELIST_UPDATE:
                    // The null check turns refresh messages into no-ops once onDestory has cleared
                    // mProgressBar.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mLoginPopListAdapter.notifyDataSetChanged();
                        boolean isOpenP2P = WDApplication.getInstance().getResources().getBoolean(R.bool.pp_function_switch);
                        // The record adapter is refreshed only with the flag on, matching the
                        // constructor, which hides that list otherwise.
                        if (isOpenP2P) {
                            mLoginRemotePopListAdapter.notifyDataSetChanged();
                        }
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                    break;

                case LIST_TO_REMOTE_ITEM_UPDATE:
                    mLoginRemotePopListAdapter.notifyDataSetChanged();
                    break;

                case LIST_TO_REMOTE_ITEM_UPDATE_DEL:
                    handlerDelRemote(msg.obj);
                    break;
                // msg.obj must be a TempRemoteInfoFormSN, because handlerAddRemoteDevice casts it
                // without a check.
                case LIST_ADD_REMOTE_SUCCESS:
                    handlerAddRemoteDevice(msg.obj);
                    break;
                case LIST_ADD_REMOTE_FAILED:
                    LOG.writeMsg(this, 2, "添加远程设备失败      __mHandler__");
                    String addFailStr = Strings.getString(R.string.Login_MSG_Add_Fail, WDApplication.getInstance());
                    Toast.makeText(WDApplication.getInstance(), addFailStr, Toast.LENGTH_LONG).show();
                    break;
                case LIST_ADD_REMOTE_SHOW_ERROR:
                    String pwdLengEorStr = Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, WDApplication.getInstance());
                    Toast.makeText(WDApplication.getInstance(), pwdLengEorStr, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This constructor skips inflation and leaves every view field null; the rest of the class
     * relies on the two-argument constructor that layout inflation uses.
     */
    public LoginList(Context context) {
        super(context);
    }

    public LoginList(Context context, AttributeSet attrs) {
        super(context, attrs);

        LOG.writeMsg(this, 2, "Loginlist init UI widget __LoginList(structure method)__");

        /*控件的初始化*/
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views as children of this LinearLayout, so
        // the findViewById calls below find them.
        inflater.inflate(R.layout.login_list_info, this);

        login_list_local_tv = (TextView) findViewById(R.id.login_list_local_tv);
        login_list_remote_tv = (TextView) findViewById(R.id.login_list_remote_tv);
        login_list_add_tv = (TextView) findViewById(R.id.login_listll_ll01_tv_remote_add);
        mllHistoryDevice = (RelativeLayout) findViewById(R.id.login_remote_ll);
        mRemoteDeviceListView = (ListView) findViewById(R.id.login_list_lv_remote);
        mLocalDeviceListView = (ListView) findViewById(R.id.login_list_local_lv);
        mButtonAdd = (ImageButton) findViewById(R.id.login_list_remote_add);
        mButtonCancel = (Button) findViewById(R.id.login_listll_ll02_btncancel);
        mProgressBar = (ProgressBar) findViewById(R.id.login_listll_ll01_llpb_pb);
        mProgressBar.setVisibility(View.INVISIBLE);

       /*添加相应的控件监听事件*/
        mLocalDeviceListView.setOnItemClickListener(lvLocalItemClickListener);
        mRemoteDeviceListView.setOnItemClickListener(lvRemoteItemClickListener);

        // Order matters: deviceList must exist before deviceInfoRecordSet, whose online marking
        // compares record serials against it, and before the local adapter is built on the same
        // list object.
        deviceInfoSet();//设备的信息在本地更新

        // Created before the fill because deviceInfoRecordSet writes into this list instead of
        // replacing it.
        deviceRecordList = new ArrayList<>();
        // 历史设备列表信息填充
        deviceInfoRecordSet();

        //初始化弹出列表的adapter，进行赋值
        mLoginPopListAdapter = new MultiDeviceListAdapter(context, mHandler, deviceList);
        mLocalDeviceListView.setAdapter(mLoginPopListAdapter);
        mButtonCancel.setOnClickListener(bt_onClick);

        //远程历史设备的adapter，赋值
        mLoginRemotePopListAdapter = new LoginPopListRemoteAdapter(context,
                mHandler, deviceRecordList);
        mRemoteDeviceListView.setAdapter(mLoginRemotePopListAdapter);
        mButtonAdd.setOnClickListener(addListener);

        // With the flag off, the record list, its label, the add button and its container are
        // hidden, although records were already loaded above.
        boolean isOpenP2P = WDApplication.getInstance().getResources().getBoolean(R.bool.pp_function_switch);

        LOG.writeMsg(this, 2, "The p2p faction ishave open : " + isOpenP2P + "  __LoginList__");

        if (isOpenP2P) {
            login_list_local_tv.setText(Strings.getString(R.string.Login_Label_local_tv, login_list_local_tv.getContext()));
            login_list_remote_tv.setText(Strings.getString(R.string.Login_Label_remote_tv, login_list_remote_tv.getContext()));
            login_list_add_tv.setText(Strings.getString(R.string.Login_Label_Remote_Add, login_list_add_tv.getContext()));
        } else {
            login_list_local_tv.setText(Strings.getString(R.string.Login_Label_Select_Wireless_HD, login_list_local_tv.getContext()));
            login_list_remote_tv.setVisibility(View.GONE);
            mRemoteDeviceListView.setVisibility(View.GONE);
            login_list_add_tv.setVisibility(View.GONE);
            mButtonAdd.setVisibility(View.GONE);
            mllHistoryDevice.setVisibility(View.GONE);
        }
        initUIvalue();
        // Preselects a lone device so getDeviceInfo works without a click; for example a search
        // result of [A] gives A, while zero or two devices leave deviceInfo null.
        if (deviceList != null && deviceList.size() == 1) {
            deviceInfo = deviceList.get(0);
        }
    }

    private TextView login_list_local_tv;
    private TextView login_list_remote_tv;
    private TextView login_list_add_tv;

    private void initUIvalue() {
        mButtonCancel.setText(Strings.getString(R.string.App_Button_Cancel, mButtonCancel.getContext()));
    }

    /**
     * 本地设备列表信息填充
     */
    private void deviceInfoSet() {
        // 使用sdk所提供的拷贝函数获取本地设备列表
        deviceList = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfoWithCopy();
        // Each call replaces deviceList with a fresh copy; an empty list hides the view, one
        // device keeps the layout's own height, and two or more get the fixed height from
        // initListViewHeight.
        LOG.writeMsg(this, 2, "Get local device list listsize is : " + deviceList.size() + "  __deviceInfoSet__");

        //如果列表个数为0隐藏此列表
        if (deviceList != null && deviceList.size() == 0) {
            LOG.writeMsg(this, 2, "Local device list hide  __deviceInfoSet__");
            mLocalDeviceListView.setVisibility(View.GONE);
        } else {
            LOG.writeMsg(this, 2, "Local device list show  __deviceInfoSet__");
            mLocalDeviceListView.setVisibility(View.VISIBLE);

            //判断刷新设备列表显示是否需要改变布局
            if (deviceList.size() >= 2) { //两台及以上设备的刷新布局

                initListViewHeight();
            }
        }

    }

    /**
     * 初始化listView的高度
     */
    private void initListViewHeight() {
        LOG.writeMsg(this, 2, "Device list size > 2 handler(View height show) __initListViewHeight__");
        // New params replace those from the layout file, so the BELOW rule and margins are
        // restated here; 120 dp and 15 dp are converted to pixels using the current context's
        // density.
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listLayoutParams.height = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 120.0F);
        listLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 15.0F);
        listLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 15.0F);
        listLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_list_local_tv);
        mLocalDeviceListView.setLayoutParams(listLayoutParams);
    }

    /**
     * 设备列表更新会启动一个新的线程
     */
    public void startNotifyDataThread() {
        // Shows the progress bar only when local devices exist; each call starts another thread,
        // and all of them loop until interrupted becomes true.
        if (deviceList.size() > 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        new Thread(new LoginListRunnable()).start();
    }

    /**
     * 删除远程设备的消息处理（只记录日志）
     */
    private void handlerDelRemote(Object object) {
        // The object from the delete message is not read; only a log line is written.
        LOG.writeMsg(this, 2, "Delete remote device handler __handlerDelRemote__");
    }

    /**
     * 添加远程设备成功后的处理，进入登录页面
     */
    private void handlerAddRemoteDevice(Object object) {
        LOG.writeMsg(this, 2, "Add remote device success handler __handlerAddRemoteDevice__");
        // Builds a minimal selection: the remote bean gets only the server id and license,
        // deviceInfo only the device id and the loopback IP, and way 2 marks the remote path.
        currentLoginWay = 2;
        TempRemoteInfoFormSN tmpRemote = (TempRemoteInfoFormSN) object;
        RemoteDeviceInfoBean tmpRemoteDeviceInfoBean = new RemoteDeviceInfoBean();
        tmpRemoteDeviceInfoBean.setServerDevId(tmpRemote.getServerDevId());
        tmpRemoteDeviceInfoBean.setServerLicense(tmpRemote.getServerLicense());
        currentSelectRemote = tmpRemoteDeviceInfoBean;
        deviceInfo = new DeviceInfo();
        deviceInfo.setmId(tmpRemote.getDevId());
        deviceInfo.setmIp("127.0.0.1");//p2p登录连接时候，设置默认的ip信息
        enterLoginView();
    }

    /**
     * 发送消息给父类，触发进入登录页面
     */
    public void enterLoginView() {
        LOG.writeMsg(this, 2, "__enterLoginView__");
        // No obj is attached, unlike the local click, so the parent must read getDeviceInfo,
        // getCurrentLoginWay and getCurrentSelectRemoteBean.
        Message msg = new Message();
        msg.what = LOGIN_USER_RECORD;
        mParentHandler.sendMessage(msg);
    }

    // 本地历史设备列表信息填充
    private void deviceInfoRecordSet() {
        LOG.writeMsg(this, 2, "Get remote device list  __deviceInfoRecordSet__");
        // Fills deviceRecordList in place from the database table of stored records.
        SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().acceptAllRecordRemoteLANDevInfo(deviceRecordList);

        //远程需要判断设备是否是在线状态,调用jni的函数进行判断P2P的在线设备列表
        P2PBindNodeList bindNodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
        setRemoteListOnLine(deviceRecordList, bindNodeList);
    }

    /**
     * Derives each record's status: a record whose server id matches a bound node with flag 0 gets
     * 2, then drops to 0 if its serial also equals a local device id; records without a match keep
     * their stored status. E.g. record X (node flag 0, not local) ends as 2, record Y (node flag
     * 0, local) as 0.
     */
    private void setRemoteListOnLine(List<RemoteLANDeviceInfoBean> remoteList, P2PBindNodeList bindNodeList) {
        LOG.writeMsg(this, 2, "Set remote device list is show or hide by remotelist size , remoteListSize is : " + remoteList.size() + "  __setRemoteListOnLine__");
        if (remoteList != null && remoteList.size() == 0) {
            LOG.writeMsg(this, 2, "Set remote device list is hide  __setRemoteListOnLine__");
            mRemoteDeviceListView.setVisibility(View.GONE);
        } else {
            LOG.writeMsg(this, 2, "Set remote device list is show  __setRemoteListOnLine__");
            mRemoteDeviceListView.setVisibility(View.VISIBLE);

            //判断P2P的设备是否离线或者本地设备是否存在
            for (int i = 0; i < remoteList.size(); i++) {
                RemoteLANDeviceInfoBean remoteLANDeviceInfoBean = remoteList.get(i);
                // Each record has two ids: the server id is checked against the node list, the
                // device serial against local device ids.
                String serverDevID = remoteLANDeviceInfoBean.getRemDevInfoBean().getServerDevId();        //serverDevID
                boolean isHeightShow = isDevcieOnlineWithServer(serverDevID, bindNodeList);

                LOG.writeMsg(this, 2, "IsHeightShow(device bind and online) result = " + isHeightShow + " __setRemoteListOnLine__");
                if (isHeightShow) {
                    LOG.writeMsg(this, 2, "Set remote device online status is online  __setRemoteListOnLine__");
                    remoteLANDeviceInfoBean.setIsOnLine(2);

                    //验证P2P列表里面的设备是否也在本地设备列表中
                    for (int w = 0; w < deviceList.size(); w++) {
                        // There is no break, so a second local match only sets 0 again.
                        String remoteID = remoteLANDeviceInfoBean.getDeviceInfoBean().getDeviceSN();
                        String localID = deviceList.get(w).getmId();
                        if (remoteID.equals(localID)) {
                            remoteLANDeviceInfoBean.setIsOnLine(0);//本地设备列表中也有这台设备时，重置在线状态
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that stops at the first node with the same id and flag 0; an empty node list
     * gives false.
     */
    private boolean isDevcieOnlineWithServer(String id, P2PBindNodeList list) {
        LOG.writeMsg(this, 2, "Judge device isBind and isOnline  __isDevcieOnlineWithServer__");
        boolean isOnline = false;//设备是否绑定并在线（默认是离线的）
        for (int i = 0; i < list.getListP2pBindNode().size(); i++) {
            String deviceID = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceID();
            int deviceFlag = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceFlag();
            if (id.equals(deviceID) && deviceFlag == 0) {
                isOnline = true;
                break;
            }
        }

        return isOnline;
    }


    /**
     * Reloads records only with the flag on, then posts a refresh; the reload changes view
     * visibility directly, so call this from the UI thread.
     */
    public void updateReCordList() {
        LOG.writeMsg(this, 2, "Refresh remote device list  __updateReCordList__");
        boolean isOpenP2P = WDApplication.getInstance().getResources().getBoolean(R.bool.pp_function_switch);
        if (isOpenP2P) {
            // 开启的时候才进行查询Record的信息
            deviceInfoRecordSet();
        }
        // Posting lets the adapter notify run on the handler's thread after the current call
        // returns.
        Message msg = new Message();
        msg.what = LOGIN_DEVICELIST_UPDATE;
        mHandler.sendMessage(msg);
    }

    /**
     * 将设备详细信息的请求转发给父类
     */
    private void handlerDisplaySingleDeviceInfo(Object obj) {
        // A fresh Message is built because the incoming one is recycled by the Looper once
        // dispatch ends.
        Message msg = new Message();
        msg.obj = obj;
        msg.what = LIST_TO_DEVICEINFO;
        mParentHandler.sendMessage(msg);
    }

    /**
     * 本地设备列表的Item点击监听
     */
    AdapterView.OnItemClickListener lvLocalItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            // Local clicks always use way 1 and carry the clicked DeviceInfo in msg.obj as well as
            // in deviceInfo.
            currentLoginWay = 1;
            LOG.writeMsg(LoginList.this, 2, "本地列表Item点击事件处理    __lvLocalItemClickListener__");
            deviceInfo = (DeviceInfo) parent.getItemAtPosition(position);

            Message msg = new Message();
            msg.obj = deviceInfo;
            msg.what = LOGIN_USER_RECORD;
            mParentHandler.sendMessage(msg);
        }
    };

    /**
     * 远程设备列表的Item点击监听
     */
    AdapterView.OnItemClickListener lvRemoteItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            RemoteLANDeviceInfoBean selectBean = (RemoteLANDeviceInfoBean) parent.getItemAtPosition(position);

            // While delete buttons are shown, a click only hides them and no login starts.
            if (mLoginRemotePopListAdapter.isShowDel()) {

                LOG.writeMsg(LoginList.this, 2, "历史设备列表Item删除按钮显示时点击事件处理     __lvRemoteItemClickListener__");
                mLoginRemotePopListAdapter.setShowDel(false);
                mLoginRemotePopListAdapter.notifyDataSetChanged();
            } else {

                // Status 2 logs in by way 2 with the loopback IP, status 1 by way 1 with the
                // stored IP; status 0 or any other value ignores the click.
                if (selectBean.getIsOnLine() == 2) {
                    LOG.writeMsg(LoginList.this, 2, "历史设备列表远程设备在线Item点击处理     __lvRemoteItemClickListener__");
                    currentLoginWay = 2;
                    currentSelectRemote = selectBean.getRemDevInfoBean();
                    deviceInfo = selectBean.getDeviceInfoBean().saveAsDevicdInfo();
                    deviceInfo.setmIp("127.0.0.1");//p2p登录连接时候，设置默认的ip信息

                    enterLoginView();
                } else if (selectBean.getIsOnLine() == 1) {
                    LOG.writeMsg(LoginList.this, 2, "历史设备列表本地Item点击事件处理   __lvRemoteItemClickListener__");
                    currentLoginWay = 1;
                    currentSelectRemote = selectBean.getRemDevInfoBean();
                    deviceInfo = selectBean.getDeviceInfoBean().saveAsDevicdInfo();

                    enterLoginView();
                }
            }
        }
    };

    /**
     * 取消按钮点击效果处理
     */
    private OnClickListener bt_onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the cancel button uses this listener, yet the keyboard is hidden after every
            // click.
            if (v.getId() == R.id.login_listll_ll02_btncancel) {
                LOG.writeMsg(LoginList.this, 2, "设备列表界面取消按钮处理     __bt_onClick__");
                mParentHandler.sendEmptyMessage(LIST_TO_HOME);
            }
            UtilTools.hideSoftKeyboard(LoginList.this.getContext(), LoginList.this.getWindowToken());
        }
    };

    /**
     * 添加远程设备按钮
     */
    private OnClickListener addListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showAddDialog();
        }
    };

    public void showAddDialog() {
        LOG.writeMsg(this, 2, "添加远程设备列表按钮点击事件处理     __showAddDialog__");
        // The dialog receives mHandler, whose cases 408 to 410 show the outcome of adding; it is
        // built on the main frame's current context, not this view's.
        AddRemoteDialog dialog = new AddRemoteDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), R.style.wdDialog, mHandler);
        dialog.show();
    }

    /**
     * 对象销毁
     */
    public void onDestory() {
        // Releases references; afterwards refresh messages do nothing because mProgressBar is
        // null, and setting interrupted ends the polling threads.
        if (mButtonCancel != null) {
            mButtonCancel.setBackgroundDrawable(null);
        }
        if (deviceList != null) {
            // Clearing empties the same list object the local adapter holds, before the adapter is
            // detached.
            deviceList.clear();
            deviceList = null;
        }
        if (mLocalDeviceListView != null) {
            mLocalDeviceListView.setAdapter(null);
        }

        inflater = null;
        mLocalDeviceListView = null;
        deviceInfo = null;
        mProgressBar = null;
        mParentHandler = null;
        // The flag is set to true, so every thread started earlier exits.
        interrupted = true;
    }

    private class LoginListRunnable implements Runnable {

        @Override
        public void run() {

            try {
                // 每秒检查一次，直到被中断
                while (!interrupted) {
                    // The flag is polled every 1000 ms, so a thread ends up to about a second
                    // after it is set.
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // An interrupt also ends the thread, because the catch sits outside the while
                // loop.
                e.printStackTrace();
            }
        }

    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Touching empty parts of this view hides the soft keyboard before normal touch handling.
        UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
        return super.onTouchEvent(event);
    }

    // 一系列的set get
    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * A loop thread exits once it sees true; setting false again does not bring back threads that
     * already exited.
     */
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public void setParentHandler(Handler paramHandler) {
        mParentHandler = paramHandler;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Requires a selection: deviceInfo is null until a choice is made, and again after onDestory.
     */
    public void modifyIp(String ipstring) {
        deviceInfo.setmIp(ipstring);
    }

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Returns 1 or 2, as set by the click and add paths; 1 until a choice is made.
     */
    public int getCurrentLoginWay() {
        return currentLoginWay;
    }

    public RemoteDeviceInfoBean getCurrentSelectRemoteBean() {
        return currentSelectRemote;
    }

    // 以下两个方法用于手动刷新设备列表显示
    public void adapterNotifyDataSetChanged() {
        mHandler.sendEmptyMessage(LOGIN_DEVICELIST_UPDATE);
    }

    public void updateDeviceListInfo() {
        // Re-passes the current list to the adapter, then only posts a refresh message, so the
        // redraw happens on the handler's thread.
        if (mLoginPopListAdapter != null && deviceList != null) {
            mLoginPopListAdapter.setmObjects(deviceList);
        }
        adapterNotifyDataSetChanged();
    }


}
