/*
 * Stand-in for the maker's ad statistics library (not served): told of the maker's game to
 * promote.
 */
package com.nvnewvinny.adstatistics;

public interface ADNotifyOurAppGame {

	void OurAppGameNotify(boolean isShowIcon, String appName, String pckName);
}
