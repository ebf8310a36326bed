/*
 * Stand-in for the maker's ad statistics library (not served): told the ad settings that its
 * server hands out.
 */
package com.nvnewvinny.adstatistics;

public interface NewAdNotify {

	void notify(boolean isShowAd, int inType, int videoType, int moreType, String id, String inId);
}
