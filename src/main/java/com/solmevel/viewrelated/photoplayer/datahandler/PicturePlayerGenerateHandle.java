package com.solmevel.viewrelated.photoplayer.datahandler;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.thumbnails.GenerateThumb;
import com.solmevel.handlerelated.thumbnails.ThumbSaveHandle;
import com.solmevel.viewrelated.photoplayer.emue.ThumbExitType;
import com.solmevel.viewrelated.photoplayer.emue.ThumbHandlerType;
import com.solmevel.viewrelated.photoplayer.idataupdateface.IPictureHandler;

import iogearnew.wd.activities.R;

/**
 * @brief Picture Player, Picture Generate Handle
 *
 */
public class PicturePlayerGenerateHandle implements IPictureHandler {
	
	private final static String TAG = "PicturePlayerGenerateHandle";
	
	protected boolean mIsCancelThread 					= false ;	// Cancel Thread's Flag
	protected FileNode mCurrentPlayFileBean  	;	// Current FileNode That Need to Generate Thumb Image
	protected PicturePlayerParserHandle mPicturePlayerParserHandle;	//  Dispatch Object To Parser Generate Thread
	
	/**
	 * Set by the parser before the thread starts; true forces a new thumb even when a local one
	 * exists.
	 */
	protected boolean mIsNeedThumbImageHandle; //  Need Generate Thumbnails
	protected boolean mIsMakeThumbImageHandle; //  Generating Thumbnails
	protected int mCurrentHandleFileIndex;
	
	
	/**
	 * @brief Run New Thread To Begin Generate FileNode Picture!
	 */
	@Override
	public void beginThreadToGenerateFilePicture(FileNode fileBean ,int fileIndex,PicturePlayerParserHandle parserHandle ) {
		LOG.v(TAG,"Run New Thread To Begin Generate FileNode Picture!");
		// The worker thread reads these fields, so they are stored before it starts; each call
		// starts one new thread.
		mCurrentPlayFileBean = fileBean;
		mPicturePlayerParserHandle = parserHandle;
		PicturePlayerThreadHandle workThread = new PicturePlayerThreadHandle(this,PicturePlayerThreadHandle.THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD );
		Thread picturePlayerThread = new Thread(workThread);
		picturePlayerThread.start();
	}
	
	
	/**
	 * @brief Finish Generate Picture Handle
	 */
	@Override
	public void finishGeneratePictureHandle(ThumbExitType isGeneSuccesful) {
		LOG.v(TAG,"Finish Generate Picture Handle, isSuccessful :" + isGeneSuccesful);
		// NOThumb maps to Failed and NoOriginFile to OriginFileNotExist; HaveThumb,
		// HaveDefaultThumb and any other value count as success.
		ThumbHandlerType isSuccesfulThumbHandler = ThumbHandlerType.Sucess;
		if(isGeneSuccesful == ThumbExitType.NOThumb) {
			isSuccesfulThumbHandler = ThumbHandlerType.Failed;
		}else if(isGeneSuccesful == ThumbExitType.NoOriginFile) {
			isSuccesfulThumbHandler = ThumbHandlerType.OriginFileNotExist;
		}else {
			isSuccesfulThumbHandler = ThumbHandlerType.Sucess;
		}
		
		// Runs on the generate worker thread; the parser posts the result and starts its next
		// search thread from here.
		mPicturePlayerParserHandle.finishGenePictureForFile(isSuccesfulThumbHandler);
		
	}
	
	/**
	 * @brief Begin Generate Picture Handle For Local File Node
	 */
	@Override
	public void beginGeneratePictureHandleForFileNodePicture() {
		LOG.v(TAG,"Begin Generate Picture Handle For Local File Node!");
		// A missing source file here reports NoOriginFile, which the parser turns into the
		// file-not-exist message.
		if(mCurrentPlayFileBean.isExistFileForLocal()) {
			LOG.v(TAG,"Current FileNode is Local File, Start to Generate Thumb Image!");
			beginGeneratePictureHandleForLocalFile();
		}else {
			LOG.v(TAG,"Current FileNode Can't Find Local File! End Thumb Image Handle!");
			finishGeneratePictureHandle(ThumbExitType.NoOriginFile);
		}
	}
	

	/** 
	 * record current thumb status, follow  
	 *             ----   ThumbImage      :   false ---> true;
	 */
	@Override
	public void beginGeneratePictureHandleForLocalFile() {
		LOG.v(TAG,"Begin Generate Thumb Image Handle For Local File Node!");
		// This path reports NOThumb rather than NoOriginFile; the parser sends the same
		// file-not-exist message for both.
		if(!mCurrentPlayFileBean.isExistFileForLocal()) {
			LOG.v(TAG,"Current FileNode Can't Find Local File! End Thumb Image Handle!");
			finishGeneratePictureHandle(ThumbExitType.NOThumb);
		}else if(!isNeedThumbImage()){
			LOG.v(TAG,"Current FileNode Not Need Generate New Thumb Image, Finished");
			// An existing thumb needs no work, and HaveDefaultThumb still counts as success, so
			// the view refreshes.
			finishGeneratePictureHandle(ThumbExitType.HaveDefaultThumb);
		}else{  //    Make Thumb Image Handle For Current File Node
			// Stays NOThumb for any type mark other than 2 or 3, so those files end as Failed.
			ThumbExitType isSuccesfulMakeThumbImage = ThumbExitType.NOThumb;
			String filePath = mCurrentPlayFileBean.acceptFileLocalSavePath();
			String thumbImagePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
			mIsMakeThumbImageHandle = true;
			LOG.v(TAG,"Generate Thumb Image Handle, FileType : " + mCurrentPlayFileBean.getFileType() 
					+ ", FileTypeMard : " + mCurrentPlayFileBean.getFileTypeMarked()
					+ ", FilePath : " + filePath + ", ThumbPath : " + thumbImagePath);
			// Only picture-type file nodes (marked 2 or 3) get a generated thumb image
			if(mCurrentPlayFileBean.getFileTypeMarked() == 2 
					|| mCurrentPlayFileBean.getFileTypeMarked() == 3) {
				isSuccesfulMakeThumbImage = generateThumbImageForPictureFile(filePath,thumbImagePath);
			}
			finishGeneratePictureHandle(isSuccesfulMakeThumbImage);
		}
	}
	
	/**
	 * @brief isNeedThumbImage
	 */
	private boolean isNeedThumbImage() {
		// True when the parser forced it for the begin index file, or when no local thumb file
		// exists yet.
		boolean isNeedThumb = false;
		if(mIsNeedThumbImageHandle) {
			isNeedThumb = true;
		}else{
			if(!mCurrentPlayFileBean.isExistFileThumbForLocal()) {
				isNeedThumb = true;
			}
		}
		return isNeedThumb;
	}
	
	/**
	 * @brief Stop Generate Thumb Image Handler
	 */
	public void stopGenerateThumbImageHandler() {
		
	}
	
	
	/**
	 * @brief Generate Thumb Image File For Picture FileNode
	 */
	private ThumbExitType generateThumbImageForPictureFile(String pFile, String pFileThumb) {
		// Becomes NOThumb when memory runs out; catching OutOfMemoryError keeps a large picture from
		// ending the worker thread. A picture that gives no bitmap gets the default thumb.
		ThumbExitType isSuccesfulThumbHandler = null ;
		try{
			Bitmap thumbImageBitmap = GenerateThumb.HandlePictureThumb(pFile);
			isSuccesfulThumbHandler = HandleFileThumb(thumbImageBitmap,pFile, pFileThumb);
		}catch(OutOfMemoryError e) {
			isSuccesfulThumbHandler = ThumbExitType.NOThumb ;
		}
		return isSuccesfulThumbHandler;
	}
	

	/**
	 * @brief Save Thumb Image File, Or The Default Thumb Image When No Bitmap Is Given
	 */
	private ThumbExitType HandleFileThumb(Bitmap thumbImageBitmap, String filePath, String thumbImagePath) {
		// HaveThumb when the bitmap is saved, HaveDefaultThumb when the bundled image is saved to
		// the default thumb path, NOThumb when a save fails.
		ThumbExitType isSuccessful = ThumbExitType.NOThumb;
		if(thumbImageBitmap != null){
			boolean isSaveFileSuccessful = ThumbSaveHandle.saveThumbImageFile(thumbImagePath, thumbImageBitmap);
			if(isSaveFileSuccessful) {
				isSuccessful = ThumbExitType.HaveThumb;
			}else {
				isSuccessful = ThumbExitType.NOThumb;
			}
			// Recycled after the save attempt whatever its result, since the bitmap is not
			// returned.
			recycleBitmap(thumbImageBitmap);
		}else { //   Get Default Thumb Image
			String defaultThumbFile = mCurrentPlayFileBean.acceptFileDefaultThumbLocalSavePath();
			Resources res = WDApplication.getInstance().getApplicationContext().getResources();
			Bitmap defaultThumbImageBitmap = BitmapFactory.decodeResource(res, R.drawable.phone_explore_image);
			boolean isSaveFileSuccessful = ThumbSaveHandle.saveThumbImageFile(defaultThumbFile, defaultThumbImageBitmap);
			if(isSaveFileSuccessful) {
				isSuccessful = ThumbExitType.HaveDefaultThumb;
			}else {
				isSuccessful = ThumbExitType.NOThumb;
			}
			recycleBitmap(defaultThumbImageBitmap);
		}
		return isSuccessful;
	}
	

	private void recycleBitmap(Bitmap forRecycle) {
		// Guards against recycling twice; the gc call only asks the runtime to reclaim the freed
		// pixels.
		if (!forRecycle.isRecycled()) {
			forRecycle.recycle();
			System.gc();
		}
	}
}
