/* Stand-in for the pay SDK's entry, a billing service not rebuilt: no SMS, no network; it answers unpaid unless a test sets mPaid. */
package com.skymobi.pay.sdk.normal.zimon;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EpsEntry {
	
	private static final String tag = "[EpsEntry]";
	private static final EpsEntry mInstance = new EpsEntry();
	public static boolean mPaid = false;
	
	public static EpsEntry getInstance() {
		return mInstance;
	}
	
	public int startPay(Context context, String orderInfo, Handler handler) {
		Log.i(tag, "order: " + orderInfo);
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int i = pair.indexOf('=');
			order.put(pair.substring(0, i), pair.substring(i + 1));
		}
		String price = order.get("price");
		if (TextUtils.isEmpty(order.get("payPointNum")) || TextUtils.isEmpty(price)) {
			return 2;
		}
		handler.obtainMessage(1000, "msg_code=100&pay_status=" + (mPaid ? 102 : 101)
				+ "&pay_price=" + price + "&error_code=" + (mPaid ? 0 : 1)).sendToTarget();
		return 0;
	}
}
