/*
 * Builds an SMS payment order for the payment SDK and reports the result back to native code.
 * startPay reads the merchant and app ids and fills a SkyPaySignerInfo. It joins the channel
 * fields, the signer's order string and a description into one key=value&key=value string and
 * passes it to EpsEntry together with mPayHandler. The SDK later posts the outcome to mPayHandler,
 * which parses it and calls JniHelper.PayFinish or JniHelper.SmsPayFail. startApp and exitApp
 * upload launch and exit events through RecordEvent.
 */
package com.quanodor.zjh;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.skymobi.pay.sdk.normal.zimon.EpsEntry;
import com.skymobi.pay.sdk.normal.zimon.event.RecordEvent;
import com.skymobi.pay.sdk.normal.zimon.util.SkyPaySignerInfo;

import java.util.HashMap;
import java.util.Map;

public class StartSmsPay {
	
	private static final String tag = "[StartSmsPay]";
	
	//计费点编号中文名称
	private String payName = null;
	private String payCode = null;
	//用户在游戏中的昵称
	private String payNickname = null;
	//用户在游戏中的ID
	private String payUid = null;
	//支付金额
	private int price = 0;
	
	//Sky Pay customer parameter
	private static final String SKYMOBI_MERCHANT_PASSWORD = "MERCHANT_PASSWORD_PLACEHOLDER";
	private String MerchantPasswd = SKYMOBI_MERCHANT_PASSWORD;
	
	//Order info channel info
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_PRICENOTIFYADDRESS = "priceNotifyAddress";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	
	//SkyMobi 
	private EpsEntry mEpsEntry = null;
	/**
	 * Set only by the constructor; it is the Context for configuration lookups, the SDK call,
	 * toasts and event uploads.
	 */
	private AppActivity mActivity = null;
	
	/*
	 * entry is AppActivity
	 */
	public StartSmsPay(AppActivity act) {
		mActivity = act;
	}
	
	public void startPay(String payPoint, String payPrice, String Uid, String Nickname, String Code, String Name, boolean useAppUi) {
		payUid = Uid;
		payNickname = Nickname;
		payCode = Code;
		payName = Name;
		// Integer division by 100 drops the remainder: "600" gives 6, and "650" also gives 6; a
		// non-numeric payPrice throws before any SDK call.
		price = Integer.parseInt(payPrice);
		price = price / 100;
		Log.i(tag,"startPay start");
		mEpsEntry = EpsEntry.getInstance();
		
		String mMerchantId = ConfigurationTools.getMerchantId(mActivity);
		// Returning here happens before EpsEntry.startPay, so mPayHandler never fires and native
		// code gets neither PayFinish nor SmsPayFail.
		if (null == mMerchantId) {
			Log.e(tag, "Fail to pay for not merchantId!");
			return;
		} else if (mMerchantId.equals("ZMMerchantId")) {
			Log.w(tag, "警告！当前商户号为 思凯测试商户号!");
		}
		
		String mMerchantPasswd = this.MerchantPasswd;
		if (mMerchantPasswd.equals(SKYMOBI_MERCHANT_PASSWORD)) {
			Log.w(tag, "警告！当前商户密钥为 思凯测试商户密钥!");
		}
		
		String mAppId = ConfigurationTools.getAppId(mActivity);
		if (null == mAppId) {
			Log.e(tag, "Fail to startPay for not appId!");
			return;
		} else if (mAppId.equals("APP_ID_PLACEHOLDER")) {
			Log.w(tag, "警告！当前APP ID为 思凯测试APP ID!");
		}
		
		String payMethod = "sms";
		// Milliseconds since boot, written as a decimal string.
		String orderId = String.valueOf(SystemClock.elapsedRealtime());
		String appName = "云顶赢三张";
		String appVersion = "1002";
		String systemId = "300024";
		String channelId = "daiji_tz";
		String payType = "1";
		String notifyAddress = "http://203.0.113.10/easypay/easypay.php";
		String reserved1 = payUid;
		String reserved2 = payNickname;
		String reserved3 = payCode;
		
		SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
		skyPaySignerInfo.setMerchantPasswd(mMerchantPasswd);
		skyPaySignerInfo.setMerchantId(mMerchantId);
		skyPaySignerInfo.setAppId(mAppId);
		skyPaySignerInfo.setAppName(appName);
		skyPaySignerInfo.setAppVersion(appVersion);
		skyPaySignerInfo.setPayType(payType);
		// The signer gets the caller's original payPrice string, not the divided price field.
		skyPaySignerInfo.setPrice(payPrice);
		skyPaySignerInfo.setOrderId(orderId);
		skyPaySignerInfo.setNotifyAddress(notifyAddress);
		skyPaySignerInfo.setReserved1(reserved1, false);
		skyPaySignerInfo.setReserved2(reserved2, true);
		skyPaySignerInfo.setReserved3(reserved3, false);

		String payPointNum = payPoint;
		final String gameType = "2";
		String priceNotifyAddress = notifyAddress;
		String signOrderInfo = skyPaySignerInfo.getOrderString();

		// Channel fields come first, and useAppUi is written as "true" or "false". The signed
		// order string follows, and orderDesc is appended after it below.
		String mOrderInfo = ORDER_INFO_PAY_METHOD + "=" + payMethod + "&" 
				+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
				+ ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
				+ ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
				+ ORDER_INFO_PRICENOTIFYADDRESS + "=" + priceNotifyAddress + "&"
				+ "useAppUI=" + useAppUi + "&"
				+ signOrderInfo;

		String orderDesc = "购买" + payName + "！需花费N.NN元。";
		mOrderInfo += "&" + ORDER_INFO_ORDER_DESC + "=" + orderDesc;
		
		int ret = mEpsEntry.startPay(mActivity, mOrderInfo, mPayHandler);
		// A nonzero return only shows a toast with the code; no JniHelper callback is made on this
		// path.
		if (0 != ret) {
			Toast.makeText(mActivity, "调用接口失败" + ret, Toast.LENGTH_LONG).show();
		}
	}
	
	/*
	 * @return metaData.ZMMerchantId
	 */
	public String getMerchantId(Context context) {
		String mMerchantId = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Only NameNotFoundException is caught, and in that case the method returns null.
			mMerchantId = appInfo.metaData.get("ZMMerchantId").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i(tag, "getMerchantId from metaData= "+mMerchantId);
		return mMerchantId;
	}
	
	private static final String STRING_MSG_CODE = "msg_code";
	private static final String STRING_PAY_STATUS = "pay_status";
	private static final String STRING_PAY_PRICE = "pay_price";
	private static final String STRING_ERROR_CODE = "error_code";
	/**
	 * 支付结果回调，结果为 key=value&key=value 形式的字符串
	 */
	private Handler mPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				String mErrorMsg = (String) msg.obj;
				int payMsgCode;
				int payStatus;
				int payPrice;
				int errorCode;
				
				Map<String, String> map = new HashMap<String, String>();
				// Splitting on both separators gives alternating keys and values. For example,
				// "msg_code=100&pay_status=102&pay_price=600" becomes msg_code, 100, pay_status,
				// 102, pay_price, 600, and the loop pairs entries i and i+1.
				String str[] = mErrorMsg.split("&|=");
				for (int i = 0; i < str.length; i+=2) {
					map.put(str[i], str[i+1]);
				}
				
				// Integer.parseInt throws NumberFormatException on a null or non-numeric value, so
				// msg_code must be present for any callback to run.
				payMsgCode = Integer.parseInt(map.get(STRING_MSG_CODE));
				if ( payMsgCode == 100 ) {
					// With msg_code 100 but no pay_status, nothing is reported to native code.
					if (null != map.get(STRING_PAY_STATUS) ) {
						payStatus = Integer.parseInt(map.get(STRING_PAY_STATUS));
						payPrice = Integer.parseInt(map.get(STRING_PAY_PRICE));
						if (null != map.get(STRING_ERROR_CODE) ) {
							errorCode = Integer.parseInt(map.get(STRING_ERROR_CODE));
						}
						// Status 102 reports success and 101 reports failure; any other status is
						// ignored.
						switch (payStatus) {
						case 101:
							JniHelper.SmsPayFail();
							break;
						case 102:
							JniHelper.PayFinish();
							break;
						default :
							break;
						}
					}
				} else {
					// Any msg_code other than 100 parses error_code first and then reports
					// failure, so a missing error_code throws before SmsPayFail is reached.
					errorCode = Integer.parseInt(map.get(STRING_ERROR_CODE));
					JniHelper.SmsPayFail();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/*
	 * 在跳转到本游戏后调用, 上报启动事件.
	 */
	public void startApp() {
		// Launch and exit events share event id "1" and differ only in the action value, 1 here
		// and 2 in exitApp.
		RecordEvent record = new RecordEvent("1");
		record.put("action", "1");
		record.upload(mActivity);
		Log.i(tag, "startApp upload");
	}
	
	/*
	 * 在退出该游戏时调用, 上报退出事件.
	 */
	public void exitApp() {
		RecordEvent record = new RecordEvent("1");
		record.put("action", "2");
		record.upload(mActivity);
		Log.i(tag, "exitApp upload");
	}
}
