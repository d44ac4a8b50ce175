/*
 * Draws a disk usage ring whose geometry is set from outside: setRectFSize gives the ring's
 * rectangle and the text's place and size, setViewSize fixes the measured size, and setPointStroke
 * sets the two line widths. setPointSweepAngle turns used and total amounts into the red arc and
 * the percent label. The rectangle starts empty, so no ring is seen until setRectFSize gives it a
 * size.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 磁盘分区使用率圆环  灰色为总空间, 红色弧为已用空间, 中间显示已用百分比
 */
public class CustomProgressBar extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 圆环所在矩形 */
	private RectF mRectF = new RectF();
	/** 已用弧线的宽度 */
	private int mPointWidth = 8;
	/** 背景圆环的宽度 */
	private int mStrokeWidth = 3;
	/** 已用部分的角度 */
	private float mSweepAngle = 0;
	/** 已用百分比 */
	private int mPercent = 0;
	/**
	 * Zero means no fixed size, in which case onMeasure uses the layout's measure specs.
	 */
	private int mViewWidth = 0;
	private int mViewHeight = 0;
	/**
	 * The paint keeps its default left alignment, so mTextX and mTextY mark the left end of the
	 * text's baseline.
	 */
	private int mTextX = 0;
	private int mTextY = 0;
	private int mTextSize = 16;

	public CustomProgressBar(Context context) {
		super(context);
	}

	/**
	 * @param pointWidth 已用弧线的宽度
	 * @param strokeWidth 背景圆环的宽度
	 */
	public void setPointStroke(int pointWidth, int strokeWidth) {
		mPointWidth = pointWidth;
		mStrokeWidth = strokeWidth;
		invalidate();
	}

	/**
	 * @param used 已用空间
	 * @param total 总空间
	 */
	public void setPointSweepAngle(long used, long total) {
		// A zero or negative total gives an empty arc and 0% instead of a division by zero.
		if (total <= 0) {
			mSweepAngle = 0;
			mPercent = 0;
		} else {
			// The angle is computed in double, so 30 of 120 gives 90 degrees; the percent uses
			// long division and truncates, so 199 of 200 shows 99%.
			mSweepAngle = (float) (used * 360.0 / total);
			mPercent = (int) (used * 100 / total);
		}
		invalidate();
	}

	public void setViewSize(int width, int height) {
		mViewWidth = width;
		mViewHeight = height;
		requestLayout();
	}

	/**
	 * @param left 圆环矩形
	 * @param top 圆环矩形
	 * @param right 圆环矩形
	 * @param bottom 圆环矩形
	 * @param textX 百分比文字位置
	 * @param textY 百分比文字位置
	 * @param textSize 百分比文字大小
	 */
	public void setRectFSize(int left, int top, int right, int bottom, int textX, int textY, int textSize) {
		mRectF.set(left, top, right, bottom);
		mTextX = textX;
		mTextY = textY;
		mTextSize = textSize;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mViewWidth > 0 && mViewHeight > 0) {
			// Both sizes must be positive for the fixed size to apply.
			setMeasuredDimension(mViewWidth, mViewHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor(Color.LTGRAY);
		// The gray ring and the red arc share one rectangle; by default the red line is drawn
		// wider over it, 8 against 3.
		canvas.drawArc(mRectF, 0, 360, false, mPaint);
		mPaint.setStrokeWidth(mPointWidth);
		mPaint.setColor(Color.RED);
		// Starts at 12 o'clock (-90) and runs clockwise.
		canvas.drawArc(mRectF, -90, mSweepAngle, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(Color.BLACK);
		canvas.drawText(mPercent + "%", mTextX, mTextY, mPaint);
	}
}
