/*
 * Tests SDKImp's calls other than charge under Robolectric: init, login, role data, logout, exit
 * and destroy. Each test starts from a fresh SDK with set ids, and reads what reached the game
 * from the helper's received lines and what reached the SDK from its getters. ChargeTest and
 * UcChannelExample reuse the static helpers.
 */
package com.zx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.zx.lib.SDKErrorCode;
import com.zx.lib.ZxSDKHelper;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKImpTest {
	private Activity activity;
	private ZxSDKHelper helper;
	private SDKImp sdk;

	@Before
	public void setUp() {
		UCGameSdk.reset();
		UCSdkConfig.cpId = 10;
		UCSdkConfig.gameId = 20;
		UCSdkConfig.serverId = 30;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		helper = new ZxSDKHelper(activity);
		sdk = helper.getSDKImp();
	}

	/**
	 * Only the last line is checked, and only its call name and trailing code and result; the line
	 * itself is the failure message.
	 */
	static void assertReceived(ZxSDKHelper helper, String call, int code, int result) {
		String last = helper.received.get(helper.received.size() - 1);
		assertTrue(last, last.startsWith(call + "(") && last.endsWith(", " + code + ", " + result + ")"));
	}

	@Test
	public void initRegistersReceiversAndRunsTheSuccessStepOnTheMainLooper() {
		sdk.initSDK();
		// Init queues its success step on the main looper instead of running it at once, and
		// running it must send the game nothing.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(helper.received.isEmpty());

		sdk.sdkDoLogin();
		assertEquals(1, helper.received.size());
	}

	@Test
	public void initWithAnUnsetGameIdReachesTheGameAsAnInitError() {
		UCSdkConfig.gameId = 0;
		sdk.initSDK();
		// A gameId of 0 must reach the game as an init error with result -2.
		assertReceived(helper, "nativeonInitSDKNotify", SDKErrorCode.SDK_ERROR_INIT, -2);
	}

	@Test
	public void initAgainAfterAnInitErrorStillNotifiesOncePerLoginAndNoneAfterDestroy() {
		UCSdkConfig.gameId = 0;
		sdk.initSDK();
		UCSdkConfig.gameId = 20;
		sdk.initSDK();
		helper.received.clear();

		// After a failed and then a successful init, one login must still give one line, not one
		// per init.
		sdk.sdkDoLogin();
		assertEquals(1, helper.received.size());

		sdk.sdkOnDestroy();
		sdk.sdkDoLogin();
		assertEquals(1, helper.received.size());
	}

	@Test
	public void loginPutsTheSessionIdInTheUserInfo() {
		sdk.initSDK();
		sdk.sdkDoLogin();
		String sid = helper.getUserInfo().getUserName();
		assertFalse(sid.isEmpty());
		// The session id from login becomes the user name and is the only argument of the success
		// line.
		assertEquals("nativeonLoginSuccess(" + sid + ")", helper.received.get(0));
	}

	@Test
	public void loginFailuresReachTheGameOrAreRefusedBeforeInit() {
		// Before init a login sends nothing and leaves the user name empty.
		sdk.sdkDoLogin();
		assertTrue(helper.received.isEmpty());
		assertEquals("", helper.getUserInfo().getUserName());

		sdk.initSDK();
		UCGameSdk.defaultSdk().setLoginCancelled(true);
		sdk.sdkDoLogin();
		assertReceived(helper, "nativeonLoginFailedNotify", SDKErrorCode.SDK_ERROR_LOGIN_FAIL, -1);
	}

	static HashMap<String, String> roleData() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("roleId", "r1");
		data.put("roleName", "hero");
		data.put("roleLevel", "12");
		data.put("zoneId", "3");
		data.put("zoneName", "east");
		data.put("regTime", "1500000000");
		return data;
	}

	@Test
	public void roleDataIsSubmittedToTheSdk() {
		sdk.initSDK();
		sdk.sdkCustomAction(0, roleData());
		SDKParams submitted = UCGameSdk.defaultSdk().getRoleData();
		assertEquals("r1", submitted.get("roleId"));
		assertEquals("hero", submitted.get("roleName"));
		// roleLevel is expected as a long, and regTime in seconds becomes roleCTime in
		// milliseconds: 1500000000 × 1000 = 1500000000000.
		assertEquals(12L, submitted.get("roleLevel"));
		assertEquals("3", submitted.get("zoneId"));
		assertEquals("east", submitted.get("zoneName"));
		assertEquals(1500000000000L, submitted.get("roleCTime"));
	}

	@Test
	public void roleDataIsNotSubmittedWhenKeptMissingAFieldOrNull() {
		sdk.initSDK();
		// Only action type 0 submits: type 1, a null map and a map without regTime must all leave
		// the role data unset.
		sdk.sdkCustomAction(1, roleData());
		sdk.sdkCustomAction(0, null);
		HashMap<String, String> data = roleData();
		data.remove("regTime");
		sdk.sdkCustomAction(0, data);
		assertNull(UCGameSdk.defaultSdk().getRoleData());
	}

	@Test
	public void logoutExitAndDestroy() {
		sdk.initSDK();
		sdk.sdkLoginOut();
		assertTrue(helper.received.isEmpty());

		sdk.sdkExit();
		assertTrue(activity.isFinishing());

		sdk.sdkOnDestroy();
		sdk.sdkDoLogin();
		assertTrue(helper.received.isEmpty());
	}
}
