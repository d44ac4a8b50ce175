/*
 * Checks whether a dotted IPv4 address or netmask string is malformed and returns true for an
 * error. A trailing dot, a field count other than four, or any field failing its position's range
 * rules causes rejection.
 */
package com.solmevel.common.utils;

public class IPAddresValid {
	public static  boolean isStrError(String fieldInfo, boolean ismask) {
		// fieldInfo must not be null, since toString is called on it directly.
		String [] field = fieldInfo.toString().split("\\.");

		// Done before trusting the split, because split drops trailing empty fields, so "1.2.3.4."
		// would still give four fields; an empty input also fails here because lastIndexOf gives
		// -1, which equals length minus one.
		boolean isError = isStringExistPoint(fieldInfo);
		if (false == isError) {
			int fieldFlag = field.length;
			if ((fieldFlag != 4)) {
				isError = true;
			} else {
				for (int i = 0; i < field.length; i++) {
					isError = isFieldSizeError(field[i], i, ismask);
					if (isError) {
						break;
					}
				}
			}
		}
		return isError;
	}
	
	private static boolean isFieldSizeError(String fnum, int i, boolean ismask){
		int loopX = i;
		boolean isStrError = true;
		if (!fnum.equals("")) {
			// Leading zeros such as "01" are rejected, while a single "0" is allowed.
			if ((fnum.length() > 1)&& (fnum.substring(0, 1).equalsIgnoreCase("0"))) {
				isStrError = true;
			} else if (fnum.length() > 3) {
				isStrError = true;
			} else {
				try {
					int num = Integer.parseInt(fnum);
					if(ismask){
						isStrError = !(num >= 0 && num <= 255);
					} else {
						if(loopX == 0){
							isStrError = !(num > 0 && num <= 255);
						} else if(loopX == 3){
							isStrError = !(num > 0 && num < 255) ;
						} else {
							isStrError = !(num >= 0 && num <= 255);
						}
					}
				} catch (Exception exception) {
					isStrError = true;
				}
			}
		} else {
			isStrError = true;
		}
		return isStrError;
	}
	
	private static boolean isStringExistPoint(String str){
		int lastIdx = str.lastIndexOf(".");
		boolean mExistPoint = false;
		if(lastIdx == str.length()-1){
			mExistPoint = true;
		}
		return mExistPoint;
	}
}
