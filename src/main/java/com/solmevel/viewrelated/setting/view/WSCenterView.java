/*
 * Builds a settings screen from the ws_main_info layout: four sections, each a block with a title
 * TextView and a ListView, plus an info row, a row holding a save button, and a refresh button.
 * Each constructor inflates the layout, stores the context and looks up the children through the
 * setters. initUI then hides the four section titles, blocks two to four, the info row and the
 * save row. setUIListener routes item clicks from all four lists, and clicks from the info row and
 * save button, to this view. onClick and onItemClick are empty here, so that behaviour has to come
 * from overrides or from code that works through the public getters.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class WSCenterView extends CenterView implements AdapterView.OnItemClickListener,View.OnClickListener {
	/** 刷新界面 */
	public static final int WSCV_REFRESH_UI = 1;
	/** 展示提示框*/
	public static final int WSCV_SHOW_PG = 2;
	/** 发送命令 */
	public static final int WSCV_SEND_CMD = 3;
	/** 关闭提示框 */
	public static final int WSCV_CLOSE_PG = 4;
	/**跳转到channel页面*/
	public static final int WSCV_REGION_TO_CHANNEL = 1008;
	/**intaccess跳转到intset*/
	public static final int WSCV_INTACC_TO_INTSET = 1001;
	/**channel跳转到wifiset*/
	public static final int WSCV_CHANNEL_TO_WIFISET = 1002;
	/**跳转到语言设置*/
	public static final int WSCV_TO_LANSET = 1003;
	/**跳转到系统设置*/
	public static final int WSCV_TO_SYSTEMSET = 1004;
	/**跳转到网络设置*/
	public static final int WSCV_TO_INTSET = 1005;
	/**改变语言*/
	public static final int WSCV_CHANGE_LANGUAGE = 1006;
	/**注销*/
	public static final int WSCV_LOGOUT = 1007;
	/**
	 * The four section blocks; only the first stays visible after initUI.
	 */
	private LinearLayout ws_main_onell;
	private LinearLayout ws_main_twoll;
	private LinearLayout ws_main_threell;
	private LinearLayout ws_main_fourll;
	/**
	 * Looked up from the twotitle id, and only by the single-argument constructor.
	 */
	private RelativeLayout ws_main_two_ll;
	
	private Button explore_btn_refresh;
	
	
	private LinearLayout ws_main_infoll;
	private TextView ws_main_onell_tv;
	private TextView ws_main_twoll_tv;
	private TextView ws_main_threell_tv;
	private TextView ws_main_fourll_tv;
	
	private ListView ws_main_onell_lv;
	private ListView ws_main_twoll_lv;
	private ListView ws_main_threell_lv;
	private ListView ws_main_fourll_lv;
	private LinearLayout ws_main_okll;
	private Button ws_main_okll_okbtn;
	
	/**
	 * Read by uiShow and setExplore_btn_refresh to resolve localized strings, so it must be set
	 * before either one runs.
	 */
	private Context context;

	public WSCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getInflater().inflate(R.layout.ws_main_info, this);
		// Assigned before the lookups because setExplore_btn_refresh, called below, reads context
		// for its label.
		this.context = context;
		setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
		setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
		setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
		setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
		
		setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
		// The save row is stored through setWs_main_fivell, which fills the field that
		// getWs_main_okll returns.
		setWs_main_fivell((LinearLayout) findViewById(R.id.ws_main_okll));
		setWs_main_okll_okbtn((Button)findViewById(R.id.ws_main_okll_okbtn));
		setExplore_btn_refresh((Button)findViewById(R.id.explore_btn_refresh));
		
		setWs_main_onell_tv((TextView)findViewById(R.id.ws_main_onell_tv));
		setWs_main_twoll_tv((TextView)findViewById(R.id.ws_main_twoll_tv));
		setWs_main_threell_tv((TextView)findViewById(R.id.ws_main_threell_tv));
		setWs_main_fourll_tv((TextView)findViewById(R.id.ws_main_fourll_tv));
		
		setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
		setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
		setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
		setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));
		
		// initUI and setUIListener dereference most of the looked-up children, so a layout missing
		// one of those ids fails here with a NullPointerException.
		initUI();
		setUIListener();
	}
	
	/**
	 * Same steps as the two-argument constructor, plus the lookup of ws_main_two_ll; views built
	 * through the other constructor get null from getTwoTile.
	 */
	public WSCenterView(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_main_info, this);
		this.context = context;
		setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
		setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
		setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
		setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
		
		setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
		setWs_main_fivell((LinearLayout) findViewById(R.id.ws_main_okll));
		setWs_main_okll_okbtn((Button)findViewById(R.id.ws_main_okll_okbtn));
		ws_main_two_ll = (RelativeLayout) findViewById(R.id.twotitle);
		setExplore_btn_refresh((Button)findViewById(R.id.explore_btn_refresh));
		
		setWs_main_onell_tv((TextView)findViewById(R.id.ws_main_onell_tv));
		setWs_main_twoll_tv((TextView)findViewById(R.id.ws_main_twoll_tv));
		setWs_main_threell_tv((TextView)findViewById(R.id.ws_main_threell_tv));
		setWs_main_fourll_tv((TextView)findViewById(R.id.ws_main_fourll_tv));
		
		setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
		setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
		setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
		setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));
		
		initUI();
		setUIListener();
	}
	
	
	/**
	 * All four lists and both clickable rows report to this one object; the AdapterView or View
	 * argument tells which one fired.
	 */
	private void setUIListener() {
		ws_main_onell_lv.setOnItemClickListener(this);
		ws_main_twoll_lv.setOnItemClickListener(this);
		ws_main_threell_lv.setOnItemClickListener(this);
		ws_main_fourll_lv.setOnItemClickListener(this);
		ws_main_infoll.setOnClickListener(this);
		ws_main_okll_okbtn.setOnClickListener(this);
		// Makes the info row focusable, so key-based navigation can reach it.
		ws_main_infoll.setFocusable(true);
	}

	/**
	 * Everything hidden here stays hidden until other code changes its visibility; the first
	 * block, its list, the twotitle row and the refresh button keep their layout visibility.
	 */
	private void initUI() {
		ws_main_onell_tv.setVisibility(View.GONE);
		ws_main_twoll_tv.setVisibility(View.GONE);
		ws_main_threell_tv.setVisibility(View.GONE);
		ws_main_fourll_tv.setVisibility(View.GONE);
		ws_main_okll.setVisibility(View.GONE);
		ws_main_twoll.setVisibility(View.GONE);
		ws_main_threell.setVisibility(View.GONE);
		ws_main_fourll.setVisibility(View.GONE);
		ws_main_infoll.setVisibility(View.GONE);
		uiShow();
	}

	/**
	 * Public, so the save label can be applied again. setAllCaps(false) keeps the localized text
	 * in its own case, and the annotation silences lint's API-level warning for that call.
	 */
	@SuppressLint("NewApi")
    public void uiShow() {
		ws_main_okll_okbtn.setAllCaps(false);
		ws_main_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
	}
	
	/**
	 * Both listener callbacks are empty, so the clicks registered in setUIListener have no effect
	 * in this class.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		
	}

	/**
	 * Plain accessors for the looked-up children, letting other code fill the lists and titles and
	 * set the visibility of each section.
	 */
	public LinearLayout getWs_main_onell() {
		return ws_main_onell;
	}

	public void setWs_main_onell(LinearLayout ws_main_onell) {
		this.ws_main_onell = ws_main_onell;
	}

	public LinearLayout getWs_main_twoll() {
		return ws_main_twoll;
	}

	public void setWs_main_twoll(LinearLayout ws_main_twoll) {
		this.ws_main_twoll = ws_main_twoll;
	}

	public LinearLayout getWs_main_threell() {
		return ws_main_threell;
	}

	public void setWs_main_threell(LinearLayout ws_main_threell) {
		this.ws_main_threell = ws_main_threell;
	}

	public LinearLayout getWs_main_fourll() {
		return ws_main_fourll;
	}

	public void setWs_main_fourll(LinearLayout ws_main_fourll) {
		this.ws_main_fourll = ws_main_fourll;
	}
	
	public TextView getWs_main_onell_tv() {
		return ws_main_onell_tv;
	}

	public void setWs_main_onell_tv(TextView ws_main_onell_tv) {
		this.ws_main_onell_tv = ws_main_onell_tv;
	}

	public TextView getWs_main_twoll_tv() {
		return ws_main_twoll_tv;
	}

	public void setWs_main_twoll_tv(TextView ws_main_twoll_tv) {
		this.ws_main_twoll_tv = ws_main_twoll_tv;
	}
	

	public TextView getWs_main_threell_tv() {
		return ws_main_threell_tv;
	}

	public void setWs_main_threell_tv(TextView ws_main_threell_tv) {
		this.ws_main_threell_tv = ws_main_threell_tv;
	}

	public TextView getWs_main_fourll_tv() {
		return ws_main_fourll_tv;
	}

	public void setWs_main_fourll_tv(TextView ws_main_fourll_tv) {
		this.ws_main_fourll_tv = ws_main_fourll_tv;
	}

	public ListView getWs_main_onell_lv() {
		return ws_main_onell_lv;
	}

	public void setWs_main_onell_lv(ListView ws_main_onell_lv) {
		this.ws_main_onell_lv = ws_main_onell_lv;
	}

	public ListView getWs_main_twoll_lv() {
		return ws_main_twoll_lv;
	}

	public void setWs_main_twoll_lv(ListView ws_main_twoll_lv) {
		this.ws_main_twoll_lv = ws_main_twoll_lv;
	}

	public ListView getWs_main_threell_lv() {
		return ws_main_threell_lv;
	}

	public void setWs_main_threell_lv(ListView ws_main_threell_lv) {
		this.ws_main_threell_lv = ws_main_threell_lv;
	}

	public ListView getWs_main_fourll_lv() {
		return ws_main_fourll_lv;
	}

	public void setWs_main_fourll_lv(ListView ws_main_fourll_lv) {
		this.ws_main_fourll_lv = ws_main_fourll_lv;
	}

	public LinearLayout getWs_main_okll() {
		return ws_main_okll;
	}

	/**
	 * Assigns ws_main_okll, the save row that getWs_main_okll returns.
	 */
	public void setWs_main_fivell(LinearLayout ws_main_okll) {
		this.ws_main_okll = ws_main_okll;
	}
	
	public Button getWs_main_okll_okbtn() {
		return ws_main_okll_okbtn;
	}

	public void setWs_main_okll_okbtn(Button ws_main_okll_okbtn) {
		this.ws_main_okll_okbtn = ws_main_okll_okbtn;
	}
	
	public LinearLayout getWs_main_infoll() {
		return ws_main_infoll;
	}

	public void setWs_main_infoll(LinearLayout ws_main_infoll) {
		this.ws_main_infoll = ws_main_infoll;
	}
	
	public Button getExplore_btn_refresh() {
		return explore_btn_refresh;
	}

	/**
	 * Not a plain setter: it also turns off all-caps and sets the localized refresh label. context
	 * must already be assigned, and a null button throws a NullPointerException.
	 */
	@SuppressLint("NewApi")
	public void setExplore_btn_refresh(Button explore_btn_refresh) {
		this.explore_btn_refresh = explore_btn_refresh;
		this.explore_btn_refresh.setAllCaps(false);
		explore_btn_refresh.setText(Strings.getString(R.string.Settings_WIFI_refresh, LanguageInfo.isAUTO, context));
	}
	
	/**
	 * Returns the twotitle layout, or null when the view was built by the two-argument
	 * constructor.
	 */
	public RelativeLayout getTwoTile(){
		return ws_main_two_ll ;
	}


}
