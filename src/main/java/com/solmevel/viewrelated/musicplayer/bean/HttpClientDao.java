/*
 * Opens an HTTP GET with a 10-second connect timeout and a 30-second read timeout and returns the
 * response stream; readByte drains a stream into a byte array and closes it, and httpShutdown
 * disconnects. The intended order is getHttpEntity, then readByte on its stream, then
 * httpShutdown. Only the latest connection is held in mConnection.
 */
package com.solmevel.viewrelated.musicplayer.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过HTTP获取设备上的文件数据
 */
public class HttpClientDao {

	private HttpURLConnection mConnection;

	/**
	 * 发送GET请求，返回响应内容的输入流
	 * @param url 文件地址
	 * @param isUseCache 是否使用缓存
	 */
	public InputStream getHttpEntity(String url, boolean isUseCache) throws IOException {
		mConnection = (HttpURLConnection) new URL(url).openConnection();
		mConnection.setUseCaches(isUseCache);
		mConnection.setConnectTimeout(10000);
		mConnection.setReadTimeout(30000);
		// Failures such as a timeout or an error status surface here as an IOException thrown to
		// the caller.
		return mConnection.getInputStream();
	}

	/**
	 * 读取输入流的全部字节
	 */
	public byte[] readByte(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		// Copies up to 8192 bytes per read until read reports end of stream with -1.
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		return bos.toByteArray();
	}

	/**
	 * 关闭连接
	 */
	public void httpShutdown() {
		if (mConnection != null) {
			mConnection.disconnect();
			// Cleared so a second httpShutdown call does nothing.
			mConnection = null;
		}
	}
}
