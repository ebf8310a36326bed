/*
 * Stand-in for the Tapjoy SDK: a placement (the app holds none).
 */
package com.tapjoy;

public class TJPlacement {
}
