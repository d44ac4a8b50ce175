/*
 * Builds a settings panel that offers three cache sizes (512M, 1G, 2G) as a single-choice list,
 * plus a button that clears the cache. The constructor reads the saved size through
 * CacheSetHandle, builds the rows, binds them to a WSChooseAdapter and sizes the list to fit its
 * rows. Tapping a row saves that size at once. Pressing the button runs the clear on a worker
 * thread through WSCacheCVThreadHandler. Meanwhile mhandler, after a fixed one-second delay,
 * dismisses the wait indicator and shows the success toast.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.cache.CacheSetHandle;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

public class WSCacheCV extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private LayoutInflater layoutInflater;
	private TextView textview;
	private Button button;
	private ListView listview;
	private WSChooseAdapter wsChooseAdapter;
	/**
	 * Size string of the chosen row, matched to each row with equals: a saved value of "1G"
	 * selects the second row, and a value matching no option leaves every row unselected.
	 */
	public String mSelectCache = "";
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the view. handleMessage ignores msg.what: any message dismisses the wait indicator and shows
	 * the success toast.
	 */
	Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WSCacheCV.this.sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            WDApplication.getInstance().showToast(
                    Strings.getString(R.string.Settings_MSG_Clear_Cache_Sucess, LanguageInfo.isAUTO, context)
                    ,Toast.LENGTH_SHORT);
        }
    };
	private CacheSetHandle cacheSetHandle;
	private List<WSChooseBean> datalist;
	private Context context;

	public WSCacheCV(Context context) {
		super(context);
		this.context = context;
		layoutInflater = LayoutInflater.from(getContext());
		layoutInflater.inflate(R.layout.setting_cache, this);
		textview = (TextView) findViewById(R.id.title);
		button = (Button) findViewById(R.id.setting_cache_button);
		// initCacheData must come first because initChilderUIValue hands datalist to the adapter.
		// The height helper must come last because listview is only assigned inside
		// initChilderUIValue.
		initCacheData();
		initChilderUIValue();
		ListHeightUtils.setListViewHeightBasedOnChildren(listview);
	}
	@SuppressLint("NewApi")
	public void initChilderUIValue() {
		listview = (ListView)findViewById(R.id.setting_cache_listview);
		wsChooseAdapter = new WSChooseAdapter(context, datalist, null);
		listview.setAdapter(wsChooseAdapter);
		listview.setOnItemClickListener((android.widget.AdapterView.OnItemClickListener) this);
		
		findViewById(R.id.setting_cache_button).setOnClickListener(this);
		
		
		textview.setText(Strings.getString(R.string.Settings_Label_Cache, LanguageInfo.isAUTO, context));
		button.setAllCaps(false);
		button.setText(Strings.getString(R.string.Settings_Label_Clear_Cache, LanguageInfo.isAUTO, context));
		setCvTitle(Strings.getString(R.string.Settings_Label_Cache, context));
	}
	/**
	 * Replaces datalist with a fresh three-row list on every call and reloads the saved size, so
	 * the selection flags always reflect storage.
	 */
	private void initCacheData() {
	    cacheSetHandle = CacheSetHandle.getInstance(context);
	    datalist = new ArrayList<WSChooseBean>();
	    
	    mSelectCache = cacheSetHandle.getSetCache();
	    WSChooseBean data = new WSChooseBean();
	    data.setWSChInfo("512M");
	    data.setWSChTitle("512M");
	    data.setChooseType(2);
	    if(mSelectCache.equals(data.getWSChInfo())){
	        data.setChSelect(true);  
	    }
  		datalist.add(data);
  		data = new WSChooseBean();
  		data.setWSChInfo("1G");
  		data.setWSChTitle("1G");
  		data.setChooseType(2);
  		if(mSelectCache.equals(data.getWSChInfo())){
  	        data.setChSelect(true);  
  	    }
  		datalist.add(data);
  		data = new WSChooseBean();
  		data.setWSChInfo("2G");
  		data.setWSChTitle("2G");
  		data.setChooseType(2);
  		if(mSelectCache.equals(data.getWSChInfo())){
  	        data.setChSelect(true);  
  	    }
  		datalist.add(data);
    }
	@Override
	public void onClick(View arg0) {
		// Clear the cache on a worker thread, then report success after a delay
		WSCacheCVThreadHandler threadhandle = new WSCacheCVThreadHandler(this, WSCacheCVThreadHandler.WSCV_CLARE_CACHE);
		Thread thread = new Thread(threadhandle);
		thread.start();
		sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
		Message msg = new Message();
		// The delay, not the worker thread, times the dismissal: the toast appears one second
		// after the click, however long the clear takes.
		msg.what = 26;
		mhandler.sendMessageDelayed(msg, 1000);
		
	}
	
	/**
	 * 处理清除缓存消息事件
	 */
	public void handerMessageclearCache() {

	     // Runs on the worker thread started in onClick, so it must not touch views. The broadcast
	     // is sent after the clear call returns.
	     CacheSetHandle.getInstance(context).clearCache();
		
	    NotifyCode.sendBoradcastNotify("ClearCacheFileNotify");
	    
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Saves the tapped row's size immediately, then moves the adapter's selection to that
		// position; tapping the third row stores "2G".
		WSChooseBean objBean = (WSChooseBean) arg0.getItemAtPosition(arg2);
		mSelectCache = objBean.getWSChInfo(); 
		cacheSetHandle.setCahcheSize(mSelectCache);
		wsChooseAdapter.setSelect(arg2);
		
	}
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Rebuilds the rows and a new adapter from saved state, but does not repeat the list
		// height calculation done in the constructor.
		initCacheData();
		initChilderUIValue();
	}
}
