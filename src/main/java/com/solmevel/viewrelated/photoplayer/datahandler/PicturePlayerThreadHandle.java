/*
 * Runnable that performs one step of the picture work on its own thread: either a generate
 * handle's thumb step or a parser handle's next-index step, as chosen by the work type.
 */
package com.solmevel.viewrelated.photoplayer.datahandler;

import java.lang.ref.WeakReference;

/**
 * @brief Picture Player Work Thread Handle;
 *
 */
public class PicturePlayerThreadHandle implements Runnable {
	
	/**
	 * Each constructor fills only the reference of its own kind, so a mismatched work type leaves
	 * run doing nothing.
	 */
	public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD = 1;
	public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD = 2;
	
	/**
	 * Weak references, so a pending thread does not keep a handle alive; run skips the call once
	 * the handle has been collected.
	 */
	protected WeakReference<PicturePlayerGenerateHandle> mGeneraHandle;
	protected WeakReference<PicturePlayerParserHandle> mParserHandle;
	protected int mWorkType;   //  1 : PicturePlayerGenerateHandle , 2: PicturePlayerParserHandle
	
	public PicturePlayerThreadHandle(PicturePlayerGenerateHandle generaHandle, int workType) {
		mGeneraHandle = new WeakReference<PicturePlayerGenerateHandle>(generaHandle);
		mWorkType = workType;
	}
	
	public PicturePlayerThreadHandle(PicturePlayerParserHandle parserHandle, int workType) {
		mParserHandle = new WeakReference<PicturePlayerParserHandle>(parserHandle);
		mWorkType = workType;
	}

	@Override
	public void run() {
		// Fetches the referent once into a local, so it can't be collected between the null test
		// and the call.
		if( mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD) {
			PicturePlayerGenerateHandle generaHandle = (mGeneraHandle != null) ? mGeneraHandle.get() : null;
			if(generaHandle != null) {
				generaHandle.beginGeneratePictureHandleForFileNodePicture();
			}
		}else if(mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD) {
			PicturePlayerParserHandle parserHandle = (mParserHandle != null) ? mParserHandle.get() : null;
			if(parserHandle != null) {
				parserHandle.beginPictureHandle();
			}
		}
	}
}
