/*
 * Saves devices and users through the DataOpt objects from SqliteObjInStance and reads them back,
 * counting rows straight from the app's SQLite database. Saving writes the generated id onto the
 * bean itself. Saving again with the same serial, or the same device id and user name, must update
 * that row and reuse its id rather than add one. Each test uses its own serial, and row counts are
 * compared before and after a save rather than against fixed numbers.
 */
package com.solmevel.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.dbhdobject.DeviceInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.UserInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Devices and users met at login are kept in WdSQLite through their DataOpt classes and read back
 * the same (the login screen's history and the remembered password rest on it).
 */
@RunWith(RobolectricTestRunner.class)
public class FoundDataOptRoundTripTest {

	/**
	 * Fills every device field, deriving some values from the serial so a read-back can tell the
	 * columns apart: for SN0001 the name is "Disk SN0001" and the XLSN is "XLSN0001".
	 */
	private static DeviceInfoBean newDevice(String sn, String ip) {
		DeviceInfoBean device = new DeviceInfoBean();
		device.setDeviceSN(sn);
		device.setDeviceIP(ip);
		device.setDeviceName("Disk " + sn);
		device.setDeviceVersion("2.0.1");
		device.setDeviceVendor("POWER7");
		device.setDeviceMac0("00:11:22:33:44:55");
		device.setDeviceMac1("00:11:22:33:44:56");
		device.setDeviceXLSN("XL" + sn);
		device.setDeviceModules("dlna,p2p");
		device.setDeviceTypeLine("A1");
		device.setDeviceCompatibility("1");
		return device;
	}

	/**
	 * The table name is concatenated into the SQL, so only fixed names from these tests go in.
	 * moveToFirst is needed because a new cursor sits before its first row.
	 */
	private static int countRows(String table) {
		SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void savedDeviceReadsBackWithItsNewId() {
		DeviceInfoDataOpt opt = SqliteObjInStance.getInstance().getDeviceInfoDataOpt();
		DeviceInfoBean device = newDevice("SN0001", "127.0.0.1");
		// A true result and a positive DevID show the new row id was written back onto the same
		// bean.
		assertTrue(opt.saveDeviceInfo(device));
		assertTrue(device.getDevID() > 0);

		DeviceInfoBean read = opt.acceptDeviceInfoFromDevID(device.getDevID());
		assertNotNull(read);
		assertEquals("SN0001", read.getDeviceSN());
		assertEquals("127.0.0.1", read.getDeviceIP());
		assertEquals("Disk SN0001", read.getDeviceName());
		assertEquals("2.0.1", read.getDeviceVersion());
		assertEquals("POWER7", read.getDeviceVendor());
		assertEquals("00:11:22:33:44:55", read.getDeviceMac0());
		assertEquals("00:11:22:33:44:56", read.getDeviceMac1());
		assertEquals("XLSN0001", read.getDeviceXLSN());
		assertEquals("dlna,p2p", read.getDeviceModules());
		assertEquals("A1", read.getDeviceTypeLine());
		assertEquals("1", read.getDeviceCompatibility());
		// Looking up by serial finds the same id, and an unknown serial gives null.
		assertEquals(device.getDevID(), opt.acceptDeviceInfoFromDeviseSN("SN0001").getDevID());
		assertNull(opt.acceptDeviceInfoFromDeviseSN("SN-unknown"));
	}

	@Test
	public void savingTheSameSerialAgainUpdatesTheRow() {
		DeviceInfoDataOpt opt = SqliteObjInStance.getInstance().getDeviceInfoDataOpt();
		DeviceInfoBean first = newDevice("SN0002", "127.0.0.1");
		opt.saveDeviceInfo(first);
		// Counted after the first save. The second save, with the same serial and a new IP, must
		// keep both the id and the count, and the row then reads 127.0.0.2.
		int rows = countRows("deviceinfo");

		DeviceInfoBean again = newDevice("SN0002", "127.0.0.2");
		assertTrue(opt.saveDeviceInfo(again));
		assertEquals(first.getDevID(), again.getDevID());
		assertEquals(rows, countRows("deviceinfo"));
		assertEquals("127.0.0.2", opt.acceptDeviceInfoFromDevID(first.getDevID()).getDeviceIP());
	}

	@Test
	public void serialWithQuotesIsKeptAsAValue() {
		DeviceInfoDataOpt opt = SqliteObjInStance.getInstance().getDeviceInfoDataOpt();
		// The serial holds both a single and a double quote; saving it and looking it up must both
		// succeed and find the same row.
		DeviceInfoBean device = newDevice("SN'0\"3", "127.0.0.1");
		assertTrue(opt.saveDeviceInfo(device));
		assertEquals(device.getDevID(), opt.acceptDeviceInfoFromDeviseSN("SN'0\"3").getDevID());
	}

	@Test
	public void userOfADeviceKeepsOneRowWithTheLastPassword() {
		DeviceInfoDataOpt deviceOpt = SqliteObjInStance.getInstance().getDeviceInfoDataOpt();
		DeviceInfoBean device = newDevice("SN0004", "127.0.0.1");
		deviceOpt.saveDeviceInfo(device);
		UserInfoDataOpt userOpt = SqliteObjInStance.getInstance().getUserInfoDataOpt();

		// The first save uses password "old" with remember flag 1. The second bean, with the same
		// DevID and name but "new" and 0, must get the same UID without a new row, and the
		// read-back shows the last password and flag.
		UserInfoBean user = new UserInfoBean();
		user.setDevID(device.getDevID());
		user.setUname("admin");
		user.setUPassword("old");
		user.setURemPw(1);
		assertTrue(userOpt.saveUserInfo(user));
		assertTrue(user.getUID() > 0);
		int rows = countRows("userinfo");

		UserInfoBean changed = new UserInfoBean();
		changed.setDevID(device.getDevID());
		changed.setUname("admin");
		changed.setUPassword("new");
		changed.setURemPw(0);
		assertTrue(userOpt.saveUserInfo(changed));
		assertEquals(user.getUID(), changed.getUID());
		assertEquals(rows, countRows("userinfo"));

		UserInfoBean read = userOpt.acceptUserInfoFromDevIDAndUserName(device.getDevID(), "admin");
		assertEquals("new", read.getUPassword());
		assertEquals(0, read.getURemPw());
		assertEquals(user.getUID(), read.getUID());
	}
}
