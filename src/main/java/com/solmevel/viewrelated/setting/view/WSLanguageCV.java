/*
 * Lets the user pick the app language from a fixed list of English, Traditional Chinese and
 * Simplified Chinese. On construction it reads the stored language, builds the choice beans with
 * the matching one marked, and binds them to the list. A tap or the OK button applies the code and
 * rebuilds the beans. It persists the choice through LanguageInfo, then broadcasts
 * "languageChangeNotify" so other components can react. getSystemLanguage separately maps the
 * device locale to one of these codes or "auto".
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WSLanguageCV extends WSCenterView {

	private Context context;

	/**
	 * 语言名称
	 */
	private final String language_english = "English";
	/**
	 * Titles stay in their own script regardless of the active language, so users can find their
	 * language.
	 */
	private final String language_tchinese = "繁体中文";
	private final String language_schinese = "简体中文";

	private WSChooseAdapter wsChooseAdapter;
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();

	public WSLanguageCV(Context context) {
		super(context);
		this.context = context;
		// initObject fills mWsChooseBeans first, so the adapter and height measurement in initUI
		// see all three rows.
		initObject();
		initUI();
	}

	private void initUI() {
		wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		addBeansConflvList();
		
	}

	@Override
	public void uiShow() {
		super.uiShow();
		if (context == null) {
			return;
		}
		// Re-read on every call, so calling uiShow after a language switch refreshes the title.
		setCvTitle(R.string.Settings_Label_Language);
	}
	
	private void initObject() {

		// 获取已设置的语言
		mSelectLanduageCode = LanguageInfo.getInstance()
				.getSetLanguage(context);
		
		// The list has no "auto" row, so a stored "auto" highlights English instead of leaving
		// nothing selected.
		if (mSelectLanduageCode.equals("auto")) {
			mSelectLanduageCode = "english";
		}

		getLanguageBeans();

		

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears every flag first so only the tapped row ends up selected.
		allnotSelect();
		WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
		objBean.setChSelect(true);
		mSelectLanduageCode = objBean.getWSChInfo();
		addBeansConflvList();
		// Saving happens on every tap; the OK button saves the same code again.
		saveChooseLanguage();
	}
	@Override
	public void onClick(View v){
		if(v.getId() == R.id.ws_main_okll_okbtn){
			// 保存语言
			saveChooseLanguage();
		}
		super.onClick(v);
	}

	private void addBeansConflvList() {
		wsChooseAdapter.notifyDataSetChanged();
	}

	/**
	 * 更改语言
	 * 
	 * @param currentLanguage
	 */
	private void updateLanguage(String currentLanguage) {
		// Any code other than "auto" turns automatic language off; "auto" turns it back on.
		Strings.setLanguage(context, currentLanguage);
		if (!currentLanguage.equals("auto")) {
			/**
			 * 当切换为某个语言时
			 */
			LanguageInfo.isAUTO = false;

		} else {
			LanguageInfo.isAUTO = true;

		}
		// Rebuilds the beans from mSelectLanduageCode, so the selection mark is recomputed from
		// the code, not kept from the tap.
		getLanguageBeans();
		addBeansConflvList();

		uiShow();
	}

	private void saveChooseLanguage() {
		updateLanguage(mSelectLanduageCode);// 更新提示信息语言
		// 保存語言
		LanguageInfo.getInstance().setLanguage(mSelectLanduageCode);
		sendDeviceStatusChangeBoradcastNotify();
		
	}

	private void allnotSelect() {
		for (WSChooseBean bean : mWsChooseBeans) {
			bean.setChSelect(false);
		}
	}

	/**
	 * 广播通知 语言已更改
	 */
	public void sendDeviceStatusChangeBoradcastNotify() {
		Intent deviceStatusIntent = new Intent();
		deviceStatusIntent
				.setAction("languageChangeNotify");
		context.sendBroadcast(deviceStatusIntent);
	}

	// 获取Language列表
	public void getLanguageBeans() {
		mWsChooseBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_english);
		wsChooseBean.setWSChInfo("english");
		// Marks a row only on an exact code match; an unmatched code leaves all three unselected.
		if (mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);

		WSChooseBean wsChooseBean1 = new WSChooseBean();
		wsChooseBean1.setWSChTitle(language_tchinese);
		wsChooseBean1.setWSChInfo("tchinese");
		if (mSelectLanduageCode.equals(wsChooseBean1.getWSChInfo())) {
			wsChooseBean1.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean1);

		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setWSChTitle(language_schinese);
		wsChooseBean2.setWSChInfo("schinese");
		if (mSelectLanduageCode.equals(wsChooseBean2.getWSChInfo())) {
			wsChooseBean2.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean2);
	}

	/**
	 * Holds "" until initObject replaces it with the stored code in the constructor.
	 */
	public String mSelectLanduageCode = "";

	private Handler mWSHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	private static final String LANGUAGE_en = "en";
	private static final String LANGUAGE_zh_rCN = "zh-rCN";
	private static final String LANGUAGE_zh_rTW = "zh-rTW";

	// 获取系統的語言
	public String getSystemLanguage() {
		// en zh zh-rCN zh-rTW ...
		String mLocale = Locale.getDefault().getLanguage();
		String mCountry = Locale.getDefault().getCountry();
		String language = "auto";

		/**
		 * 1. 英文 2. 中文简体 zh-rCN 3. 中文繁體 zh-rTW 4. 显示为：Auto-System_Language
		 */
		if (mLocale.equals(LANGUAGE_en)) {
			language = "english";

		} else if ((LANGUAGE_zh_rCN.contains(mLocale) && LANGUAGE_zh_rCN
				.contains(mCountry))) { // zh-rCN = mLocale + "-r" + mCountry
			language = "schinese";

		} else if ((LANGUAGE_zh_rTW.contains(mLocale) && LANGUAGE_zh_rTW
				.contains(mCountry))) {
			language = "tchinese";

		} else {
			language = "auto";
		}

		return language;

	}

}
