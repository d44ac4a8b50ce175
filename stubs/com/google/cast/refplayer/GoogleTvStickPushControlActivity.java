// Stand-in for com.google.cast.refplayer.GoogleTvStickPushControlActivity (the cast reference
// player screen), which no registry serves. No Cast device is rebuilt: the screen receives what
// the app sends (extras "media", "startPoint", "shouldStart", "currIndex") and shows it.
package com.google.cast.refplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.castcompanionlibrary.utils.Utils;

public class GoogleTvStickPushControlActivity extends Activity {
	private Bundle mMedia;
	private int mStartPoint;
	private boolean mShouldStart;
	private int mCurrIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMedia = getIntent().getBundleExtra("media");
		mStartPoint = getIntent().getIntExtra("startPoint", 0);
		mShouldStart = getIntent().getBooleanExtra("shouldStart", false);
		mCurrIndex = getIntent().getIntExtra("currIndex", -1);
		TextView view = new TextView(this);
		StringBuilder text = new StringBuilder("No Cast device\n");
		if (null != mMedia) {
			text.append(mMedia.getString(Utils.KEY_TITLE)).append('\n')
					.append(mMedia.getString(Utils.KEY_URL)).append('\n')
					.append(mMedia.getString(Utils.KEY_CONTENT_TYPE));
		}
		view.setText(text);
		setContentView(view);
	}
}
