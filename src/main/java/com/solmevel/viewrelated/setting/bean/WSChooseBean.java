/*
 * Data for one row of a single-choice settings list: the title shown, the text and number kept
 * when the row is chosen, a choose type, and the selected flag that WSChooseAdapter.setSelect
 * rewrites. Texts start empty rather than null and both numbers start at zero.
 */
package com.solmevel.viewrelated.setting.bean;

/**
 * 系统设置  单选列表项  数据实体
 */
public class WSChooseBean {
	/** 标题 */
	private String mWSChTitle = "";
	/** 信息(选中后保存的值) */
	private String mWSChInfo = "";
	/** 数值(选中后保存的值) */
	private int mWSChValue = 0;
	/** 是否选中 */
	private boolean mChSelect = false;
	/** 选择类型 */
	private int mChooseType = 0;

	public WSChooseBean() {
	}

	public String getWSChTitle() {
		return mWSChTitle;
	}

	public void setWSChTitle(String wsChTitle) {
		this.mWSChTitle = wsChTitle;
	}

	public String getWSChInfo() {
		return mWSChInfo;
	}

	public void setWSChInfo(String wsChInfo) {
		this.mWSChInfo = wsChInfo;
	}

	public int getWSChValue() {
		return mWSChValue;
	}

	public void setWSChValue(int wsChValue) {
		this.mWSChValue = wsChValue;
	}

	public boolean isChSelect() {
		return mChSelect;
	}

	public void setChSelect(boolean chSelect) {
		this.mChSelect = chSelect;
	}

	public void setChooseType(int chooseType) {
		this.mChooseType = chooseType;
	}
}
