/*
 * Reads text values from the application's manifest meta-data by key, for the merchant and app
 * ids. It returns null when the key is absent or the package lookup fails, and a non-string value
 * is turned into text with toString.
 */
package com.quanodor.zjh;

import android.content.Context;
import android.content.pm.PackageManager;

public class ConfigurationTools {
	
	public static String getMerchantId(Context context) {
		return getMetaData(context, "ZMMerchantId");
	}
	
	public static String getAppId(Context context) {
		return getMetaData(context, "ZMAppId");
	}
	
	private static String getMetaData(Context context, String name) {
		try {
			Object value = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
			return null == value ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
