/*
 * Stand-in for the maker's ad statistics library (not served): where a net file is kept on the
 * device.
 */
package com.nvnewvinny.adstatistics;

public class HTTPLocalStorage {

	public static String getNetFileLocalFullName(String url) {
		return "/sdcard/APKS_1/" + url.substring(url.lastIndexOf('/') + 1);
	}
}
