package com.solmevel.viewrelated.photoplayer.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片控件
 * Pinch or double tap zooms the picture (1x to 3x), a drag moves the zoomed picture, a single tap
 * is a click. While the picture is not zoomed, drags stay with the parent, so pages can be swiped.
 */
@SuppressLint("ViewConstructor")
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;
	private static final int ZOOM_STEPS = 10;	//双击缩放的动画帧数

	private Handler mHandler;	//父控件的命令Handler (taps reach it through the click listener)
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	private float mScale = MIN_SCALE;
	private float mLastRawX;
	private float mLastRawY;

	public PhotoView(Context context, Handler handler) {
		super(context);
		mHandler = handler;
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		mGestureDetector = new GestureDetector(context, new TapListener());
	}

	public float getScale() {
		return mScale;
	}

	/**
	 * 设置缩放比例，并把图片位置限制在控件范围内
	 */
	public void setScale(float scale) {
		mScale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
		setScaleX(mScale);
		setScaleY(mScale);
		moveBy(0, 0);
	}

	private void moveBy(float dx, float dy) {
		float maxX = (mScale - 1) * getWidth() / 2;
		float maxY = (mScale - 1) * getHeight() / 2;
		setTranslationX(Math.max(-maxX, Math.min(getTranslationX() + dx, maxX)));
		setTranslationY(Math.max(-maxY, Math.min(getTranslationY() + dy, maxY)));
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastRawX = event.getRawX();
			mLastRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// raw coordinates: the view's own scale does not change the step
			if (mScale > MIN_SCALE && !mScaleDetector.isInProgress()) {
				moveBy(event.getRawX() - mLastRawX, event.getRawY() - mLastRawY);
			}
			mLastRawX = event.getRawX();
			mLastRawY = event.getRawY();
			break;
		}
		// A zoomed picture keeps the drag; else the parent may take it to change the page
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(mScale > MIN_SCALE || event.getPointerCount() > 1);
		}
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			setScale(mScale * detector.getScaleFactor());
			return true;
		}
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			performClick();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Compat.postOnAnimation(PhotoView.this, new AnimatedZoomRunnable(mScale > MIN_SCALE ? MIN_SCALE : MID_SCALE));
			return true;
		}
	}

	/**
	 * 双击缩放动画，每帧走一步
	 */
	private class AnimatedZoomRunnable implements Runnable {
		private final float mTargetScale;
		private final float mStep;
		private int mStepCount = 0;

		AnimatedZoomRunnable(float targetScale) {
			mTargetScale = targetScale;
			mStep = (targetScale - mScale) / ZOOM_STEPS;
		}

		@Override
		public void run() {
			mStepCount++;
			setScale(mStepCount < ZOOM_STEPS ? mScale + mStep : mTargetScale);
			if (mStepCount < ZOOM_STEPS) {
				Compat.postOnAnimation(PhotoView.this, this);
			}
		}
	}
}
