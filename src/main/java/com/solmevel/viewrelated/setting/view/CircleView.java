/*
 * Draws a usage ring: a light gray full circle, a red arc running clockwise from the top for the
 * used part, and the used percentage in black at the center. setValue stores the arc angle and the
 * ratio separately and asks for a redraw.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 存储使用率圆形视图  红色弧为已用部分, 中间显示已用百分比
 */
public class CircleView extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRectF = new RectF();
	/** 已用部分的角度, 单位为0.1度 */
	private int mPointAngle = 0;
	/** 已用比例 0~1 */
	private float mUsedPercent = 0;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param pointAngle 已用部分的角度(0.1度)
	 * @param usedPercent 已用比例
	 */
	public void setValue(int pointAngle, float usedPercent) {
		mPointAngle = pointAngle;
		mUsedPercent = usedPercent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Stroke and text size scale with the smaller side: a 200 by 300 view gets a 20 px stroke,
		// a ring inset by 20 px and 40 px text.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		mRectF.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawArc(mRectF, 0, 360, false, mPaint);
		mPaint.setColor(Color.RED);
		// -90 starts the arc at 12 o'clock; dividing by 10 turns tenths into degrees, so 1800
		// draws half a ring.
		canvas.drawArc(mRectF, -90, mPointAngle / 10f, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(stroke * 2);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The ratio is rounded to a whole percent, so 0.456 shows 46%; the text's baseline sits on
		// the center line.
		canvas.drawText(Math.round(mUsedPercent * 100) + "%", getWidth() / 2f, getHeight() / 2f, mPaint);
	}
}
