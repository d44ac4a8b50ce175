// Stand-in for com.google.android.gms.common.images.WebImage (Google Play services), which no
// registry serves with the cast library; only the members this app calls.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
	private final Uri url;

	public WebImage(Uri url) {
		this.url = url;
	}

	public Uri getUrl() {
		return url;
	}
}
