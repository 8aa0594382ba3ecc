/* Stand-in for the pay SDK's event report, a billing service not rebuilt: upload logs the event and sends nothing. */
package com.skymobi.pay.sdk.normal.zimon.event;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordEvent {
	
	private final String mType;
	private final Map<String, String> mValues = new LinkedHashMap<String, String>();
	
	public RecordEvent(String type) {
		mType = type;
	}
	
	public void put(String key, String value) {
		mValues.put(key, value);
	}
	
	public void upload(Context context) {
		Log.i("[RecordEvent]", "event " + mType + " " + mValues);
	}
}
