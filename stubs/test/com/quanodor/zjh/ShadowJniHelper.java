/* Stand-in for the game's native library, which is not rebuilt: a Robolectric shadow that logs each call JniHelper gets. */
package com.quanodor.zjh;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class ShadowJniHelper {
	
	private static final String tag = "[JniHelper]";
	
	@Implementation
	protected static void SmsPayFail() {
		Log.i(tag, "SmsPayFail");
	}
	
	@Implementation
	protected static void PayFinish() {
		Log.i(tag, "PayFinish");
	}
}
