/*
 * Reads title, artist, album, year, length and album art from an MP3 through mp3agic, either from
 * a path or from bytes in memory. Both constructors end in parse, which prefers the ID3v2 tag over
 * ID3v1 and fills a SongInfo. Only the v2 branch supplies album art. deleteObject drops both
 * results, after which both getters return null.
 */
package com.solmevel.handlerelated.thumbnails.music;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 解析MP3文件的ID3标签信息（标题、歌手、专辑、年份、时长及专辑图片），标签读取由mp3agic完成
 */
public class MP3 {

	private SongInfo mSongInfo = new SongInfo();
	private byte[] mBitmapData;

	/**
	 * 解析下载到内存中的MP3数据，数据先写入临时文件再读取
	 */
	public MP3(byte[] data) throws Exception {
		// The bytes are written to a temp file because Mp3File is built from a path. The file is
		// deleted in finally even when parsing throws.
		File tempFile = File.createTempFile("mp3info", ".mp3");
		try {
			FileOutputStream fos = new FileOutputStream(tempFile);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
			parse(tempFile);
		} finally {
			tempFile.delete();
		}
	}

	/**
	 * 按路径解析本地MP3文件
	 */
	public MP3(String path) throws Exception {
		parse(new File(path));
	}

	private void parse(File file) throws Exception {
		Mp3File mp3File = new Mp3File(file.getAbsolutePath());
		mSongInfo.fileName = file.getName();
		// Size and duration are stored as strings of the byte count and the whole seconds.
		mSongInfo.fileSize = String.valueOf(file.length());
		mSongInfo.duration = String.valueOf(mp3File.getLengthInSeconds());
		if (mp3File.hasId3v2Tag()) {
			ID3v2 tag = mp3File.getId3v2Tag();
			mSongInfo.title = notNull(tag.getTitle());
			mSongInfo.artist = notNull(tag.getArtist());
			mSongInfo.album = notNull(tag.getAlbum());
			// year is not passed through notNull, so it keeps whatever the tag returns, null
			// included.
			mSongInfo.year = tag.getYear();
			mBitmapData = tag.getAlbumImage();
		} else if (mp3File.hasId3v1Tag()) {
			ID3v1 tag = mp3File.getId3v1Tag();
			mSongInfo.title = notNull(tag.getTitle());
			mSongInfo.artist = notNull(tag.getArtist());
			mSongInfo.album = notNull(tag.getAlbum());
			mSongInfo.year = tag.getYear();
		}
	}

	private static String notNull(String value) {
		return value == null ? "" : value;
	}

	public SongInfo getSongInfo() {
		return mSongInfo;
	}

	/**
	 * 专辑图片数据（APIC），没有时为null
	 */
	public byte[] getBitmapData() {
		return mBitmapData;
	}

	public void deleteObject() {
		mBitmapData = null;
		mSongInfo = null;
	}

	/**
	 * 歌曲信息，标题、歌手、专辑没有时为空串
	 */
	public static class SongInfo {
		private String title = "";
		private String artist = "";
		private String album = "";
		private String year;
		private String fileName = "";
		/**
		 * These defaults stand for fields parse never sets: fileType stays mp3 and albumId stays
		 * empty.
		 */
		private String duration = "0";
		private String fileType = "mp3";
		private String fileSize = "";
		private String albumId = "";

		public String getTitle() {
			return title;
		}

		public String getArtist() {
			return artist;
		}

		public String getAlbum() {
			return album;
		}

		public String getYear() {
			return year;
		}

		public String getFileName() {
			return fileName;
		}

		public String getDuration() {
			return duration;
		}

		public String getFileType() {
			return fileType;
		}

		public String getFileSize() {
			return fileSize;
		}

		public String getAlbumId() {
			return albumId;
		}
	}
}
