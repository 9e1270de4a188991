/*
 * Forwards the game's login, payment, logout, exit and dashboard calls by naming each target
 * method and its parameter types to getDeclaredMethod and passing that result, with the arguments,
 * to invoke. getClassName supplies a fixed class name and getSonClass the runtime class.
 * initialize first checks three configured Lenovo values and hands them to a g object that it
 * passes to post. requestIdsOauth builds a GET path for requestOauth from the token and device
 * identifiers.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.util.HashMap;
import java.util.Map;

public class ApiLenovo extends j implements ProguardMethod {

	private final String className = "com.lenovo.idreamsky.plugin.SdkPluginLenovo";
	private String tag = "ApiLenovo";
	/**
	 * Class-wide map shared by every ApiLenovo instance; showChargePage copies all its entries
	 * into each payment's params, so its keys override the caller's keys of the same name.
	 */
	private static Map<String, Object> e = new HashMap();
	
	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 67;
	}

	@Override
	Class<?> getSonClass() {
		// getClass gives the runtime class, so a subclass of ApiLenovo would report itself rather
		// than ApiLenovo.
		return getClass();
	}

	// 初始化
	@Override
	public void initialize(final Context context, Map<String, Object> params,
			final com.s1.lib.plugin.i callback) {
        final String appId =  at.a(context).b("lenovo_appId");
        final String appKey = at.a(context).b("lenovo_appKey");
        final String realm = at.a(context).b("lenovo_realm");
        // TextUtils.isEmpty is true for both null and an empty string, so a missing or blank value
        // for any of the three keys aborts with a RuntimeException before anything is posted and
        // before callback is used.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)|| TextUtils.isEmpty(realm)) {
            throw new RuntimeException("必要参数为空");
        }else{
        	// Only the three checked values travel onward; the incoming params map is not read.
        	Map<String,Object> map = new HashMap();
        	map.put("lenovo_appId", appId);
        	map.put("lenovo_appKey", appKey);
        	map.put("lenovo_realm", realm);
        	// The keys go to g together with this adapter, context and callback; initialize itself
        	// returns right after post without reporting to callback.
        	g initrunnable = new g(this, context, map, callback);
        	post(initrunnable);
        	
        }
	}

	@Override
	public void showLoginView(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {

		 invoke(getDeclaredMethod("login", Context.class,
				 com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showChargePage(Activity context, Map<String, Object> params,
			final com.s1.lib.plugin.i callback) {
		// putAll mutates the caller's map, so params must be modifiable; keys the caller set that
		// are not in e are kept.
		params.putAll(e);
		invoke(getDeclaredMethod(
			            "pay", Activity.class, Map.class, com.s1.lib.plugin.i.class),
			            context, params, callback);
	}

	@Override
	public void logout(Context context, final com.s1.lib.plugin.i callback) {

		invoke(getDeclaredMethod(
	            "logout",
	            Activity.class, com.s1.lib.plugin.i.class), (Activity) context, callback);
	}

	@Override
	public void exit(Context context, final com.s1.lib.plugin.i callback) {
		// No parameter types or arguments are given for exit; OK is reported after invoke returns,
		// without looking at its result.
		invoke(getDeclaredMethod("exit"));
        if (callback != null) {
            callback.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}
	
	
	@Override
	public void requestIdsOauth(String params, com.s1.lib.internal.k callback) {
		Context context = at.a().b();
		// Logged only when the flag com.s1.lib.config.a.a is set.
		if (com.s1.lib.config.a.a) Log.e(tag, "联想登录成功");
		String realm = at.a(context).b("lenovo_realm");
    	// Values are concatenated as-is, with the incoming params string used as access_token and
    	// realm read from the same key initialize checks; for a token T the path begins
    	// "lenovo_sns_callback?udid=" and contains "&access_token=T".
    	String url = "lenovo_sns_callback" +  "?udid=" + com.s1.lib.d.b.f(context) + "&nudid=" + com.s1.lib.d.j.a(context) +  "&access_token=" + params +  "&channel_id="+ at.a().l()+  "&imei=" + com.s1.lib.d.b.e(context) + "&udid=" + com.s1.lib.d.b.f(context) + "&realm=" + realm;
		// A null map is passed because every parameter already sits in the path; the reply goes
		// straight to the caller's callback.
		requestOauth("GET", url, null, callback);
	}

	
	@Override
	public void showDashboard(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod("enterPlatform",
				Context.class, com.s1.lib.plugin.i.class), context, callback);
	}
}
