/*
 * Loads tag data and album art for the track being played and reports back to a UI Handler.
 * downloadMuiscInfo starts an AudioPlayThreadHandle, whose run calls lockDownlaodMusic, and the
 * lock lets one such job through at a time. Local files are parsed from their path; remote ones
 * are read fully into buf through HttpClientDao and parsed from there, filling mAudioInfoBean and
 * the static mAlbumsPic. playingMuiscPath is checked at each stage so work for a track the user
 * has left is dropped, and most finish and failure paths post empty message 6.
 */
package com.solmevel.viewrelated.musicplayer.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.thumbnails.music.MP3;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.musicplayer.bean.AudioInfoBean;
import com.solmevel.viewrelated.musicplayer.bean.HttpClientDao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 音乐播放与Activity之间的系统调度器
 */
public class AudioPlayUILogic {
	/** 用于同步 */
	private Lock lock = new ReentrantLock();

	private InputStream is;

	private byte[] buf;
	
	
	private Handler mHandler;
	
	/**
	 * Static, so the latest album art is shared by all instances; it is recycled before each
	 * replacement.
	 */
	public static Bitmap mAlbumsPic = null;
	
	/** 播放音乐路径 */
	private String playingMuiscPath = "";
	
	private AudioInfoBean mAudioInfoBean;
	
	private HttpClientDao mClientDao;
	
	/**
	 * 为true时丢弃下载数据，不再解析
	 */
	public static boolean isContinueDown=false;
	
	
	public AudioPlayUILogic(Handler handler) {
		mHandler = handler;
		mClientDao = new HttpClientDao();
	}
	/**
	 * 接收处理发送
	 * @param tasksend
	 * @param taskreceive
	 */
	public void RecallHandleTaskReceiveInfo(TaskSend tasksend,TaskReceive taskreceive){
		// Only recall type 1 is acted on, by posting message 6.
		if (taskreceive.getRecallType()==1) {
			recallHandleSuccess(tasksend, taskreceive);
		} else if (taskreceive.getRecallType()!=3 && taskreceive.getRecallType()!=4
				&& taskreceive.getRecallType()==2) {
		}
	}
	
	
	/**
	 * 接收返回的结果
	 * @param tasksend
	 * @param taskreceive
	 */
	private void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(6);
		}
	}

	/**
	 * 下载音频数据并解析音频信息
	 */
	public void sendDownloadAudio(String audioPath, String savePath) {
		try {
			// 当用户选择的播放歌曲，与背景下载歌曲不一样时停止下载
			if (audioPath.equals(playingMuiscPath)) {
				is = mClientDao.getHttpEntity(audioPath,false);
				// 读取流字节数组数据
				try {
					// The whole entity is read into memory; the HTTP connection is shut down even
					// if reading fails.
					buf = mClientDao.readByte(is);
				} finally {
					mClientDao.httpShutdown();
				}
				// When downloads are being discarded, the bytes are not parsed and the Handler is
				// told at once.
				if (isContinueDown) {
					is = null;
					mHandler.sendEmptyMessage(6);
				} else {
					// Parses from buf; mAudioInfoBean must already exist, as this branch does not
					// create it.
					getAudioInfo("",false);
					// Rechecked because playingMuiscPath may have changed while the download and
					// parse ran.
					if (audioPath.equals(playingMuiscPath)) { 
						mHandler.sendEmptyMessage(6);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are reported only for the track that is still playing.
			if (audioPath.equals(playingMuiscPath)) {
				mHandler.sendEmptyMessage(6);
			}
		}
	}
	
	public void downloadMuiscInfo(String audioPath, String savePath, boolean isLocal){
		// Snapshots the current playingMuiscPath, so the thread loads only if audioPath was the
		// playing track at this moment.
		AudioPlayThreadHandle mTh = new AudioPlayThreadHandle(this,audioPath,playingMuiscPath,savePath,isLocal);
		Thread mT = new Thread(mTh);
		mT.start();

	}
	
	/**
	 * 加载本地音乐信息
	 */
	public void loadLocalMusicInfo(String audioPath){
		// Runs on the caller's thread, without the lock and without notifying the Handler.
		if (audioPath.equals(playingMuiscPath)) {
			try {
				getAudioInfo(audioPath,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 锁定 启动下载
	 * @throws Exception 
	 */
	public void lockDownlaodMusic(String audioPath, String savePath,boolean isLocal) throws Exception{
		// Only one thread at a time runs the body; the lock is released in finally even when
		// parsing throws.
		lock.lock();
		try {
			if (isLocal) {
				if (audioPath.equals(playingMuiscPath)) {
					getAudioInfo(audioPath,isLocal);
					mHandler.sendEmptyMessage(6);
				}
			} else {
				// Remote loads need registration status 1; otherwise the Handler is notified
				// without downloading.
				if (RegistDeviceUserInfoInStance.getInstance().
						getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
					sendDownloadAudio(audioPath,savePath);
				} else {
					mHandler.sendEmptyMessage(6);
				}
			}
			
		} finally {
			lock.unlock();
		}
	}
	
	
	/**
	 * 解析音频文件信息
	 * 
	 * @throws Exception
	 */
	private void getAudioInfo(String audioPath, Boolean isNotDevice)
			throws Exception {
		MP3 mMp3 = null;
		// isNotDevice false means the bytes in buf are parsed; duration, size and album ID are not
		// taken from the tag here.
		if (!isNotDevice) {
			 mMp3 = new MP3(getBuf());
			mAudioInfoBean.setmFileName("1");
			mAudioInfoBean.setmFileTitle(mMp3.getSongInfo().getTitle().trim());
			mAudioInfoBean.setmDuration(0);
			mAudioInfoBean.setmSinger(mMp3.getSongInfo().getArtist().trim());
			mAudioInfoBean.setmAlbum(mMp3.getSongInfo().getAlbum().trim());
			if (mMp3.getSongInfo().getYear() != null) {
				mAudioInfoBean.setmYear(mMp3.getSongInfo().getYear());
			} else {
				mAudioInfoBean.setmYear("undefine");
			}
			mAudioInfoBean.setmFileType( "mp3");
			mAudioInfoBean.setmFileSize("undefine");
			mAudioInfoBean.setmAlbumID("");
			
		} else {
			//本地文件,直接按路径解析
			mMp3 = new MP3(audioPath);
			// The local branch creates the bean on demand, which also recycles any current album
			// art.
			if (mAudioInfoBean == null) {
				initAib();
			}
			mAudioInfoBean.setmFileName(mMp3.getSongInfo().getFileName());
			mAudioInfoBean.setmFileTitle(mMp3.getSongInfo().getTitle().trim());
			// Duration arrives as a string; a non-numeric value throws NumberFormatException to
			// the caller.
			mAudioInfoBean.setmDuration( Integer
					.parseInt(mMp3.getSongInfo().getDuration()));
			mAudioInfoBean.setmSinger(mMp3.getSongInfo().getArtist().trim());
			mAudioInfoBean.setmAlbum(mMp3.getSongInfo().getAlbum().trim());
			mAudioInfoBean.setmYear(mMp3.getSongInfo().getYear());
			mAudioInfoBean.setmFileType( mMp3.getSongInfo().getFileType());
			mAudioInfoBean.setmFileSize(mMp3.getSongInfo().getFileSize());
			mAudioInfoBean.setmAlbumID( mMp3.getSongInfo().getAlbumId());
		}
		// Local art is looked up by playingMuiscPath rather than audioPath; downloaded art is
		// decoded from the bytes embedded in the tag.
		if (isNotDevice) {
			getAlbumBitmap(playingMuiscPath);
		} else {
			getBitmap(mMp3.getBitmapData());
		}
		// Frees the parser's data before hinting a collection.
		mMp3.deleteObject();
		System.gc();
	}

	
	public void getAlbumBitmap(String path) {
		// The old bitmap is recycled before replacement so its pixel memory is freed.
		if(mAlbumsPic != null){
			mAlbumsPic.recycle();
			mAlbumsPic = null;
		}
		mAlbumsPic = UtilTools.getLocalMusicBitmap(path);
	}
	
	
	public void getBitmap(byte[] imageData) {
		InputStream buffin = null;
		if (mAlbumsPic != null)
			mAlbumsPic.recycle();
		mAlbumsPic = null;
		// mAlbumsPic stays null when there is no image data or when downloads are being discarded.
		if (imageData != null) {
			try {
				if (!isContinueDown) {
					buffin = new ByteArrayInputStream(imageData, 0,
							imageData.length);
					mAlbumsPic = BitmapFactory.decodeStream(buffin);
				}
			} finally {
				System.gc();
				if (buffin != null) {
					try {
						buffin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 初始化 音频实体
	 */
	public void initAib() {
		mAudioInfoBean = null;
		// Skips recycle on a bitmap that is already recycled.
		if (mAlbumsPic != null && !mAlbumsPic.isRecycled()) {
			mAlbumsPic.recycle();
		}
		mAlbumsPic = null;
		mAudioInfoBean = new AudioInfoBean();
	}
	
	/**
	 * 设置inputstream
	 * @param is
	 */
	public void setIs(InputStream is) {
		this.is = is;
	}
	
	/**
	 * 返回inputstream
	 */
	public InputStream getIs() {
		return is;
	}
	
	public void setBuf(byte[] buf){
		this.buf = buf;
	}
	
	public byte[] getBuf(){
		return buf;
	}
	
	public void setAib(AudioInfoBean mAib) {
		this.mAudioInfoBean = mAib;
	}
	
	public AudioInfoBean getAib() {
		return mAudioInfoBean;
	}
	
	/** 设置当前播放音频路径 */
	public void setPlayingMuiscPath(String playingMuiscPath) {
		this.playingMuiscPath = playingMuiscPath;
	}

	/** 取当前播放音频路径 */
	public String getPlayingMuiscPath() {
		return playingMuiscPath;
	}
}
