/*
 * Stand-in for the Tapjoy SDK: told how connecting went.
 */
package com.tapjoy;

public interface TJConnectListener {

	void onConnectSuccess();

	void onConnectFailure();
}
