/*
 * Native callbacks into the game's side that report a failed or finished payment.
 */
package com.quanodor.zjh;

public class JniHelper {
	public static native void SmsPayFail();
	public static native void PayFinish();
}
