/*
 * Computes square grid cell sizes once, in the constructor, from the screen width. Phones get 3
 * columns, and tablets get 6 after the left navigation width is taken out. The getters only return
 * the stored values, so a later change to screen width or to the static nav widths does not resize
 * an existing instance.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.Item;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.SetFileListGridView;

public class DlnaSlideSetFileListGridView extends SetFileListGridView {

	public static int mLeftWidth = 300;
	public static int mLineWidth = 1;
	
	protected int mItemWidth = 0;
	protected int mItemHeight = 0;
	protected int mNumColumns = 0;
	protected int mSpacing = 0;
	
	public DlnaSlideSetFileListGridView() {
		// Runs after this class's field initializers, so their zero defaults cannot overwrite the
		// computed sizes.
		setItemHeightAndWidth();
	}
	
	@Override
	protected void setItemHeightAndWidth() {
		mSpacing = AppSrceenInfo.getInstance().dip2px(5);
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			mNumColumns = 3;
			// Integer division truncates: a 1080 px screen with dip2px(5) giving 10 px yields
			// (1080 - 30) / 3 = 350 px per cell.
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - (mSpacing*3))/mNumColumns;
			mItemHeight = mItemWidth;
		}
		else{
			mNumColumns = 6;
			// Tablet: 6 columns, after removing the left navigation width and the five spacings
			// between them.
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - getLeftNavWidth() - (mSpacing*(mNumColumns-1)))/mNumColumns;
			mItemHeight = mItemWidth;
		}
	}

	@Override
	public int getNumColumns() {
		return mNumColumns;
	}

	@Override
	public int getItemHeight() {
		return mItemHeight;
	}

	@Override
	public int getItemWidth() {
		return mItemWidth;
	}

	@Override
	public int getSpacing() {
		return mSpacing;
	}
	
	public static int getLeftNavWidth(){
		// Width and divider line are summed in dp before conversion, so the defaults convert 301
		// dp.
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth + mLineWidth);
	}

}
