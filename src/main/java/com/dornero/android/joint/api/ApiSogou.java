/*
 * Forwards Sogou initialization, login, payment, logout, exit, account switching and float-view
 * calls by naming each target method and its parameter types to getDeclaredMethod and passing the
 * result with the arguments to invoke. initialize stores a configured API key in a field and
 * passes it to init. Payment reshapes the caller's map into six positional arguments with a
 * whole-number amount. requestIdsOauth parses a token and user id from a JSON string, adds device,
 * channel and game id values, and sends them to "sns/sogouLogin" with the reply going to an n
 * object.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSogou extends j implements ProguardMethod {

	/**
	 * getCanonicalName gives the package-qualified name, so tags here are longer than ApiLewan's
	 * simple-name tag.
	 */
	private String tag = getClass().getCanonicalName();
	private final String className = "com.sougou.idreamsky.plugin.SogouSdk";
	/**
	 * volatile, so a value written by initialize is visible to other threads reading apiKey; it
	 * stays null until initialize runs.
	 */
	private volatile String apiKey;
	private final String apiKeyName = "api_key";

	public ApiSogou() {
		if (com.s1.lib.config.a.a)
			Log.d(tag, "ApiSogou()");
	}

	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 78;
	}

	@Override
	Class<?> getSonClass() {
		return getClass();
	}

	@Override
	public void initialize(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		// Re-read from "sogo_api_key" on every initialize call and passed to init as its String
		// argument; a null value is passed through.
		apiKey = at.a().b("sogo_api_key");
		if (com.s1.lib.config.a.a)
			Log.d(tag, "initialize() apiKey: ***");
		invoke(getDeclaredMethod("init", Activity.class,
				String.class,com.s1.lib.plugin.i.class), context, apiKey, callback);
	}

	@Override
	public void showLoginView(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		if (com.s1.lib.config.a.a)
			Log.d(tag, "showLoginView()");
		invoke(getDeclaredMethod("login", Activity.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showChargePage(Activity context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		String gameName = (String) params.get("gameName");
		// Casts go straight from params: a wrong stored type throws ClassCastException, and a
		// missing wapMoney throws NullPointerException at toString.
		Float RMBmoney = (Float) params.get("wapMoney");
		String sRMBmoney =  RMBmoney.toString();
        // Float.toString then BigDecimal.intValue truncates: 9.9 gives "9.9" and then 9.
        int tPrice =  new BigDecimal(sRMBmoney).intValue();
        String orderid = (String) params.get("orderId");
        String submitTime = (String) params.get("submitTime");
        String msg = (String) params.get("productName");
		invoke(getDeclaredMethod("pay", Activity.class,
				String.class, String.class, String.class,  String.class, Integer.class,  com.s1.lib.plugin.i.class), context,
				orderid, submitTime,  gameName,  msg,  tPrice, callback);
	}

	@Override
	public void logout(final Context context, final com.s1.lib.plugin.i callback) {
			invoke(getDeclaredMethod(
		            "logout",
		            Activity.class, com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void exit(Context context, final com.s1.lib.plugin.i callback) {
		// OK is reported after invoke returns, without checking its result; a null callback is
		// skipped.
		invoke(getDeclaredMethod(
            "exit", Activity.class), context );
		
		if (callback != null) {
            callback.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}

	@Override
	public void changeAccount(final Context context, final com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod(
	            "changeAccount",
	            Activity.class, com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showFloatView(Context context) {
		invoke(getDeclaredMethod("showFloatView",
				Activity.class), context);
	}

	@Override
	public void dismissFloatView(Context context) {
		invoke(getDeclaredMethod("dismissFloatView",
				Activity.class), context);
	}

	@Override
	public void requestIdsOauth(String params, com.s1.lib.internal.k callback) {
		if (com.s1.lib.config.a.a)
			Log.d(tag, "requestIdsOauth()");
		String user_id = "";
		String accessToken = "";
		try {
			// params must be a JSON object string; getString throws on the first missing key, so
			// {"token":"t"} without user_id leaves accessToken "t" but user_id empty, while a
			// missing token leaves both empty. Either way the request below is still sent.
			JSONObject jsonObj = new JSONObject(params);
			accessToken = jsonObj.getString("token");
			user_id = jsonObj.getString("user_id");
			if (com.s1.lib.config.a.a)
				Log.d(tag, "requestIdsOauth() accessToken: ***");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		Context context = at.a().b();
		final Map<String,Object> map = new HashMap<String,Object>();
		// udid
		String udid = com.s1.lib.d.b.f(context);
		String nudid =  com.s1.lib.d.j.a(context);
		// channel_id
		String channel_id = at.a().l();
		// imei
		String imei = com.s1.lib.d.b.e(context);
		// gid
		String gid =  at.a().b("sogou_gid");
		if (com.s1.lib.config.a.a) Log.d(tag,"sogou_gid:" + gid);
		map.put("user_id", user_id);
		map.put("udid", udid);
		map.put("nudid", nudid);
		map.put("channel_id", channel_id);
		map.put("imei", imei);
		map.put("access_token", accessToken);
		map.put("gid", gid);
		// The reply goes to n, built from this adapter and callback, rather than straight to
		// callback.
		n logicalLoginListener = new n(this,callback);
		requestOauth("GET", "sns/sogouLogin", map, logicalLoginListener);
	}

}
