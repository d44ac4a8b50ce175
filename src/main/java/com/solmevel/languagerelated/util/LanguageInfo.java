package com.solmevel.languagerelated.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:界面语言设置. isAUTO true: strings come from the platform resources; false: from
 * the table Strings loaded for the chosen language. The choice is kept in preferences.
 */
public class LanguageInfo {

	public static boolean isAUTO = true;

	private static final String PREFS_NAME = "languageRecord";
	private static final String KEY_LANGUAGE = "language";

	private static LanguageInfo languageInfo = null;
	private SharedPreferences languageRecord = null;

	public static synchronized LanguageInfo getInstance()
	{
		if (languageInfo == null)
			languageInfo = new LanguageInfo();
		return languageInfo;
	}

	/**
	 * The chosen language name ("auto" or one of Strings.LANGUAGE_*).
	 */
	public String getSetLanguage(Context context)
	{
		return getLanguageRecord(context).getString(KEY_LANGUAGE, Strings.LANGUAGE_AUTO);
	}

	/**
	 * Reads the kept choice and shows the strings accordingly: "auto" from the platform, a chosen
	 * language from its table.
	 */
	public SharedPreferences getLanguageRecord(Context context)
	{
		if (languageRecord == null)
			languageRecord = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		isAUTO = Strings.LANGUAGE_AUTO.equals(languageRecord.getString(KEY_LANGUAGE, Strings.LANGUAGE_AUTO));
		return languageRecord;
	}

	public void setLanguage(String language)
	{
		if (languageRecord != null)
			languageRecord.edit().putString(KEY_LANGUAGE, language).commit();
	}
}
