/*
 * Prints what the game and UCGameSdk receive as SDKImp goes through init, login, role data, a
 * charge, logout and exit against a loopback OrderServer. After each step, print runs the main
 * looper and then shows only the received lines that are new. Nothing is asserted; the printed
 * lines are the result.
 */
package com.zx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.zx.lib.ZxSDKHelper;
import com.zx.orderserver.OrderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An example run that does the game's part (Robolectric starts the app from the manifest, the game
 * stand-in loads the plug-in) and calls each SDK function in turn, printing what the game and the
 * SDK receive.
 * Run it with: mvn -q test -Dtest=UcChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class UcChannelExample {
	private ZxSDKHelper helper;
	/**
	 * Index of the first received line not yet printed; it only grows, so no line is printed
	 * twice.
	 */
	private int seen = 0;

	private void print(String step) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + step);
		for (; seen < helper.received.size(); seen++) {
			System.out.println("   game receives " + helper.received.get(seen));
		}
	}

	@Test
	public void run() throws Exception {
		System.out.println("== app started: " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		helper = new ZxSDKHelper(activity);
		SDKImp sdk = helper.getSDKImp();
		OrderServer server = OrderServer.start();
		ChargeTest.pointAtServer(sdk, server.getOrderUrl());
		// The ids are set before initSDK, which SDKImpTest shows fails when gameId is 0.
		UCSdkConfig.cpId = 1001;
		UCSdkConfig.gameId = 2002;
		UCSdkConfig.serverId = 3003;

		sdk.initSDK();
		print("init");

		sdk.sdkDoLogin();
		print("login");
		System.out.println("   user name " + helper.getUserInfo().getUserName());

		sdk.sdkCustomAction(0, SDKImpTest.roleData());
		print("role data");
		System.out.println("   SDK was handed " + UCGameSdk.defaultSdk().getRoleData());

		sdk.sdkCharge("order", server.getOrderUrl(), "zoneid=3&uin=10086", 60, "");
		// No setPaid here, so the charge stays unpaid; the wait ends once pay has been handed its
		// params.
		ChargeTest.awaitMainLooper(() -> UCGameSdk.defaultSdk().getPayParams() != null);
		print("charge of 60 (the SDK stand-in answers unpaid)");
		System.out.println("   order server answered " + server.lastAnswer);
		System.out.println("   SDK pay was handed " + UCGameSdk.defaultSdk().getPayParams());

		sdk.sdkLoginOut();
		print("logout");

		sdk.sdkExit();
		print("exit");
		System.out.println("   activity finishing: " + activity.isFinishing());
		server.stop();
	}
}
