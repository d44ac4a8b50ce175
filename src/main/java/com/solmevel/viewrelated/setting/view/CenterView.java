package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

/**
 * 设置界面  所有子页面的基类
 * 页面通过 getHandler() 取得 NavigateView 的 Handler, 发送 21(压入新页面)、24(返回并刷新)、
 * 26/27(显示/隐藏等待框) 等消息
 */
public class CenterView extends LinearLayout {

	/** NavigateView 的 Handler */
	private Handler mHandler = null;
	private LayoutInflater mInflater;
	/** 页面标题 资源ID, 为0时使用 mStrTitle */
	private int mTitleId = 0;
	private String mStrTitle = "";
	/** 错误信息 */
	private String mErrorMsg = "";

	public CenterView(Context context) {
		super(context);
		initCenterView(context);
	}

	public CenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCenterView(context);
	}

	private void initCenterView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mInflater = LayoutInflater.from(context);
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 返回 setHandler 设置的 Handler(NavigateView的Handler), 而不是 View 自身的 Handler
	 */
	@Override
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * 发送消息给 NavigateView
	 * @param what 消息ID
	 */
	public void sendHandleMsg(int what) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * 设置标题, 语言改变后 getStrTitle 重新取得对应文字
	 * @param resId 字符串资源ID
	 */
	public void setCvTitle(int resId) {
		mTitleId = resId;
	}

	public void setCvTitle(String title) {
		mTitleId = 0;
		mStrTitle = title;
	}

	public String getStrTitle() {
		if (mTitleId != 0) {
			return Strings.getString(mTitleId, LanguageInfo.isAUTO, getContext());
		}
		return mStrTitle;
	}

	public void setErrorMsg(String errorMsg) {
		mErrorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	/**
	 * 刷新页面显示, 子类重写
	 */
	public void refreshChildValue() {

	}

	/**
	 * 语言改变后刷新文字, 子类重写
	 */
	public void uiTextReflush() {

	}

	/**
	 * 页面移除时释放对象, 子类重写
	 */
	public void deleteObject() {

	}
}
