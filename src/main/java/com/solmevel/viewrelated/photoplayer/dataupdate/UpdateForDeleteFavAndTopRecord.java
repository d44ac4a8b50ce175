/*
 * Removes a favourite or frequently used record for one path and the current user from the DLNA
 * file-info table. Each method reads the signed-in user's id, checks whether a row with that user,
 * path and type code exists, and deletes that row only if it does. The two methods differ only in
 * the type code: 2 for favourites, 1 for frequently used.
 */
package com.solmevel.viewrelated.photoplayer.dataupdate;

import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

public class UpdateForDeleteFavAndTopRecord {
	public void deleteFav(String deletePath) {
		int userId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// save type of favourite records
		int type = 2;
		// The existence check comes first, so deleting a path with no matching record makes no
		// delete call at all.
		boolean isExist = SqliteObjInStance.getInstance()
				.getDlnaFileInfoDataOpt()
				.isExistRecord(userId, deletePath, type);
		if (isExist) {
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.deleteDlnaFileInfoWithFileInfo(userId, deletePath, type);
		}
	}

	public void deleteTop(String deletePath) {
		int userId = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// save type of frequently used records
		int type = 1;
		boolean isExist = SqliteObjInStance.getInstance()
				.getDlnaFileInfoDataOpt()
				.isExistRecord(userId, deletePath, type);
		if (isExist) {
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
					.deleteDlnaFileInfoWithFileInfo(userId, deletePath, type);
		}
	}
}
