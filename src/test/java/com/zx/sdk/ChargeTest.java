/*
 * Drives SDKImp's charge path under Robolectric against a fresh UCGameSdk and a loopback
 * OrderServer whose address replaces SDKImp's private orderUrl. A charge asks that server for an
 * order off the main thread, hands the answer to pay, and ends with a nativeonChargeNotify line
 * that the tests wait for while running the main looper.
 */
package com.zx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.sun.net.httpserver.HttpServer;
import com.zx.lib.SDKErrorCode;
import com.zx.lib.ZxSDKHelper;
import com.zx.orderserver.OrderServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
	private OrderServer server;
	private ZxSDKHelper helper;
	private SDKImp sdk;

	@Before
	public void setUp() throws Exception {
		UCGameSdk.reset();
		UCSdkConfig.gameId = 20;
		server = OrderServer.start();
		helper = new ZxSDKHelper(Robolectric.buildActivity(Activity.class).setup().get());
		sdk = helper.getSDKImp();
		pointAtServer(sdk, server.getOrderUrl());
		sdk.initSDK();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Points SDKImp's order requests at url. */
	static void pointAtServer(SDKImp sdk, String url) throws Exception {
		Field orderUrl = SDKImp.class.getDeclaredField("orderUrl");
		orderUrl.setAccessible(true);
		orderUrl.set(sdk, url);
	}

	/** Runs the main looper until the charge's worker thread is done, for ten seconds at most. */
	static void awaitMainLooper(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 25 ms make the ten seconds; a timeout returns quietly, so a charge that
		// never ends shows only in the assertions that follow.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void awaitChargeNotify() throws InterruptedException {
		awaitMainLooper(() -> helper.received.stream().anyMatch(s -> s.startsWith("nativeonChargeNotify")));
	}

	@Test
	public void chargePaysThroughTheSdkWithTheOrderServersAnswer() throws Exception {
		sdk.sdkDoLogin();
		// With paid set, the SDK's pay posts the created order (event 7) before event 8, and the
		// test expects a success notify from that.
		UCGameSdk.defaultSdk().setPaid(true);
		// The test expects the count 60 to reach pay as the amount 6.00, and the & in the callback
		// info as #.
		sdk.sdkCharge("order", "", "zoneid=7&uin=1234", 60, "");
		awaitChargeNotify();

		Map<String, String> answer = server.lastAnswer;
		SDKParams pay = UCGameSdk.defaultSdk().getPayParams();
		assertEquals("6.00", pay.get("amount"));
		assertEquals("zoneid=7#uin=1234", pay.get("callbackInfo"));
		assertEquals(answer.get("cpOrderId"), pay.get("cpOrderId"));
		assertEquals(answer.get("accountId"), pay.get("accountId"));
		assertEquals(answer.get("url"), pay.get("notifyUrl"));
		assertEquals("MD5", pay.get("signType"));
		assertEquals(answer.get("sign"), pay.get("sign"));
		SDKImpTest.assertReceived(helper, "nativeonChargeNotify", SDKErrorCode.SDK_ERROR_CHARGE_SUCCESS, 0);
	}

	@Test
	public void leavingThePayScreenWithoutPayingIsNoSuccess() throws Exception {
		sdk.sdkDoLogin();
		// Without setPaid the SDK's pay posts only event 8, leaving the pay screen, and the charge
		// must then not be reported at all.
		sdk.sdkCharge("order", "", "zoneid=7&uin=1234", 60, "");
		awaitMainLooper(() -> UCGameSdk.defaultSdk().getPayParams() != null);
		assertFalse(helper.received.stream().anyMatch(s -> s.startsWith("nativeonChargeNotify")));
	}

	@Test
	public void aRefusedOrderFailsAndNoOrderIsAskedForBeforeLogin() throws Exception {
		sdk.sdkCharge("order", "", "zoneid=7&uin=1234", 60, "");
		// A fixed half second gives any request time to reach the server; lastAnswer still null
		// shows no order was asked for before login.
		Thread.sleep(500);
		assertNull(server.lastAnswer);

		helper.received.clear();
		sdk.sdkDoLogin();
		// With no zoneid in the callback info the order server answers result=fail, and the charge
		// must fail with -1 without calling pay.
		sdk.sdkCharge("order", "", "uin=1234", 60, "");
		awaitChargeNotify();
		SDKImpTest.assertReceived(helper, "nativeonChargeNotify", SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);
		assertNull(UCGameSdk.defaultSdk().getPayParams());
	}

	@Test
	public void anAnswerWithoutResultOrTypeOrNoAnswerStillEndsTheCharge() throws Exception {
		sdk.sdkDoLogin();
		HttpServer empty = answering("");
		sdk.sdkCharge("order", "", "zoneid=7&uin=1234", 60, "");
		awaitChargeNotify();
		SDKImpTest.assertReceived(helper, "nativeonChargeNotify", SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);

		// orderUrl still points at the stopped server, so this charge fails to connect and must
		// end in the same failure.
		empty.stop(0);
		helper.received.clear();
		sdk.sdkCharge("order", "", "zoneid=7&uin=1234", 60, "");
		awaitChargeNotify();
		SDKImpTest.assertReceived(helper, "nativeonChargeNotify", SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);

		// This answer has result=ok but no type; the test expects its order id to reach pay while
		// the sign is left out.
		HttpServer unsigned = answering("result=ok&cpOrderId=9&sign=s");
		sdk.sdkCharge("order", "", "zoneid=7&uin=1234", 60, "");
		awaitMainLooper(() -> UCGameSdk.defaultSdk().getPayParams() != null);
		unsigned.stop(0);
		assertEquals("9", UCGameSdk.defaultSdk().getPayParams().get("cpOrderId"));
		assertNull(UCGameSdk.defaultSdk().getPayParams().get("sign"));
	}

	/** Points SDKImp's order requests at a loopback server that answers each with body. */
	private HttpServer answering(String body) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			// In HttpServer a length of 0 starts a chunked body, so an empty answer is sent as -1,
			// meaning no body at all.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		http.start();
		pointAtServer(sdk, "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/");
		return http;
	}

	@Test
	public void getMatcherReturnsTheLastMatchsGroupOrEmpty() {
		// With two matches the group of the last one, 9, comes back rather than 1; no match gives
		// the empty string.
		assertEquals("9", SDKImp.getMatcher("zoneid=([0-9]+)", "zoneid=1&zoneid=9"));
		assertEquals("", SDKImp.getMatcher("zoneid=([0-9]+)", "uin=5"));
	}
}
