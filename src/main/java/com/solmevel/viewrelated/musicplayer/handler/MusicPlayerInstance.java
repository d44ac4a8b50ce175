/*
 * Keeps one shared playback controller that owns the current track list, the current index and a
 * lazily built BasePlayer. Almost every playback call first runs initDefaultPlayer, so after
 * stopMusic or releaseMusic drop the player, it is rebuilt on demand. Listeners are stored with
 * the setCur*Listener methods and pushed onto the player by setMediaListener, which both prepare
 * methods call. Next and previous wrap around the list through changeCurIndex, and list paths pass
 * through UtilTools.getInfoUTF8toStr before being prepared.
 */
package com.solmevel.viewrelated.musicplayer.handler;

import android.media.MediaPlayer;
import android.util.Log;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.musicplayer.globalconst.GlobalConst;
import com.solmevel.viewrelated.musicplayer.itf.BasePlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 音乐播放单例类
 */
public class MusicPlayerInstance {
	private final String TAG = MusicPlayerInstance.class.getSimpleName();
	
	private static MusicPlayerInstance instance = null;
	
	private BasePlayer musicPlayer = null;		//音乐播放器
	private List<FileNode> fileNodes;			//文件节点集合
	private int flag = 0;						//标识处理类型
	private int curIndex;					//当前播放音乐下标
	private boolean isInit = false;								//是否已初始化
	private boolean isPrepared = false;							//是否已准备就绪

	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	
	/**
	 * Created lazily on the first call; every later call returns that same object, so the list,
	 * index and listeners are shared by all callers.
	 */
	public static MusicPlayerInstance getInstance() {
		if (instance == null) {
			instance = new MusicPlayerInstance();
		}
		return instance;
	}
	
	/**
	 * Replaces flag, list and index without touching an existing player, and clears isPrepared;
	 * nothing in this class sets it back to true, so callers report readiness through setPrepared.
	 */
	public void initMusicPlayer(int flag, List<FileNode> data, int index) {
		this.flag = flag;
		fileNodes = data;
		curIndex = index;
		
		initDefaultPlayer(flag);
		isPrepared = false;
	}
	
	/**
	 * Attaches the saved listeners before preparing the given path exactly as passed.
	 */
	public void prepareMusic(String path) {
		initDefaultPlayer(flag);
		
		setMediaListener();
		musicPlayer.prepare(path);
	}

	/**
	 * Prepares the current list entry; here the listeners are attached after prepare is issued.
	 */
	public void prepareMusic() {
		initDefaultPlayer(flag);
		musicPlayer.prepare(UtilTools.getInfoUTF8toStr(getCurPath()));
		setMediaListener();
		
	}
	
	/**
	 * Moves to the next index with wrap-around and prepares it; no listener is reattached here.
	 */
	public void playNext() {
		initDefaultPlayer(flag);
		
		changeCurIndex(true);
		musicPlayer.prepare(UtilTools.getInfoUTF8toStr(getCurPath()));
	}
	
	public void playPrevious() {
		initDefaultPlayer(flag);
		
		changeCurIndex(false);
		musicPlayer.prepare(UtilTools.getInfoUTF8toStr(getCurPath()));
	}
	
	public void playMusic() {
		initDefaultPlayer(flag);
		musicPlayer.play();
	}
	
	public void pauseMusic() {
		initDefaultPlayer(flag);
		// Pauses only while the player reports that it is playing.
		if (musicPlayer.getMusicStatus()) {
			musicPlayer.pause();
		}
	}
	
	/**
	 * 停止播放并置空播放器实例
	 */
	public void stopMusic() {
		// Afterwards isInit is false, and the next call that runs initDefaultPlayer builds a new
		// player.
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer = null;
			isInit = false;
		}
	}

	/** 释放资源 */
	public void releaseMusic() {
		// Same reset as stopMusic, but the player releases its resources instead of stopping.
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
			isInit = false;
		}
	}

	public void setVolume(int volume) {
		initDefaultPlayer(flag);
		musicPlayer.setVolume(volume);
	}
	
	public void seekTo(int pos) {
		initDefaultPlayer(flag);
		musicPlayer.seekTo(pos);
	}

	public void setCurPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public void setCurCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setCurErrorListener(MediaPlayer.OnErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setCurBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
		this.bufferingUpdateListener = bufferingUpdateListener;
	}

	/** 为播放器设置已保存的监听器 */
	public void setMediaListener() {
		// Only a DefaultMusicPlayer accepts listeners; each listener that was never saved (still
		// null) is skipped.
		if (musicPlayer instanceof DefaultMusicPlayer) {
			if (this.preparedListener != null) {
				((DefaultMusicPlayer) musicPlayer).setPreparedListener(this.preparedListener);
			}

			if (this.completionListener != null) {
				((DefaultMusicPlayer) musicPlayer).setCompletionListener(completionListener);
			}

			if (this.bufferingUpdateListener != null) {
				((DefaultMusicPlayer) musicPlayer).setBufferingUpdateListener(this.bufferingUpdateListener);
			}

			if (this.errorListener != null) {
				((DefaultMusicPlayer) musicPlayer).setErrorListener(this.errorListener);
			}
		}
	}
	
	/** 获得音乐状态 */
	public boolean getMusicStatus() {
		return musicPlayer != null ? musicPlayer.getMusicStatus() : false;
	}

	public int getDuration() {
		// -1 signals that no player exists; getCurPosition uses the same convention.
		return musicPlayer != null ? musicPlayer.getDuration() : -1;
	}
	
	/**
	 * 获取当前音乐的进度
	 */
	public int getCurPosition() {
		return musicPlayer != null ? musicPlayer.getCurrentPosition() : -1;
	}
	
	/**
	 * 当前音乐是否已是播放列表中的最后一首
	 */
	public boolean isEnd() {
		// Needs a non-null list; with 5 entries this is true only at index 4.
		return curIndex == fileNodes.size() - 1;
	}
	
	/**
	 * 是否没有数据
	 */
	public boolean isNotData() {
		return fileNodes == null || fileNodes.size() == 0;
	}

	/**
	 * 是否已初始化
	 */
	public boolean isInitPlayer() {
		return isInit;
	}
	
	/**
	 * 是否已准备就绪
	 */
	public boolean isPrepared() {
		return isPrepared;
	}
	
	public void setPrepared(boolean isPrepared) {
		this.isPrepared = isPrepared;
	}
	
	public int getCurIndex() {
		return curIndex;
	}
	
	public void setCurIndex(int index) {
		// Indexes past the end fall back to the first track: with 3 entries, index 3 becomes 0.
		if (index > fileNodes.size() - 1) {
			this.curIndex = 0;
		}else{
			this.curIndex = index;
		}
		
	}
	
	/**
	 * 设置当前指向为列表的最后一首歌
	 */
	public void setCurIndexToEnd() {
		if (!isNotData()) {
			this.curIndex = fileNodes.size() - 1;
		}
	}
	
	/**
	 * 设置当前指向为列表的第一首歌
	 */
	public void setCurIndexToBegin() {
		// Despite the name, the index is reset to 0 only when it points past the last entry, for
		// example after a shorter list was set.
		if (curIndex > fileNodes.size() - 1) {
			this.curIndex = 0;
		}
	}
	
	/**
	 * 获取播放文件集合
	 */
	public List<FileNode> getData() {
		return fileNodes;
	}
	
	/**
	 * 设置播放文件集合
	 */
	public void setData(List<FileNode> data) {
		// A null list is ignored and the previous one kept; curIndex is not adjusted to the new
		// size.
		if (data != null) {
			this.fileNodes = data;
		}
	}
	
	public FileNode getCurFileNode() {
		// Returns null for a null or empty list; an out-of-range index still throws.
		return fileNodes != null && fileNodes.size() > 0 ? fileNodes.get(curIndex) : null;
	}
	
	/**
	 * 获取当前文件路径
	 */
	public String getCurPath() {
		String path = "";
		// Any failure, such as a null list or a bad index, is logged and yields an empty path.
		try {
			path = fileNodes.get(curIndex).getFilePath();
		} catch (Exception e) {
			Log.e(TAG, "getCurPath() error:" + e.toString());
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * 获取当前音乐文件名
	 */
	public String getCurMusicName() {
		String musicName = "";
		try {
			String fileName = UtilTools.getFileName(getCurPath());
			// Takes the last four characters when the name is long enough: for "Song.MP3" that is
			// ".MP3", which matches after lowercasing, so "Song" is URL-decoded as UTF-8; other
			// names are decoded whole with the one-argument decode.
			String mp3Str = fileName.length() >= GlobalConst.isMp3.length() ? fileName.substring((fileName.length()-GlobalConst.isMp3.length())) : fileName;
			if (mp3Str.toLowerCase().equals(GlobalConst.isMp3)) {
				musicName = URLDecoder.decode(fileName.substring(0, (fileName.length()-GlobalConst.isMp3.length())),"UTF-8");
			}else {
				musicName = URLDecoder.decode(fileName);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
		}
		return musicName;
	}
	
	/**
	 * 改变当前音乐下标索引
	 * @param isAdd true表示的是下一首，false表示上一首歌曲
	 */
	public void changeCurIndex(boolean isAdd) {
		// Wraps at both ends: with 5 entries, next from 4 gives 0 and previous from 0 gives 4.
		if (isAdd) {
			if (curIndex == fileNodes.size() - 1) {
				curIndex = 0;
			}else {
				curIndex++;
			}
		}else {
			if (curIndex == 0) {
				curIndex = fileNodes.size() - 1;
			}else {
				curIndex--;
			}
		}
	}
	
	/**
	 * 获取数据集合大小
	 */
	public int getDataSize() {
		return fileNodes.size();
	}
	
	/**
	 * 初始化本地播放器（android默认播放器，目前还没有完善其它外部播放器的方法）
	 */
	private void initDefaultPlayer(int flag) {
		if (musicPlayer == null) {
			// Only flag 133 constructs a DefaultMusicPlayer; isInit is set whatever the flag.
			switch (flag) {
			case 133:
				musicPlayer = new DefaultMusicPlayer();
				break;
			default:
				break;
			}
			isInit = true;
		}
	}
}
