/*
 * Pairs one access point from the device's scan with a flag the UI can set while that access point
 * is being joined; both are plain read and write fields.
 */
package com.solmevel.viewrelated.setting.bean;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;

/**
 * 设备扫描到的 AP 列表项  数据实体
 */
public class WSApInfoBean {
	/** AP 信息 */
	private ApInfo mApInfo;
	/** 是否正在加入 */
	private boolean mJoin = false;

	public WSApInfoBean(ApInfo apInfo) {
		this.mApInfo = apInfo;
	}

	public ApInfo getApInfo() {
		return mApInfo;
	}

	public void setApInfo(ApInfo apInfo) {
		this.mApInfo = apInfo;
	}

	public boolean isJoin() {
		return mJoin;
	}

	public void setJoin(boolean join) {
		this.mJoin = join;
	}
}
