/*
 * Stand-in for Google's AdMob SDK: banner sizes.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
