/*
 * Stand-in for the maker's ad statistics library (not served): the package of the maker's game
 * to promote, set by whoever plays the library's server; empty until then.
 */
package com.nvnewvinny.adstatistics;

public class ADCtrl {

	public static String ourAppGamePackage = "";
}
