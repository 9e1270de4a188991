/*
 * Forwards init, login, logout, payment and exit to the class named by className through
 * getDeclaredMethod and invoke, and leaves showFloatView, pause and showDashboard empty.
 * initialize, logout and exit report OK to prh themselves after the forwarded call returns, while
 * login and payment hand prh to the target. requestIdsOauth builds a query string from the login
 * result and device values and sends it through requestOauth with no parameter map.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.util.Map;

/**
 * 机锋
 */

public class ApiGfan extends j  implements ProguardMethod{
	private final String className = "com.gfan.sdk.idreamsky.plugin.SdkPluginGfan";
		
	@Override
	public void initialize(Context activity, Map<String, Object> inits,
			com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("init", Context.class), activity);
		if (prh != null) {
			prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
		}
	}

	@Override
	public void exit(Context activity, com.s1.lib.plugin.i prh) {
		// The cast throws ClassCastException for a Context that is not an Activity; logout and
		// showLoginView cast the same way.
		invoke(getDeclaredMethod("exit", Activity.class), (Activity)activity);
		if (prh != null) {
			prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
		}
	}

	@Override
	public void showLoginView(Context activity, Map<String, Object> claims,
			com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("login", Activity.class, com.s1.lib.plugin.i.class), (Activity)activity, prh);
	}

	@Override
	public void logout(Context activity, com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("logout", Activity.class), (Activity) activity);
		if (prh != null) {
			prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
		}
	}

	@Override
	public void showChargePage(Activity activity, Map<String, Object> userInfo,
			com.s1.lib.plugin.i prh) {
		// userInfo is forwarded as the same map, not copied.
		invoke(getDeclaredMethod("pay", Activity.class, Map.class, com.s1.lib.plugin.i.class), activity, userInfo, prh);
	}

	@Override
	public void requestIdsOauth(String loginResult, com.s1.lib.internal.k iq) {
		// loginResult needs three dash-separated parts: token, id, name. split drops trailing
		// empty strings, so "t-i-" gives only two parts and the index 2 read throws
		// ArrayIndexOutOfBoundsException, and a dash inside any part shifts the fields.
		String[] results = loginResult.split("-");
		String token = results[0];
		String gfanId = results[1];
		String gfanName = results[2];
				
		Context context = at.a().b();
		String udid = com.s1.lib.d.b.f(context);
		String nudid = com.s1.lib.d.j.a(context);
		String channelId = at.a().l();
		String imei = com.s1.lib.d.b.e(context);
		StringBuilder sb = new StringBuilder();
		// Only the three parts taken from loginResult go through Uri.encode; udid, nudid, channel
		// and imei are appended as they are.
		sb.append("sns/gfanLogin")
				.append("?udid=").append(udid)
				.append("&nudid=").append(nudid)
				.append("&token=").append(Uri.encode(token))
				.append("&gfanid=").append(Uri.encode(gfanId))
				.append("&gfanname=").append(Uri.encode(gfanName))
				.append("&channel_id=").append(channelId)
				.append("&imei=").append(imei);
		// The map is null because every parameter is already in the path string.
		requestOauth("GET", sb.toString(), null, iq);
	}

	@Override
	public int getPaymentMethod() {
		return 20;
	}
	
	@Override
	String getClassName() {
		return className;
	}

	@Override
	Class<?> getSonClass() {
		return this.getClass();
	}

	@Override
	public void showFloatView(Context activity) {
		
	}

	@Override
	public void pause(Context activity, com.s1.lib.plugin.i prh) {
		
	}

	@Override
	public void showDashboard(Context activity, Map<String, Object> userInfo,
			com.s1.lib.plugin.i prh) {
		
	}
}
