/*
 * A RelativeLayout page for one photo: a PhotoView filling the parent, with a 30dp ProgressBar
 * centred above it, shows the file node's thumbnail as soon as it is built and can later decode
 * the local file at a bounded size. showOriginalImage decodes on the calling thread, then posts
 * the outcome to the internal Handler. That Handler sets the bitmap or a placeholder, toasts only
 * for the current page and then notifies the parent handler with HANDLER_MSG_PLAY_IMAGE. mBitmap
 * is shared by the thumbnail and original paths, so the most recent load replaces the earlier one.
 */
package com.solmevel.viewrelated.photoplayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.LoadingLargeBitmap;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.photoplayer.photoview.PhotoView;

import iogearnew.wd.activities.R;

import java.lang.ref.SoftReference;

/*
 * 类名 ImageView的显示
 * 功 能 管理ImageView中各个控件的布局信息
 */
@SuppressLint("ViewConstructor")
public class PhotoImageViewLayout extends RelativeLayout implements View.OnClickListener
{
	/*
	 * 类维护字段
	 */
	protected Context  			mContext;
	protected Handler   		mParentHandler;	
	protected FileNode 			mFileNode;
	protected int 				mItemIndex;
	
	protected PhotoView			mImageSource;
	protected ProgressBar 		mPgbarWait;
	
	private boolean isLoadOriginalImage=false;  
	  
	private Bitmap mBitmap=null;
	private boolean mIsCurr=false;
	
	public final static int ID_IAMGE_VIEW=1;
	public final static int ID_PROGRESSBAR_WAIT=2;
	
	public final static int PHOTO_VIEW_ONCLICK=1001;
	public final static int HANDLER_MSG_PLAY_IMAGE=1002;
	public final static int HANDLER_MSG_HAVE_IMAGE =1003;
	public final static int HANDLER_MSG_HAVE_NO_IMAGE =1004;
	public final static int HANDLER_MSG_NO_SUPPOT =1005;
	
	private final static String TAG="PhotoImageViewLayout";
	

	/**
	 * 对PhotoImageViewLayout初始化
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public PhotoImageViewLayout(Context context,FileNode fileNode,int itemIndex,boolean isCurr,Handler handler) 
	{
		super(context);
		mContext=context;
		mFileNode=fileNode;
		mItemIndex=itemIndex;
		mParentHandler=handler;
		mIsCurr=isCurr;
		
		// Child views must exist before the thumbnail is shown; otherwise imageViewLoadBitmap sees
		// a null mImageSource and shows nothing.
		initChildContentAndLayoutViewInfo();
		initImageShowValue();
			
	}

	/**
	 * 对子类中的内容进行加载
	 */
	protected void initChildContentAndLayoutViewInfo()
	{
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}

	/**
	 * 对子类中的字段进行初始化
	 */
	protected void initAllViewDeafultValueInfo()
	{
		mImageSource=null;
		mPgbarWait=null;	
	}

	/**
	 * 初始化子类内容
	 */
	protected void initChildViewContentInfo()
	{
		initImageViewContentInfo();
		initPgbarContentInfo();
	}
	
	/**
	 * 初始化ImageView的内容(ID，图片等 )
	 */
	protected void initImageViewContentInfo()
	{
		// The PhotoView gets the parent handler as well, so it can report to the same owner as
		// this layout.
		mImageSource = new PhotoView(mContext,mParentHandler);
		mImageSource.setId(ID_IAMGE_VIEW);
		mImageSource.setScaleType(ImageView.ScaleType.FIT_CENTER);	
		mImageSource.setOnClickListener(this);
		// The image is added before the progress bar, so the bar is drawn on top of it.
		addView(mImageSource);
	}
	
	/**
	 * 初始化ProgressBar的内容(ID，图片等 )
	 */
	protected void initPgbarContentInfo()
	{
		mPgbarWait=new ProgressBar(mContext, null);
		mPgbarWait.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.loading_progressbar_style));
		mPgbarWait.setId(ID_PROGRESSBAR_WAIT);
		addView(mPgbarWait);
	}
	
	/**
	 * 对子类中的布局信息进行初始化
	 */
	protected void initChildViewLayoutInfo()
	{
		initCurrentLayoutInfo();
	}

	/**
	 * 对子类中的布局信息进行初始化
	 */
	public void initCurrentLayoutInfo()
	{
		/*
		 * 当前字段设置的相关信息
		 */
		//ImageView 相关层次信息
		RelativeLayout.LayoutParams layoutParamsImageSource = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
		mImageSource.setLayoutParams(layoutParamsImageSource);
		
		//ProgressBar相关层次信息
		RelativeLayout.LayoutParams layoutParamsPgbarWait =new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParamsPgbarWait.addRule(RelativeLayout.CENTER_IN_PARENT);
		// These sizes replace the FILL_PARENT values above, giving a 30dp square bar centred in
		// the layout.
		layoutParamsPgbarWait.width=AppSrceenInfo.getInstance().dip2px(mContext,30.0F);
		layoutParamsPgbarWait.height=AppSrceenInfo.getInstance().dip2px(mContext,30.0F);
		mPgbarWait.setLayoutParams(layoutParamsPgbarWait);
	}
	/**
	 *  Image显示
	 */
	private void initImageShowValue()
	{	
		showThumbImage(mIsCurr);
	}
	
	public FileNode getFileNode(){
		return mFileNode;
	}
	
	public boolean isLoadOriginal(){
		return isLoadOriginalImage;
	}
	
	public void setLoadOrginal(boolean isLoadOrginal){
		this.isLoadOriginalImage=isLoadOrginal;
	}
	
	public void setCurrentIndex(int index)
	{
		this.mItemIndex=index;
	}

	/**
	 * 显示缩略图
	 */
	public void showThumbImage(boolean isCurr){
		// A null thumbnail replaces any earlier bitmap, and imageViewLoadBitmap then skips it, so
		// the view keeps whatever image it already had.
		mBitmap=mFileNode.acceptFileThumbImage();
		setLoadOrginal(false);
		imageViewLoadBitmap(isCurr);
	}
	
	private SoftReference<Bitmap>sBmp;
	/**
	 * This is the per-side decode bound, reset on every showOriginalImage call.
	 */
	int scaleSize=1024;
	/**
	 * 显示原始图片
	 */
	public void showOriginalImage(boolean isCurrent){
		// The spinner stays visible from construction until the first request for the original
		// image.
		mPgbarWait.setVisibility(View.GONE);
		if(MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus())
		{
			// While music is playing, the decode bound drops from 1024 to 512 per side. Otherwise
			// it is set back to 1024.
			scaleSize=512;
		}
		else
		{
			scaleSize=1024;
		}
		try {
			// The decode is bounded on both sides: a file decoded while music plays gets at most
			// about 512 by 512, not 1024 by 1024.
			mBitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(
					mFileNode.acceptFileLocalSavePath(), scaleSize, scaleSize);
			
			// The message carries isCurrent, boxed as a Boolean, so the handler can decide whether
			// to toast.
			Message msg = handler.obtainMessage();
			msg.obj = isCurrent;
			// A null decode on a node whose type mark is 3 is reported as unsupported; any other
			// null decode is reported as a missing image.
			if (mBitmap == null
					&& mFileNode.getFileTypeMarked() == 3) {
				msg.what = HANDLER_MSG_NO_SUPPOT;
			} else if (mBitmap == null) {
				msg.what = HANDLER_MSG_HAVE_NO_IMAGE;
			} else {
				msg.what = HANDLER_MSG_HAVE_IMAGE;
			}
			msg.sendToTarget();
		} catch (OutOfMemoryError e) {
			Log.e(TAG,"showOriginalImage error:"+e.toString());
			Message msg = handler.obtainMessage();
			// After an out-of-memory error the page is treated as not current, so the placeholder
			// is set without a toast.
			msg.obj = false;
			msg.what = HANDLER_MSG_HAVE_NO_IMAGE;
			msg.sendToTarget();
		}
		// The original is marked as loaded even when decoding failed or ran out of memory.
		setLoadOrginal(true);
	}
	
	/**
	 * Created with no Looper argument, so it runs on the Looper of the thread that constructs this
	 * layout.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Each sender in this class puts a Boolean in obj, so the unboxing holds for these
			// messages.
			boolean isCurr = (Boolean) msg.obj;
			// 把图片显示到控件上
			switch (msg.what) {
			case HANDLER_MSG_HAVE_IMAGE:
				imageViewLoadBitmap(isCurr);
				break;
			case HANDLER_MSG_HAVE_NO_IMAGE:
				if (isCurr) {
					WDApplication.getInstance().showToast(
							Strings.getString(
									R.string.PhotoPlayer_MSG_FileNoExist,
									LanguageInfo.isAUTO,mContext), 0);
				}
				mImageSource.setImageResource(R.drawable.phone_explore_image);

				break;
			case HANDLER_MSG_NO_SUPPOT:
				if (isCurr) {
					WDApplication
							.getInstance()
							.showToast(
									Strings.getString(
											R.string.PhotoPlayer_MSG_Dialog_Contect,
											LanguageInfo.isAUTO,
											mContext), 0);
				}
				mImageSource.setImageResource(R.drawable.phone_explore_image);
				break;
			}
			// The parent is notified after all three outcomes, including failures.
			mParentHandler.sendEmptyMessage(HANDLER_MSG_PLAY_IMAGE);
			super.handleMessage(msg);
		}
	};
	private void imageViewLoadBitmap(boolean isCurr)
	{
	
			try{
				if (mImageSource != null && mBitmap != null) {
					
					// mBitmap still holds a strong reference, so get() returns that same bitmap
					// here.
					sBmp=new SoftReference<Bitmap>(mBitmap);
					
					mImageSource.setImageBitmap(sBmp.get());
				}
			}
			catch(Exception e)
			{
				// Only the current page shows a toast; other pages just log at verbose level and
				// fall back to the placeholder.
				if(isCurr)
					WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect,
							WDApplication.getInstance()),100);
				else
					LOG.v(TAG, e.toString());
				mImageSource.setImageResource(R.drawable.phone_explore_image);
				e.printStackTrace();
			}
			catch(OutOfMemoryError e)
			{
				// Out-of-memory errors are not Exceptions, so they need this separate catch; the
				// handling matches the one above.
				if(isCurr)
					WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect,
							WDApplication.getInstance()),100);
				else
					LOG.v(TAG, e.toString());
				mImageSource.setImageResource(R.drawable.phone_explore_image);
				e.printStackTrace();
			}
		}


	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return super.onInterceptTouchEvent(event);
	}	


	@Override
	public void onClick(View view) {
		
		// Any click on the image is forwarded, with no data attached, as PHOTO_VIEW_ONCLICK.
		mParentHandler.sendEmptyMessage(PHOTO_VIEW_ONCLICK);
	}
	
	public Bitmap getBitmap(){
		// Returns null when no thumbnail or original has been loaded, or after setBitmapNull.
		if (mBitmap!=null) 
		   return  mBitmap;
		else
	       return null;	
	}
	
	public void setBitmapNull(){
        // Only the reference is dropped; the view keeps showing the bitmap it was given.
        if (mBitmap!=null) 
          mBitmap=null;
	}
	
}
