/*
 * Forwards init, login, payment, logout and exit to the class named by className through
 * getDeclaredMethod and invoke. initialize and showChargePage fetch their configuration strings at
 * call time instead of keeping them in fields. showChargePage adds four of these strings to the
 * caller's userInfo map before forwarding it. logout and exit report OK to prh themselves after a
 * no-argument forward. requestIdsOauth turns the login result JSON into a requestOauth GET whose
 * callback is iq itself.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHuawei extends j implements ProguardMethod {
	private final String className = "com.huawei.idreamsky.plugin.HuaweiSdk";

	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 73;
	}

	@Override
	Class<?> getSonClass() {
		return this.getClass();
	}

	@Override
	public void initialize(Context activity, Map<String, Object> inits,
			com.s1.lib.plugin.i prh) {
		// Fetched on every call, so nothing is kept between initialize calls.
		String appId = at.a().b("huawei_app_id");
		String appSecret = at.a().b("huawei_app_secret");
		
		invoke(getDeclaredMethod("init", Activity.class, String.class, String.class, com.s1.lib.plugin.i.class), activity, appId, appSecret, prh);
	}
	
	@Override
	public void showLoginView(Context activity, Map<String, Object> claims,
			com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("login", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
	}

	@Override
	public void showChargePage(Activity activity, Map<String, Object> userInfo, com.s1.lib.plugin.i prh) {
		
		String appId = at.a().b("huawei_app_id");
		String paymentId = at.a().b("huawei_payment_id");
		String publicKey = at.a().b("huawei_RSA_public");
		String privateKey = at.a().b("huawei_RSA_private");
		
		// These puts change the caller's own map, so the added keys remain after the call. An
		// unmodifiable map makes put throw UnsupportedOperationException.
		userInfo.put("appId", appId);
		userInfo.put("paymentId", paymentId);
		userInfo.put("publicKey", publicKey);
		userInfo.put("privateKey", privateKey);
		
		invoke(getDeclaredMethod("pay", Activity.class, Map.class, com.s1.lib.plugin.i.class), activity, userInfo, prh);
	}

	@Override
	public void logout(Context activity, com.s1.lib.plugin.i prh) {
		// activity is not passed, and OK follows as soon as invoke returns.
		invoke(getDeclaredMethod("logout"));
		if (prh != null) {
			prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
		}
	}

	@Override
	public void exit(Context activity, com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("exit"));
		if (prh != null) {
			prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void requestIdsOauth(String loginResult, com.s1.lib.internal.k iq) {
		String accessToken = "";
		try {
			JSONObject jsonObject = new JSONObject(loginResult);
			// The token is read before nick and uid, so it survives when only those are missing; a
			// parse failure leaves it empty.
			accessToken = jsonObject.getString("token");
			String nickStr = jsonObject.getString("nick");
			String uid = jsonObject.getString("uid");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Context context = at.a().b();
		String udid = com.s1.lib.d.b.f(context);
		String nudid = com.s1.lib.d.j.a(context);
		String channelId = at.a().l();
		String imei = com.s1.lib.d.b.e(context);
		
		final HashMap map = new HashMap();
		map.put("udid", udid);
		map.put("nudid", nudid);
		map.put("channel_id", channelId);
		map.put("imei", imei);
		map.put("access_token", accessToken);
		
		// iq goes to requestOauth directly, with no wrapper.
		requestOauth("GET", "sns/huaweiLogin", map, iq);
	}

	@Override
	public HashMap<String, String> getExtParams(Activity activity) {
		// Always returns null.
		return null;
	}

}
