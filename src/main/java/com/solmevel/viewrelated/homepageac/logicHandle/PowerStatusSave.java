/*
 * Holds the most recent battery percentage and charging flag in one eagerly created shared
 * instance; PowerStatusLogicHandler writes both on every successful battery reply.
 */
package com.solmevel.viewrelated.homepageac.logicHandle;

public class PowerStatusSave {
	private int powerStatus = 0;
	private boolean isCharge = false;
	private static PowerStatusSave powerStatusSave = new PowerStatusSave();
	
	public static PowerStatusSave getInstance(){
		return powerStatusSave;
	}
	
	public int getPowerStatus() {
		return powerStatus;
	}
	public void setPowerStatus(int powerstatus) {
		this.powerStatus = powerstatus;
	}
	public boolean isCharge() {
		return isCharge;
	}
	public void setCharge(boolean isCharge) {
		this.isCharge = isCharge;
	}
	
}
