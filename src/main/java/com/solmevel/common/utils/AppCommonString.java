/*
 * Holds a string that lists, separated by spaces, the characters restricted in file names.
 */
package com.solmevel.common.utils;

public class AppCommonString {
	public static final String FILENAME_LIMIT = "\\ / : * ? \"< > |";
}
