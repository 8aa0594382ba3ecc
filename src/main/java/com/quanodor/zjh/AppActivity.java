/*
 * Keeps one StartSmsPay for the activity's life: onCreate builds it and calls startApp, and
 * onDestroy calls exitApp. The activity stores itself in a static field so the static startSmsPay
 * entry can reach it, which means onCreate must have run before any pay request arrives.
 */
package com.quanodor.zjh;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
	
	private static AppActivity mActivity = null;
	private StartSmsPay mStartSmsPay = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mStartSmsPay = new StartSmsPay(this);
		mStartSmsPay.startApp();
	}
	
	@Override
	protected void onDestroy() {
		mStartSmsPay.exitApp();
		super.onDestroy();
	}
	
	/*
	 * called by the game's native side from its own thread
	 */
	public static void startSmsPay(String payPoint, String payPrice, String Uid, String Nickname, String Code, String Name, boolean useAppUi) {
		final AppActivity act = mActivity;
		// The lambda captures the arguments, and runOnUiThread runs it at once when already on the
		// UI thread or queues it on the main looper otherwise.
		act.runOnUiThread(() -> act.mStartSmsPay.startPay(payPoint, payPrice, Uid, Nickname, Code, Name, useAppUi));
	}
}
