/*
 * Turns a device file path or URL into a Cast MediaInfo for a buffered stream. The title is the
 * last path segment and the content type is chosen from the file extension. buildMediaInfoFromPath
 * converts the path through UtilTools, buildMediaInfo assembles the metadata and the builder, and
 * getMediaType maps the extension. Each step writes a trace line through LOG.
 */
package com.solmevel.viewrelated.dlnaorcastcontrol;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.logmanage.LOG;

import java.util.Locale;

public class ChromeCastPushLogicLayer {
	/**
	 * Build media information.
	 */
	public static MediaInfo buildMediaInfoFromPath(String devFilePath){
		LOG.writeMsg(WDApplication.getInstance(), 4096, "__buildMediaInfoFromPath__");
		MediaInfo mediaInfo =null;
		// The converted value replaces the path, so both the title and the stream URL below come
		// from it.
		devFilePath = UtilTools.getUTF8CodeInfoFromURL(devFilePath);
		// "/Movies/clip.mp4" gives the title "clip.mp4"; with no '/', lastIndexOf returns -1 and
		// the whole string is kept.
		String titleStr = devFilePath.substring(devFilePath.lastIndexOf('/')+1);
		mediaInfo = buildMediaInfo(titleStr, "", "", devFilePath, "", "");
		return mediaInfo;
	}
	
	/**
	 * Get media information by titleStr, SubtitleStr, studioStr, url, imgUrl, bigImageUrl.
	 * @return mediaInfo, or null if it could not be built
	 */
	private static MediaInfo buildMediaInfo(String titleStr, String SubtitleStr, String studioStr, String url, String imgUrl, String bigImageUrl) {
		LOG.writeMsg(WDApplication.getInstance(), 4096, "__buildMediaInfo__");
		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		movieMetadata.putString(MediaMetadata.KEY_TITLE, titleStr);
		movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, SubtitleStr);
		movieMetadata.putString(MediaMetadata.KEY_STUDIO, studioStr);
		movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
		movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
		MediaInfo mediaInfo = null;
		String mMediaType = getMediaType(url);
		try {
			mediaInfo = new MediaInfo.Builder(url)
					.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
					.setContentType(mMediaType)
					.setMetadata(movieMetadata)
					.build();
		} catch (IllegalArgumentException e) {
			mediaInfo = null;
			e.printStackTrace();
		}
		return mediaInfo;
	}
	
	public static String getMediaType(String filePathStr) {
		LOG.writeMsg(WDApplication.getInstance(), 4096, "__getMediaType__");
		String mPicType = "";
		// The text after the last '.' is lowercased with Locale.US so the match does not depend on
		// the device locale. "Song.MP3" becomes "mp3" and maps to "audio/mp3". An unlisted
		// extension, or a name with no '.', falls through and returns "".
		String mType = filePathStr.substring(filePathStr.lastIndexOf('.') + 1);
		String mMediaType = mType;
		mMediaType=mMediaType.toLowerCase(Locale.US);
		if ("mp4".equals(mMediaType)) {
			return mPicType = "video/mp4";
		} else if ("webm".equals(mMediaType)) {
			return mPicType = "video/webm";
		} else if ("m4v".equals(mMediaType)) {
			return mPicType = "video/m4v";
		} else if ("mp3".equals(mMediaType)) {
			return mPicType = "audio/mp3";
		}
		else if ("bmp".equals(mMediaType)) {
			return mPicType = "image/bmp";
		} 
		else if ("gif".equals(mMediaType)) {
			return mPicType = "image/gif";
		} 
		else if ("jpg".equals(mMediaType)) {
			return mPicType = "image/jpeg";
		} 
		else if ("png".equals(mMediaType)) {
			return mPicType = "image/png";
		} 
		else if ("webp".equals(mMediaType)) {
			return mPicType = "image/webp";
		}
		return mPicType;
	}
}
