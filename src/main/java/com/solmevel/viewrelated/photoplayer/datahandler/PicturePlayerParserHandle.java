/*
 * Makes thumbs for a list of file nodes one at a time, working outward from a begin index so the
 * pictures nearest the shown one are ready first. Each step runs on a new thread: a parser thread
 * picks the next index in beginPictureHandle and starts a local or device generate handle on its
 * own thread. When that handle calls finishGenePictureForFile, the result is posted to the Handler
 * and another parser thread starts. The chain ends once the search leaves the window of three
 * indices either side of the begin index. One lock guards all shared state.
 */
package com.solmevel.viewrelated.photoplayer.datahandler;

import android.os.Handler;

import com.solmevel.common.utils.App;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.photoplayer.emue.ThumbHandlerType;
import com.solmevel.viewrelated.photoplayer.idataupdateface.IPicturePlayerParserHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PicturePlayerParserHandle implements IPicturePlayerParserHandle {
	
	private static final String TAG = "PicturePlayerParserHandle";
	/**
	 * Widest distance, on either side of the begin index, whose picture is still prepared; with
	 * begin index 5 the window is 2 to 8.
	 */
	private static final int MAX_PREPARE_PICTURES_HANDLE = 3;
	/**
	 * Marks an index as unset; a loop index with this value makes the next search start again at
	 * the begin index.
	 */
	private static final int DEFAULT_INDEX = -1;
	/**
	 * Handler message code posted with the file index when a thumb was made.
	 */
	public static final int PICTURE_HANDLER_NOTIFY = 10;
	/**
	 * Handler message code posted when the origin file is missing or no thumb could be made.
	 */
	public static final int PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST = 11;
	
	private Handler mHandler;
	private List<FileNode> mFileNodeArray;
	private int mCurrentHandleFileIndex; 			// Current Handling index: FileNode Index
	/**
	 * Index the outward search produced last; the next index is derived from it together with
	 * mOffsetIndex.
	 */
	private int mCurrentLoopFileIndex;
	private int mBeginHandleFileIndex;				//  If First Handle it's Alter by ImageNext, FirstIndex
	private PicturePlayerGenerateHandle mPctureGenerateHandle;	//  Picture Thumb Generate Handle
	private FileNode mCurrentHandlePlayFileBean;
	
	
	/**
	 * Set by alterPictureHandleValue so the next parser step restarts at the new begin index
	 * instead of continuing the old search.
	 */
	private boolean mIsAlterFileArrayFlag;			// Field Default Value: False
	/**
	 * True while a parser/generate chain runs, so at most one chain is started; cleared when the
	 * search finds no further index.
	 */
	private boolean mIsBeginWorkThread;
	/**
	 * Signed step from the begin index used by the alternating search; after a left step it is
	 * kept one further left, so flipping its sign gives the next right step.
	 */
	private int mOffsetIndex;
	private int mGenerateFileIndex = DEFAULT_INDEX;	// FileNode Index Of The Running Generate Handle
	
	/**
	 * Guards the list, the indices and the flags that callers and worker threads share.
	 */
	private Lock mNodeArrayReadLock = new ReentrantLock();		//	Read FileNode Array Lock
	
	/**
	 * The Handler receives the PICTURE_HANDLER_NOTIFY codes together with the finished file index.
	 */
	public PicturePlayerParserHandle(Handler pHandler) {	//  Must Use Handler To Notify Parent Object Action!
		mHandler = pHandler;
	}
	
	/**
	 * Replaces the list and resets the search under the lock, then starts a chain if none runs; a
	 * running chain sees the reset on its next step and starts over at nBeginIndex.
	 */
	@Override
	public void beginFileArrayPictureHandleProcess(List<FileNode> pFileArray, int nBeginIndex) {
		LOG.v(TAG,"Alter Picture Handle Value, BeginIndex : " + nBeginIndex);
		mNodeArrayReadLock.lock();
		mFileNodeArray = pFileArray;
		mBeginHandleFileIndex = nBeginIndex;
		
		mCurrentHandleFileIndex = DEFAULT_INDEX;
		mCurrentLoopFileIndex = DEFAULT_INDEX;
		mOffsetIndex = 0;
		mIsAlterFileArrayFlag = false;
		mNodeArrayReadLock.unlock();
		beginHandlePicturesProcess();
	}
	
	/**
	 * If a chain is already running, no thread is started; that chain picks up the new state once
	 * its current thumb finishes.
	 */
	public void beginHandlePicturesProcess() {
		mNodeArrayReadLock.lock();
		if(!mIsBeginWorkThread) {
			mIsBeginWorkThread = true;
			LOG.v(TAG,"Begin Thread To Start Handle FileNode Picture Process!");
			beginThreadForHandlePicture();
		}
		mNodeArrayReadLock.unlock();
	}
	
	
	/**
	 * Moves the begin index but leaves the loop index alone; the alter flag makes the next parser
	 * step jump straight to nBeginIndex.
	 */
	@Override
	public void alterPictureHandleValue(int nBeginIndex) {
		mNodeArrayReadLock.lock();
		LOG.v(TAG,"Alter Picture Handle Begin Index Value, OldBeginIndex : " + mBeginHandleFileIndex + ", CurOptIndex : " + mCurrentHandleFileIndex );

		mIsAlterFileArrayFlag = true;
		mBeginHandleFileIndex = nBeginIndex;
		mOffsetIndex = 0;
		mNodeArrayReadLock.unlock();
		beginHandlePicturesProcess();
	}
	
	/**
	 * Runs on the generate thread. Reading mGenerateFileIndex under the lock waits until the
	 * parser step that started this thumb releases it. Failed and OriginFileNotExist both post
	 * PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, and any value other than these and Sucess posts
	 * nothing. A new parser thread is started in every case.
	 */
	@Override	//  Notify Parent Update View
	public void finishGenePictureForFile(ThumbHandlerType isSuccessful) {
		LOG.v(TAG,"Finish Generate Current File Picture Handle, isSuccessful : " + isSuccessful);
		mNodeArrayReadLock.lock();
		int nFinishFileIndex = mGenerateFileIndex;
		mNodeArrayReadLock.unlock();
		if(isSuccessful == ThumbHandlerType.Sucess) {
			LOG.v(TAG,"Notify Show view refresh Picture, FileIndex : " + nFinishFileIndex);
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY, nFinishFileIndex, -1, App.DEFAULT_Obj);
		}else if(isSuccessful == ThumbHandlerType.OriginFileNotExist) {
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, nFinishFileIndex, -1, App.DEFAULT_Obj);
		}else if(isSuccessful == ThumbHandlerType.Failed) {
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, nFinishFileIndex, -1, App.DEFAULT_Obj);
		}
		beginThreadForHandlePicture();
	}
	
	
	/**
	 * @brief Run New Thread To Start Handle FileNode Picture!
	 */
	public void beginThreadForHandlePicture() {
		LOG.v(TAG,"Run New Thread To Start Handle FileNode Picture!");
		// Each step gets a new thread, and the runnable holds this object only through a weak
		// reference.
		PicturePlayerThreadHandle downloadThread = new PicturePlayerThreadHandle(this, PicturePlayerThreadHandle.THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD);
		Thread searchPictureThread = new Thread(downloadThread);
		searchPictureThread.start();
	}
	
	/**
	 * @brief Cancel Current Download Thread!
	 */
	public void cancelDownloadThread() {
		// Forwards to the generate handle made last, if any thumb has been started.
		if(mPctureGenerateHandle != null) {
			mPctureGenerateHandle.stopGenerateThumbImageHandler();
		}
	}
	
	
	
	/**
	 * @brief Begin Picture Handle
	 */
	public void beginPictureHandle() {
		// Holds the lock for the whole step, including the start of the generate thread, so the
		// state can't change between choosing an index and recording mGenerateFileIndex.
		mNodeArrayReadLock.lock();
		LOG.v(TAG,"Start FileNode Picture Handle!");
		int nHandleFileIndex = DEFAULT_INDEX;
		
		// After the begin index moves, the search restarts there; alterPictureHandleValue has
		// already reset mOffsetIndex to 0.
		if(mIsAlterFileArrayFlag) {
			LOG.v(TAG,"FileArray Value is Alter, Begin Handle Picture For New FileArray!");
			mIsAlterFileArrayFlag = false;
			nHandleFileIndex = mBeginHandleFileIndex;
			mCurrentLoopFileIndex = mBeginHandleFileIndex;
		}else {
			LOG.v(TAG,"FileArray Value is Not Alter, Begin Handle Picture For Next FileNode!");
			nHandleFileIndex = acceptNextMakePictureIndex(mCurrentLoopFileIndex);
		}
		
		// An index outside the list or the window, -1 included, ends the chain here.
		boolean isFindNextMakePictureFile = acceptNextNeedMakePictureFile(nHandleFileIndex); 
		if(isFindNextMakePictureFile) {
			LOG.v(TAG,"Find Next Need Make Picture FileNode, Begin FileNode Picture Handle!");
			beginGeneratePictureHandle();
		}else {
			LOG.v(TAG,"Not Find Next Need Make Picture FileNode, Finish Picture Process!");
			// Cleared under the lock, so a later beginHandlePicturesProcess starts a new chain.
			mIsBeginWorkThread = false;
		}
		mNodeArrayReadLock.unlock();
	}
	

	/**
	 * @brief Begin Generate Picture handle
	 */
	public void beginGeneratePictureHandle() {
		// Called with the lock held from beginPictureHandle, just after
		// acceptNextNeedMakePictureFile set the current node and index.
		LOG.v(TAG,"Begin Generate Picture handle, isLocalFile : " + mCurrentHandlePlayFileBean.isFileIsLocal());
		// A new generate handle is made for each file, local or device as isFileIsLocal decides.
		if(mCurrentHandlePlayFileBean.isFileIsLocal()) {
			LOG.v(TAG,"Current File Node is Local File, New Local Picture Generate Handle Object!");
			mPctureGenerateHandle = new PicturePlayerLocalGenerateHandle();
		}else {
			LOG.v(TAG,"Current File Node is Device File, New Device Picture Generate Handle Object!");
			mPctureGenerateHandle = new PicturePlayerDeviceGenerateHandle();
		}
		
		// The begin-index file always has its thumb remade, because a true mIsNeedThumbImageHandle
		// makes isNeedThumbImage return true; its neighbours get a thumb only when their thumb
		// file is missing.
		if(mCurrentHandleFileIndex == mBeginHandleFileIndex){  //   Start Download Thumb Image File, FirstPlay Image
			mPctureGenerateHandle.mIsNeedThumbImageHandle = true;  //   Write Begin Thumb Image When Generate For FileNode
		}else {//  Start Generate PlayerFile, Not Download Thumb Image, Default Download Thumb Image Now
			mPctureGenerateHandle.mIsNeedThumbImageHandle = false;
		}
		LOG.v(TAG,"Generate Handle Object Begin Generate Picture!");
		// Recorded before the thread starts so finishGenePictureForFile reports the index this
		// thumb belongs to.
		mGenerateFileIndex = mCurrentHandleFileIndex;
		mPctureGenerateHandle.beginThreadToGenerateFilePicture(mCurrentHandlePlayFileBean,mCurrentHandleFileIndex ,this);
	}
	
	
	/**
	 * @brief select next file that need generate source, left and right loop.
	 * @info   Index       Offset            
	 *                    0             
	 *                       -1 , 1
	 *                    -2,  2
	 *                    -3,  3
	 *                    ...
	 *                    
	 */
	private int acceptNextMakePictureIndex(int nPrevIndex) {
		int nIndex = DEFAULT_INDEX; 
		LOG.v(TAG,"Accept Next File Index, PrevIndex :" + nPrevIndex );
		if(mCurrentLoopFileIndex == DEFAULT_INDEX) { 
			LOG.v(TAG,"Accept Next File Index, Current Node is First File in ArrayList");
			mCurrentLoopFileIndex = mBeginHandleFileIndex;
			nIndex = mBeginHandleFileIndex;
		}else if(nPrevIndex < mFileNodeArray.size() && (mOffsetIndex * -1) <= MAX_PREPARE_PICTURES_HANDLE ){
			LOG.v(TAG,"Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex );
			if(mOffsetIndex == 0) {
				mOffsetIndex = 1;
			}else {
				mOffsetIndex *= -1;
			}
			nIndex = mBeginHandleFileIndex + mOffsetIndex;
			LOG.v(TAG,"Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
			// Past the left end the search goes on to the right of the previous index; with begin
			// index 0 the order is 0, 1, 2, 3, and index 4 then fails the window test.
			if(nIndex < 0) {
				nIndex = nPrevIndex + 1;
				mOffsetIndex = nIndex - mBeginHandleFileIndex;
			}else if(nIndex > mFileNodeArray.size() - 1) {
				nIndex = nPrevIndex - 1;
				mOffsetIndex = nIndex - mBeginHandleFileIndex;
			}
			LOG.v(TAG,"Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
			// Worked steps: offset -1 is stored as -2, and the next call flips that to 2.
			if(mOffsetIndex < 0 ) {
				mOffsetIndex--;
			}
			mCurrentLoopFileIndex = nIndex;
			LOG.v(TAG,"Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
		}else {
			// -1 is returned, which ends the chain in beginPictureHandle.
			LOG.v(TAG,"Accept Next File Index, Out of FileArray Range. PrevIndex :" + nPrevIndex + " ArrayCount : " + mFileNodeArray.size() );
		}
		return nIndex;
	
	}
	
	/**
	 * @brief Accept Next FileNode Object, That Need to Generate It's Picture
	 */
	private boolean acceptNextNeedMakePictureFile(int nStart) {
		boolean isFindNextMakePictureFile = false;
		LOG.v(TAG,"Accept FileNode For Loop, BeginIndex :" + mBeginHandleFileIndex + " NextIndex : " + nStart );
		// Accepts only indices inside the list and within MAX_PREPARE_PICTURES_HANDLE of the begin
		// index; an accepted index and its node become the current ones.
		if(nStart>=0 && nStart <= mFileNodeArray.size() - 1){	
			if(nStart - mBeginHandleFileIndex <= MAX_PREPARE_PICTURES_HANDLE
					&& mBeginHandleFileIndex - nStart <= MAX_PREPARE_PICTURES_HANDLE) {	// nStart boundary
				mCurrentHandleFileIndex = nStart;
				mCurrentHandlePlayFileBean = mFileNodeArray.get(nStart);
				LOG.v(TAG,"Accept FileNode For Loop, Is Find File Node : TRUE");
				isFindNextMakePictureFile = true;
			}else{
				LOG.v(TAG,"Accept FileNode For Loop, Is Find File Node : FALSE");
			}
		}else {
			LOG.v(TAG,"Accept FileNode For Loop, Is Find File Node : FALSE");
		}
		return isFindNextMakePictureFile;
	}
	
	
	

	
	/**
	 * @brief Accept Current Handle FileNode Object;
	 */
	public FileNode getCurrentHandlePlayFileBean() {
		// Null until the first file has been chosen.
		return mCurrentHandlePlayFileBean;
	}
}
