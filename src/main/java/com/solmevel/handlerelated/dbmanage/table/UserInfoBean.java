package com.solmevel.handlerelated.dbmanage.table;

/**
 * Row of the "userinfo" table: a user name of one device and its kept password.
 */
public class UserInfoBean {

	/** column userID */
	private int UID;
	private int devID;
	/** column userName */
	private String Uname = "";
	/** column userPwd */
	private String UPassword = "";
	/** column isRemPwd: 1 keep the password, 0 not */
	private int URemPw;

	public int getUID() {
		return UID;
	}

	public void setUID(int UID) {
		this.UID = UID;
	}

	public int getDevID() {
		return devID;
	}

	public void setDevID(int devID) {
		this.devID = devID;
	}

	public String getUname() {
		return Uname;
	}

	public void setUname(String Uname) {
		this.Uname = Uname;
	}

	public String getUPassword() {
		return UPassword;
	}

	public void setUPassword(String UPassword) {
		this.UPassword = UPassword;
	}

	public int getURemPw() {
		return URemPw;
	}

	public void setURemPw(int URemPw) {
		this.URemPw = URemPw;
	}
}
