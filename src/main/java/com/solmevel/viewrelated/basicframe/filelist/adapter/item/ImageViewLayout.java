package com.solmevel.viewrelated.basicframe.filelist.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @ClassName: ImageViewLayout
 * @Description: Grid项中的缩略图控件，高度与宽度相同(正方形)
 */
public class ImageViewLayout extends ImageView
{
	public ImageViewLayout(Context context)
	{
		super(context);
	}

	public ImageViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width decides the height, so every grid cell shows a square image.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
