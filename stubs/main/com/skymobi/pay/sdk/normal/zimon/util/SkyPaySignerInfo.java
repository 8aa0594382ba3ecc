/* Stand-in for the pay SDK's order signer, a billing service not rebuilt: signs with MD5 of the pairs and the merchant password. */
package com.skymobi.pay.sdk.normal.zimon.util;

import android.net.Uri;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SkyPaySignerInfo {
	
	private String mMerchantPasswd = "";
	private final StringBuilder mPairs = new StringBuilder();
	
	private void put(String key, String value) {
		mPairs.append(mPairs.length() == 0 ? "" : "&").append(key).append('=').append(value);
	}
	
	public void setMerchantPasswd(String value) { mMerchantPasswd = value; }
	public void setMerchantId(String value) { put("merchantId", value); }
	public void setAppId(String value) { put("appId", value); }
	public void setAppName(String value) { put("appName", value); }
	public void setAppVersion(String value) { put("appVersion", value); }
	public void setPayType(String value) { put("payType", value); }
	public void setPrice(String value) { put("price", value); }
	public void setOrderId(String value) { put("orderId", value); }
	public void setNotifyAddress(String value) { put("notifyAddress", value); }
	public void setReserved1(String value, boolean encode) { put("reserved1", encode ? Uri.encode(value) : value); }
	public void setReserved2(String value, boolean encode) { put("reserved2", encode ? Uri.encode(value) : value); }
	public void setReserved3(String value, boolean encode) { put("reserved3", encode ? Uri.encode(value) : value); }
	
	public String getOrderString() {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((mPairs + mMerchantPasswd).getBytes("UTF-8"));
			return mPairs + "&sign=" + String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
