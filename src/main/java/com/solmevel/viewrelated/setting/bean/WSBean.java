/*
 * Data for one row of the settings list: a title, an info text, whether the row has an on/off
 * switch and that switch's state, and whether the row cannot be selected. Both texts start empty
 * rather than null and every flag starts false, so a fresh bean never returns null text.
 */
package com.solmevel.viewrelated.setting.bean;

/**
 * 系统设置  列表项  数据实体
 */
public class WSBean {
	/** 标题 */
	private String mWSTitle = "";
	/** 信息 */
	private String mWSInfo = "";
	/** 是否有开关 */
	private boolean mHasOnOff = false;
	/** 开关状态 */
	private boolean mOn = false;
	/** 是否不可选择(不显示箭头) */
	private boolean mCanNotSelect = false;

	public WSBean() {
	}

	public String getWSTitle() {
		return mWSTitle;
	}

	public void setWSTitle(String wsTitle) {
		this.mWSTitle = wsTitle;
	}

	public String getWSInfo() {
		return mWSInfo;
	}

	public void setWSInfo(String wsInfo) {
		this.mWSInfo = wsInfo;
	}

	public boolean isHasOnOff() {
		return mHasOnOff;
	}

	public void setHasOnOff(boolean hasOnOff) {
		this.mHasOnOff = hasOnOff;
	}

	public boolean isOn() {
		return mOn;
	}

	public void setOn(boolean on) {
		this.mOn = on;
	}

	public boolean isCanNotSelect() {
		return mCanNotSelect;
	}

	public void setCanNotSelect(boolean canNotSelect) {
		this.mCanNotSelect = canNotSelect;
	}
}
