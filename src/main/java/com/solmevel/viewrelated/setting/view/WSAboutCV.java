/*
 * Settings page that shows the app name in the current language and the installed package's
 * version name. The constructor inflates the layout into this view and fills both labels;
 * refreshChildValue fills them again, so the name follows a language change.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 关于界面  显示应用名称与版本
 */
public class WSAboutCV extends CenterView {

	private Context context;
	private TextView ws_about_ll_nametv;
	private TextView ws_about_ll_versiontv;

	public WSAboutCV(Context context) {
		super(context);
		this.context = context;
		getInflater().inflate(R.layout.ws_about_info, this);
		ws_about_ll_nametv = (TextView) findViewById(R.id.ws_about_ll_nametv);
		ws_about_ll_versiontv = (TextView) findViewById(R.id.ws_about_ll_versiontv);
		initUI();
	}

	private void initUI() {
		ws_about_ll_nametv.setText(Strings.getString(R.string.App_Name, LanguageInfo.isAUTO, context));
		String version = "";
		try {
			// The version is read from the installed package; if the lookup fails, the label is
			// left empty.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ws_about_ll_versiontv.setText(version);
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initUI();
	}
}
