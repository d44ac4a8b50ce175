/*
 * Computes the DLNA picture grid's column count, square item size and spacing from the screen
 * width. This is done once when an instance is constructed. Phones get three columns across the
 * full width, and tablets get six columns beside a fixed-width left navigation panel.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.Item;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.SetFileListGridView;

public class DlnaPictureSetFileListGridView extends SetFileListGridView
{
    /**
     * Static values in dp shared by all instances. getLeftNavWidth adds them together before
     * converting to pixels.
     */
    public static int mLeftWidth=300;//左边fragment的宽度
    public static int mLineWidth=1;//左边栏的宽度
    
    /**
     * Filled once by the constructor, and the getters return them unchanged afterwards.
     */
    protected int mItemWidth=0;//自己设置各个Item 中的具体信息
    protected int mItemHeight=0;
    protected int mNumColumns=0;
    protected int mSpacing=0;
    
    public DlnaPictureSetFileListGridView()
    {
        setItemHeightAndWidth();
    }
    

    @Override
    protected void setItemHeightAndWidth(){
        //每列之间的间隔
        mSpacing=AppSrceenInfo.getInstance().dip2px(2.0F);
        // Phone: with a 1080 px screen and 4 px spacing, the item width is (1080 - 3*4)/3 = 356
        // px, and items are square.
        if(AppSrceenInfo.getInstance().isPhoneVersion()){
            mNumColumns=3;
            mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth-(mNumColumns*mSpacing))/mNumColumns;
            mItemHeight = mItemWidth;
        }else {
            mNumColumns = 6;
            // Tablet layout: the left navigation width and the five spacings between the columns
            // are subtracted before splitting into six columns. Integer division drops any
            // remainder.
            mItemWidth =(AppSrceenInfo.getInstance().mScreenWidth-getLeftNavWidth()-(mSpacing*(mNumColumns-1)))/mNumColumns;
            // For example, with a 2560 px screen, a 602 px navigation width and 4 px spacing, the
            // item width is (2560 - 602 - 20)/6 = 323 px.
            mItemHeight = mItemWidth;
        }
    }

    @Override
    public int getNumColumns() {
        return mNumColumns;
    }

    @Override
    public int getItemHeight(){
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

    public static int getLeftNavWidth()
    {
        // Converts the 301 dp sum of panel and divider widths to pixels. Being static, it needs no
        // grid instance.
        return AppSrceenInfo.getInstance().dip2px(mLeftWidth+mLineWidth);
    }
    
}
