/*
 * Stand-in for the AppLovin ad SDK: one loaded ad.
 */
package com.applovin.sdk;

public class AppLovinAd {
}
