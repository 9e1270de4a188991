/*
 * Forwards Lewan initialization, login and payment by naming each target method and its parameter
 * types to getDeclaredMethod and passing the result with the arguments to invoke. Payment reshapes
 * the caller's map into six positional arguments and turns the money amount into a whole number.
 * requestIdsOauth pulls the token out of a JSON string, adds device and channel identifiers, and
 * sends them to "sns/baoruanLogin" through requestOauth, with the reply going to an h object built
 * around the caller's callback. Logout and exit do nothing.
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

public class ApiLewan extends j implements ProguardMethod {

	private final String className = "com.lewan.idreamsky.plugin.LewanSdk";
	/**
	 * getSimpleName of the runtime class, so log lines read "ApiLewan" here.
	 */
	private String tag = getClass().getSimpleName();

	public ApiLewan() {
		if (com.s1.lib.config.a.a) Log.d(tag, "ApiLewan()");
	}

	String getCLASSNAME() {
		return className;
	}
	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 81;
	}

	@Override
	Class<?> getSonClass() {
		return getClass();
	}

	@Override
	public void initialize(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		if (com.s1.lib.config.a.a) Log.d(tag, "initialize()");
		invoke(getDeclaredMethod("init", Activity.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showLoginView(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		if (com.s1.lib.config.a.a) Log.d(tag, "showLoginView()");
		invoke(getDeclaredMethod("login", Activity.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showChargePage(Activity context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		// Each value is cast straight from params, so a key stored under another type throws
		// ClassCastException; wapMoney must also be present, or toString throws
		// NullPointerException.
		String gameName = (String) params.get("gameName");
		Float RMBmoney = (Float) params.get("wapMoney");
		// Going through Float.toString keeps the short decimal form, such as "12.99", instead of
		// the float's exact binary expansion.
		String sRMBmoney =  RMBmoney.toString();
        // intValue drops the fraction toward zero: 12.99 becomes 12 and 0.5 becomes 0.
        int tPrice =  new BigDecimal(sRMBmoney).intValue();
        
		String orderid = (String) params.get("orderId");
        String submitTime = (String) params.get("submitTime");
        String msg = (String) params.get("productName");
		// tPrice is autoboxed to Integer, matching the Integer.class entry in the type list.
		invoke(getDeclaredMethod("pay", Activity.class,
				String.class, String.class, String.class,  String.class, Integer.class,  com.s1.lib.plugin.i.class), context,
				orderid, submitTime,  gameName,  msg,  tPrice, callback);
	}

	/**
	 * Does nothing; callback is never called, and the same holds for exit.
	 */
	@Override
	public void logout(Context context, com.s1.lib.plugin.i callback) {
		
	}

	@Override
	public void exit(Context context, com.s1.lib.plugin.i callback) {

	}

	@Override
	public void requestIdsOauth(String params, com.s1.lib.internal.k callback) {
		if (com.s1.lib.config.a.a) Log.d(tag, "requestIdsOauth()");
		//先获取baoruan_access_token;
		String baoruanAccessToken = "";
		try {
			// params must be a JSON object string with a "token" field; if parsing fails or the
			// field is missing, the stack trace is printed and access_token stays empty, yet the
			// request is still sent. Example: {"token":"abc"} gives access_token=abc.
			JSONObject jsonObj = new JSONObject(params);
			baoruanAccessToken =  jsonObj.getString("token");
			if (com.s1.lib.config.a.a) Log.d(tag,"requestIdsOauth() accessToken: ***");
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
    	String lewan_app_id = at.a().b("lewan_app_id");
    	if (com.s1.lib.config.a.a) Log.d(tag,"lewan_app_id:" + lewan_app_id);
    	map.put("udid", udid);
    	map.put("nudid", nudid);
    	map.put("channel_id", channel_id);
    	map.put("imei", imei);
    	map.put("access_token", baoruanAccessToken);
    	map.put("app_id", lewan_app_id);
    	// The server reply goes to h, built from this adapter and callback, rather than straight
    	// to callback.
    	h logicalLoginListener = new h(this,callback);
		requestOauth("GET", "sns/baoruanLogin", map, logicalLoginListener);
	}

}
