package com.solmevel.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.solmevel.application.WDApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 公共工具. Paths and names travel to the device URL-encoded in UTF-8 and are decoded again for
 * display and local use.
 */
public class UtilTools {

	private static final String CODE_UTF8 = "UTF-8";

	/**
	 * Encodes a device path: every character except letters, digits and "-_.*" becomes its UTF-8
	 * %XX form, a space becomes %20, and the "/" separators stay as they are.
	 */
	public static String getURLCodeInfoFromUTF8(String info)
	{
		if (info == null)
			return null;
		try {
			return URLEncoder.encode(info, CODE_UTF8).replace("+", "%20").replace("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Encodes a single value (search word, zone, cloud path as a parameter): unlike
	 * getURLCodeInfoFromUTF8, "/" is encoded too. A space becomes %20.
	 */
	public static String getUTF8Info2(String info)
	{
		if (info == null)
			return null;
		try {
			return URLEncoder.encode(info, CODE_UTF8).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Decodes %XX sequences (UTF-8). A "+" stays a "+", since names may hold it. Text that is not
	 * valid encoded text (a "%" not followed by two hex digits) comes back unchanged.
	 */
	public static String getUTF8CodeInfoFromURL(String info)
	{
		if (info == null)
			return null;
		try {
			return URLDecoder.decode(info.replace("+", "%2B"), CODE_UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// not encoded text, e.g. a name holding "100%"
		}
		return info;
	}

	/**
	 * Decodes a path, URL or name the device sent encoded, as getUTF8CodeInfoFromURL does.
	 */
	public static String getInfoUTF8toStr(String info)
	{
		return getUTF8CodeInfoFromURL(info);
	}

	public static String strSpaceConversionTo20(String str)
	{
		return str.replace(" ", "%20");
	}

	public static void hideSoftKeyboard(Context context, IBinder windowToken)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * 获取本地音乐专辑图片, null when the file has none.
	 */
	public static Bitmap getLocalMusicBitmap(String path)
	{
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			byte[] art = retriever.getEmbeddedPicture();
			if (art != null)
				bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static void createFolderInSdcard(String path)
	{
		File folder = new File(path);
		if (!folder.exists())
			folder.mkdirs();
	}

	public static void createFileInfSdcard(String path)
	{
		File file = new File(path);
		if (!file.exists())
		{
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True when the phone is connected through Wi-Fi.
	 */
	public static boolean isHaveWifiNet()
	{
		ConnectivityManager cm = (ConnectivityManager) WDApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Last part of a path: "/mnt/sda1" gives "sda1".
	 */
	public static String getFileName(String path)
	{
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * Folder part of a path without the last "/": "/a/b/c.jpg" gives "/a/b".
	 */
	public static String getFilePath(String path)
	{
		int index = path.lastIndexOf("/");
		if (index < 0)
			return "";
		return path.substring(0, index);
	}

	/**
	 * A size given in KB as text, shown as KB, MB, GB or TB.
	 */
	public static String FormetkbTo(String kbValue)
	{
		try {
			return formetSize(Long.parseLong(kbValue.trim()) * 1024);
		} catch (NumberFormatException e) {
			return kbValue;
		}
	}

	/**
	 * A size given in bytes as text, shown as B, KB, MB, GB or TB.
	 */
	public static String FormetFileSize(String fileSize)
	{
		try {
			return formetSize(Long.parseLong(fileSize.trim()));
		} catch (NumberFormatException e) {
			return fileSize;
		}
	}

	private static String formetSize(long size)
	{
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024)
			return size + "B";
		else if (size < 1024L * 1024)
			return df.format(size / 1024.0) + "KB";
		else if (size < 1024L * 1024 * 1024)
			return df.format(size / (1024.0 * 1024)) + "MB";
		else if (size < 1024L * 1024 * 1024 * 1024)
			return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
		return df.format(size / (1024.0 * 1024 * 1024 * 1024)) + "TB";
	}

	public static String getTimeFromLong(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}

	/**
	 * Free bytes on the volume that holds the path.
	 */
	public static long getCardMemorySize(String path)
	{
		StatFs statFs = new StatFs(path);
		return statFs.getAvailableBytes();
	}

	/**
	 * A password as the device sends it (URL-encoded) made readable for the edit field.
	 */
	public static String changeSecurityPwd(String pwd)
	{
		return getUTF8CodeInfoFromURL(pwd);
	}

	/**
	 * SSID characters: printable ASCII only.
	 */
	public static boolean isMatchValidator(String str)
	{
		return Pattern.matches("^[\\x20-\\x7E]+$", str);
	}

	/**
	 * Password characters: printable ASCII without spaces.
	 */
	public static boolean isMatchValidator3(String str)
	{
		return Pattern.matches("^[\\x21-\\x7E]+$", str);
	}

	/**
	 * The phone's device id, or null when the platform does not give it.
	 */
	public static String getDevicesID(Context context)
	{
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAndroidID(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	/**
	 * Copies a phone file into the phone's photo folder under the given name.
	 */
	public static boolean copyLocalFileToPhotos(String localPath, String name)
	{
		File photos = new File(AppPathInfo.getSystemPhotosPaht());
		photos.mkdirs();
		try {
			java.nio.file.Files.copy(new File(localPath).toPath(), new File(photos, name).toPath());
			return true;
		} catch (IOException e) {
			return false;
		}
	}

}
