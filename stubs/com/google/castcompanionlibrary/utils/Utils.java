// Stand-in for com.google.castcompanionlibrary.utils.Utils (Cast Companion Library), which no
// registry serves; only the members this app calls. Preferences go to the default shared
// preferences; a MediaInfo travels as a Bundle, as in the library.
package com.google.castcompanionlibrary.utils;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

public class Utils {
	public static final String KEY_URL = "movie-urls";
	public static final String KEY_CONTENT_TYPE = "content-type";
	public static final String KEY_STREAM_TYPE = "stream-type";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SUBTITLE = "subtitle";
	public static final String KEY_STUDIO = "studio";

	public static Bundle fromMediaInfo(MediaInfo info) {
		if (null == info) {
			return null;
		}
		Bundle wrapper = new Bundle();
		wrapper.putString(KEY_URL, info.getContentId());
		wrapper.putString(KEY_CONTENT_TYPE, info.getContentType());
		wrapper.putInt(KEY_STREAM_TYPE, info.getStreamType());
		MediaMetadata md = info.getMetadata();
		if (null != md) {
			wrapper.putString(KEY_TITLE, md.getString(MediaMetadata.KEY_TITLE));
			wrapper.putString(KEY_SUBTITLE, md.getString(MediaMetadata.KEY_SUBTITLE));
			wrapper.putString(KEY_STUDIO, md.getString(MediaMetadata.KEY_STUDIO));
		}
		return wrapper;
	}

	public static void saveFloatToPreference(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply();
	}

	public static String getStringFromPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
