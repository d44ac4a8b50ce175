// Stand-in for com.google.castcompanionlibrary.cast.VideoCastManager (Cast Companion Library),
// which no registry serves; only the members this app calls. No Cast device is ever found.
package com.google.castcompanionlibrary.cast;

import android.content.Context;

public class VideoCastManager {
	private static VideoCastManager sInstance;

	private Context mContext;
	private final String mApplicationId;
	private int mFeatures;
	private boolean mStopOnDisconnect;

	private VideoCastManager(Context context, String applicationId) {
		mContext = context;
		mApplicationId = applicationId;
	}

	public static synchronized VideoCastManager initialize(Context context, String applicationId,
			Class<?> targetActivity, String dataNamespace) {
		if (null == sInstance) {
			sInstance = new VideoCastManager(context, applicationId);
		}
		return sInstance;
	}

	public void enableFeatures(int capabilities) {
		mFeatures = capabilities;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setStopOnDisconnect(boolean stopOnDisconnect) {
		mStopOnDisconnect = stopOnDisconnect;
	}
}
