// Stand-in for com.google.android.gms.cast.MediaInfo (Google Play services cast), which no
// registry serves; only the members this app calls. build() rejects an empty content id or
// content type with IllegalArgumentException, as the real builder does.
package com.google.android.gms.cast;

import android.text.TextUtils;

public final class MediaInfo {
	public static final int STREAM_TYPE_BUFFERED = 1;

	private final String contentId;
	private int streamType;
	private String contentType;
	private MediaMetadata metadata;

	private MediaInfo(String contentId) {
		this.contentId = contentId;
	}

	public String getContentId() {
		return contentId;
	}

	public int getStreamType() {
		return streamType;
	}

	public String getContentType() {
		return contentType;
	}

	public MediaMetadata getMetadata() {
		return metadata;
	}

	public static class Builder {
		private final MediaInfo info;

		public Builder(String contentId) {
			if (TextUtils.isEmpty(contentId)) {
				throw new IllegalArgumentException("Content ID cannot be empty");
			}
			info = new MediaInfo(contentId);
		}

		public Builder setStreamType(int streamType) {
			info.streamType = streamType;
			return this;
		}

		public Builder setContentType(String contentType) {
			info.contentType = contentType;
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			info.metadata = metadata;
			return this;
		}

		public MediaInfo build() {
			if (TextUtils.isEmpty(info.contentType)) {
				throw new IllegalArgumentException("content type cannot be empty");
			}
			return info;
		}
	}
}
