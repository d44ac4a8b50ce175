/*
 * Extends the base path toolbar with a right-hand area that holds share, command and download
 * image buttons. The base init hooks are overridden so the right area is created after the base
 * content and laid out after the base layout. The left area fills the space left of a fixed
 * 210-dip right area. A button click posts an empty message, numbered like the button's id, to
 * mCommandHandle, and after clearPropertyInfo the getters return null.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.viewrelated.basicframe.filelist.FileListToolBarView;

import iogearnew.wd.activities.R;

/**
 * @ClassName: ExplorerFileListToolBarView
 * @Description: Explorer 界面上方导航路径栏的布局视图 (分享按钮、命令按钮、传输按钮)
 */
public class ExplorerFileListToolBarView extends FileListToolBarView implements View.OnClickListener
{
	/**
	 * These ids let initCurrentLayoutInfo place the left area left of the right one, and let
	 * onClick tell the buttons apart.
	 */
	public static final int ID_TOOL_BAR_RIGHT_LAYOUT 			   		   = 2;	        //右侧排版区域(分享按钮、命令按钮、传输按钮)
	public static final int ID_TOOL_BAR_RIGHT_SHARE_BTN 		   	   = 21;	    //右侧命令排版区域分享按钮
	public static final int ID_TOOL_BAR_RIGHT_COMMAND_BTN  			   = 22;	    //右侧命令排版区域命令按钮
	public static final int ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN  	       = 23;	    //右侧命令排版区域下载按钮
	
	protected RelativeLayout mRightLayout;                                          //右侧排版区域(分享按钮、命令按钮、传输按钮)
	protected ImageView mShareBtn;	                                                //右侧命令排版区域分享按钮
	protected ImageView mCommandBtn;	                                            //右侧命令排版区域命令按钮
	protected ImageView mDownloadBtn;	                                            //右侧命令排版区域下载按钮
	
	public ExplorerFileListToolBarView(Context context)
	{
		// bandingClickListener uses the three buttons directly, so they must already exist when
		// the base constructor returns.
		super(context);
        initPathTextValue();
		bandingClickListener();
	}

    protected void initPathTextValue()
    {
        //do nothing
    }

    /**
	 * 初始化当前容器内视图的一些默认成员变量信息
	 */
	@Override
	protected void initAllViewDeafultValueInfo()
	{
		super.initAllViewDeafultValueInfo();
		// Resets the right-area references together with the base defaults; initRightContentInfo
		// fills them.
		mRightLayout = null;
		mShareBtn = null;
		mCommandBtn = null;
		mDownloadBtn = null;
	}
	
	/**
	 * 初始化容器内子视图信息
	 */
	@Override
	protected void initChildViewContentInfo()
	{
		super.initChildViewContentInfo();
		initRightContentInfo();
	}
	
	/**
	 * 初始化 容器内右侧部分子视图信息 (分享按钮、命令按钮、传输按钮)
	 */
	protected void initRightContentInfo()
	{
		// The right area is added to this toolbar and each button to the right area, so the right
		// area's layout params position the whole button group.
		mRightLayout = new RelativeLayout(mContext);
		mRightLayout.setId(ID_TOOL_BAR_RIGHT_LAYOUT);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mRightLayout);
		
		mShareBtn = new ImageView(mContext);
		mShareBtn.setId(ID_TOOL_BAR_RIGHT_SHARE_BTN);
		mShareBtn.setImageResource(R.drawable.phone_explore_share_btn);
		mRightLayout.addView(mShareBtn);
		
		mCommandBtn = new ImageView(mContext);
		mCommandBtn.setId(ID_TOOL_BAR_RIGHT_COMMAND_BTN);
		mCommandBtn.setImageResource(R.drawable.phone_explore_action_btn);
		mRightLayout.addView(mCommandBtn);
		
		mDownloadBtn = new ImageView(mContext);
		mDownloadBtn.setId(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
		mDownloadBtn.setImageResource(R.drawable.phone_explore_transfer_btn);
		mRightLayout.addView(mDownloadBtn);
	}
	
	/**
	 * 初始化 容器内子视图排版样式信息
	 */
	@Override
	protected void initChildViewLayoutInfo()
	{
		super.initChildViewLayoutInfo();
		initRightLayoutInfo();
	}
	
	/**
	 * 初始化 容器内当前容器大小 和 左侧排版区域的排版样式信息
	 */
	@Override
	protected void initCurrentLayoutInfo()
	{
		// The left area runs from the parent's left edge up to the right area; this rule reads
		// mRightLayout's id, so it needs initRightContentInfo to have run first.
		RelativeLayout.LayoutParams leftLayoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLayoutParams.addRule(RelativeLayout.LEFT_OF, mRightLayout.getId());
		mLeftLayout.setLayoutParams(leftLayoutParams);
		
		RelativeLayout.LayoutParams reftLayoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Fixed width of 210 dip, converted with dip2px, pinned to the right edge.
		reftLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 210.0F);
		reftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightLayout.setLayoutParams(reftLayoutParams);
	}
	
	/**
	 * 初始化 容器内右侧部分子视图排版样式信息 (分享按钮、命令按钮、传输按钮)
	 */
	protected void initRightLayoutInfo()
	{
		RelativeLayout.LayoutParams shareLayoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Inside the right area, share sits at the left edge, command in the center and download
		// at the right edge, all vertically centered.
		shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		shareLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mShareBtn.setLayoutParams(shareLayoutParams);
		
		RelativeLayout.LayoutParams commandLayoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		commandLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		commandLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mCommandBtn.setLayoutParams(commandLayoutParams);
		
		RelativeLayout.LayoutParams downlaodLayoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		downlaodLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		downlaodLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mDownloadBtn.setLayoutParams(downlaodLayoutParams);
	}

	/**
	 * 绑定视图内按钮的点击事件
	 */
	protected void bandingClickListener()
	{
		mShareBtn.setOnClickListener(this);
		mCommandBtn.setOnClickListener(this);
		mDownloadBtn.setOnClickListener(this);
	}
	
	/**
	 * 视图内按钮的单击监听
	 */
	@Override
	public void onClick(View v)
	{
		// Message codes 21, 22 and 23 equal the button ids; clicks on any other view send nothing.
		switch (v.getId())
		{
			case ID_TOOL_BAR_RIGHT_SHARE_BTN:                              //点击分享按钮
				mCommandHandle.sendEmptyMessage(21);
				break;
			case ID_TOOL_BAR_RIGHT_COMMAND_BTN:                            //点击命令按钮
				mCommandHandle.sendEmptyMessage(22);
				break;
			case ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN:                           //点击下载按钮
				mCommandHandle.sendEmptyMessage(23);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 清理视图内所有变量和控件以及布局信息内存
	 */
	@Override
    public void clearPropertyInfo()
	{
		//释放当前容器内所有子视图的内存
		super.clearPropertyInfo();
		
		//释放其它变量内存
		if(mShareBtn != null)
		{
			// Runs after the base cleanup; each field is null-checked, so a second call, or a call
			// before the views exist, does nothing here.
			mShareBtn.setBackgroundDrawable(null);
			mShareBtn = null;
		}
		if(mCommandBtn != null)
		{
			mCommandBtn.setBackgroundDrawable(null);
			mCommandBtn = null;
		}
		if(mDownloadBtn != null)
		{
			mDownloadBtn.setBackgroundDrawable(null);
			mDownloadBtn = null;
		}
		if(mRightLayout != null)
		{
			mRightLayout.setBackgroundDrawable(null);
			mRightLayout = null;
		}
	}
	
	/**
	 * 获得分享按钮对象
	 * @return
	 */
	public ImageView getShareBtn()
	{
		return mShareBtn;
	}
	
	/**
	 * 获得命令按钮对象
	 * @return
	 */
	public ImageView getCommandBtn()
	{
		return mCommandBtn;
	}
	
	/**
	 * 获得下载按钮对象
	 * @return
	 */
	public ImageView getDownloadBtn()
	{
		return mDownloadBtn;
	}
}
