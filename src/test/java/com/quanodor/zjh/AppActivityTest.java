/*
 * Robolectric tests run AppActivity through setup and destroy and through its static pay entry.
 * They check what reached the stubbed SDK classes and native callbacks by reading the log lines
 * each writes under its own tag. Each pay call idles the main looper so that the queued UI-thread
 * task, and any handler message it posts, run before the logs are read. The static EpsEntry.mPaid
 * flag is reset after every test so a paid case does not carry into the next one.
 */
package com.quanodor.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.skymobi.pay.sdk.normal.zimon.EpsEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	
	/**
	 * Built in a field initializer, so each test gets a fresh activity that is already created,
	 * started and resumed, and the static activity that startSmsPay reads is set before the test
	 * body runs.
	 */
	private final ActivityController<AppActivity> mController = Robolectric.buildActivity(AppActivity.class).setup();
	
	private static List<String> logs(String tag) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			found.add(item.msg);
		}
		return found;
	}
	
	private static String pay(String payPoint) {
		AppActivity.startSmsPay(payPoint, "200", "7", "玩家", "c1", "金币", true);
		shadowOf(Looper.getMainLooper()).idle();
		return String.join(",", logs("[JniHelper]"));
	}
	
	@After
	public void unpay() {
		EpsEntry.mPaid = false;
	}
	
	@Test
	public void reportsStartThenExit() {
		mController.destroy();
		assertEquals("[event 1 {action=1}, event 1 {action=2}]", logs("[RecordEvent]").toString());
	}
	
	@Test
	public void readsMerchantIdFromManifest() {
		assertEquals("ZMMerchantId", new StartSmsPay(mController.get()).getMerchantId(mController.get()));
	}
	
	@Test
	public void unpaidOrderFails() {
		assertEquals("SmsPayFail", pay("3"));
		String order = logs("[EpsEntry]").get(0);
		for (String part : new String[] {"payPointNum=3&", "&price=200&", "merchantId=ZMMerchantId&", "appId=APP_ID_PLACEHOLDER&", "reserved2=%E7%8E%A9%E5%AE%B6&"}) {
			assertTrue(part, order.contains(part));
		}
		assertTrue(order, order.matches(".*&sign=[0-9a-f]{32}&orderDesc=.*"));
	}
	
	@Test
	public void paidOrderFinishes() {
		EpsEntry.mPaid = true;
		assertEquals("PayFinish", pay("3"));
	}
	
	@Test
	public void emptyPayPointShowsFailure() {
		assertEquals("", pay(""));
		assertEquals("调用接口失败2", ShadowToast.getTextOfLatestToast());
	}
}
