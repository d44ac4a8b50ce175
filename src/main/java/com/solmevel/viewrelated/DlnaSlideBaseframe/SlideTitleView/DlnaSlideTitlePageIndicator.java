/*
 * Draws three tab titles (all files, top 25, favorite) and reports taps to a Handler. Only the
 * two-argument constructor inflates the layout and sets the fields, so changeTitleStatus and
 * clicks need that constructor. A tap sends message 241 with the tapped tab's show-view id in
 * arg1. Tapping does not restyle the titles; the highlight moves only when changeTitleStatus is
 * called.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.SlideTitleView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class DlnaSlideTitlePageIndicator extends RelativeLayout implements View.OnClickListener
{
	private Context mContext;
	private Handler mHandler;
	private TextView allFileTitle;
	private TextView top25Title;
	private TextView favoriteTitle;
	
	public static final int HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW = 241;
	/**
	 * Applied right after inflation, so the all-files title starts highlighted.
	 */
	private static final int defaultTitleId = 0;
	public static final int allFilesTitleId = 0;
	public static final int top25TitleId = 1;
	public static final int favoriteTitleId = 2;
	public static final int SHOW_VIEW_ALLFILES_ID = 11;
	public static final int SHOW_VIEW_TOP25_ID = 12;
	public static final int SHOW_VIEW_FAVORITE_ID = 13;

	public DlnaSlideTitlePageIndicator(Context context)
	{
		super(context);
	}

    /**
     * Stores the handler and context before initLayout, which needs the context for inflation and
     * for the label strings.
     */
    public DlnaSlideTitlePageIndicator(Context context,Handler handler)
	{
		super(context);
		this.mHandler=handler;
    	mContext = context;
		initLayout();
	}
	
	private void initLayout()
	{	
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated without a parent, then added below with match-parent size so the title bar
		// fills this layout.
		View TitleLayout = inflater.inflate(R.layout.dlna_slide_title_layout, null);
		
		allFileTitle = (TextView) TitleLayout.findViewById(R.id.dlna_slide_title_allfiles);
		top25Title = (TextView) TitleLayout.findViewById(R.id.dlna_slide_title_top25);
		favoriteTitle = (TextView) TitleLayout.findViewById(R.id.dlna_slide_title_favorite);
		
		allFileTitle.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
		top25Title.setText(Strings.getString(R.string.DLNA_Label_Top_25, mContext));
		favoriteTitle.setText(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext));
		
		allFileTitle.setOnClickListener(this);
		top25Title.setOnClickListener(this);
		favoriteTitle.setOnClickListener(this);
		
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(TitleLayout, titleLayoutParams);
		changeTitleStatus(defaultTitleId);
	}

	@Override
	public void onClick(View view)
	{
		// Stays 0 for any view other than the three titles, and the message is still sent with
		// arg1 0.
		int showViewID=0;
		switch (view.getId())
		{	
			case R.id.dlna_slide_title_allfiles:
				showViewID=SHOW_VIEW_ALLFILES_ID;
				break;
			case R.id.dlna_slide_title_top25:
				showViewID=SHOW_VIEW_TOP25_ID;
				break;
			case R.id.dlna_slide_title_favorite:
				showViewID = SHOW_VIEW_FAVORITE_ID;
				break;
			default:
				break;
		}
		// With no handler, set here or through setmHandler, taps are dropped.
		if(mHandler != null)
		{
			// For example a top-25 tap sends what 241, arg1 12, arg2 0.
			Message msg = mHandler.obtainMessage(HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW,showViewID,0);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Accepts either a title view id or a title index 0 to 2; the chosen title gets the current
	 * background and apptopbgcolor text, the other two the other background and appblack text. Any
	 * other value, including the show-view ids 11 to 13, leaves all titles as they were.
	 */
	public void changeTitleStatus(int showViewID)
	{
		switch (showViewID)
		{
			case R.id.dlna_slide_title_allfiles:
			case allFilesTitleId:
				allFileTitle.setBackgroundResource(R.drawable.transfer_title_current);
				allFileTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
				
				top25Title.setBackgroundResource(R.drawable.transfer_title_other);
				top25Title.setTextColor(mContext.getResources().getColor(R.color.appblack));
				
				favoriteTitle.setBackgroundResource(R.drawable.transfer_title_other);
				favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
				break;
			case R.id.dlna_slide_title_top25:
			case top25TitleId:
				allFileTitle.setBackgroundResource(R.drawable.transfer_title_other);
				allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
				
				top25Title.setBackgroundResource(R.drawable.transfer_title_current);
				top25Title.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
				
				favoriteTitle.setBackgroundResource(R.drawable.transfer_title_other);
				favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
				break;
			case R.id.dlna_slide_title_favorite:
			case favoriteTitleId:
				allFileTitle.setBackgroundResource(R.drawable.transfer_title_other);
				allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
				
				top25Title.setBackgroundResource(R.drawable.transfer_title_other);
				top25Title.setTextColor(mContext.getResources().getColor(R.color.appblack));
				
				favoriteTitle.setBackgroundResource(R.drawable.transfer_title_current);
				favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
				break;
			default:
				break;
	}
}
	
	/**
	 * Replaces the handler used by onClick; passing null makes taps send nothing.
	 */
	public void setmHandler(Handler mHandler)
	{
		this.mHandler=mHandler;
	}

	public void clearPropertyInfo()
	{
	}
}
