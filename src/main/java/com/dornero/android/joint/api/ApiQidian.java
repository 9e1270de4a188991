/*
 * Forwards Qidian initialization, login, account switching, payment and exit to plugin methods
 * through getDeclaredMethod and invoke, passing params to pay unchanged. requestIdsOauth builds a
 * query path for "sns/qidianLogin" from the incoming token and device identifiers. Pause, logout,
 * dashboard and float view do nothing.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.util.Map;

public class ApiQidian extends j implements ProguardMethod {
	
	private final String className = "com.qidian.sdk.idreamsky.plugin.SdkPluginQidian";
	
	@Override
	public void pause(Context context, com.s1.lib.plugin.i callback) {
		
	}

	@Override
	public void exit(Context context, com.s1.lib.plugin.i callback) {
		// The cast requires context to be an Activity; OK is reported after invoke returns,
		// without checking what it returned.
		invoke(getDeclaredMethod(
        "exit", Activity.class), (Activity)context);
		if (callback != null) {
            callback.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}

	@Override
	public void logout(Context context, com.s1.lib.plugin.i callback) {
		
	}

	@Override
	public void changeAccount(Context context, com.s1.lib.plugin.i callback) {
		// Only callback is passed; context is not forwarded, and the same goes for showLoginView.
		invoke(getDeclaredMethod(
            "changeAccount", com.s1.lib.plugin.i.class), callback);
	}

	@Override
	public void initialize(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod(
        "init", Context.class, com.s1.lib.plugin.i.class), context, callback);
		
	}

	@Override
	public void showChargePage(Activity context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod(
        "pay", Activity.class, Map.class, com.s1.lib.plugin.i.class), context, params, callback);
	}
	
	@Override
	public void requestIdsOauth(String params, com.s1.lib.internal.k callback) {
		Context context = at.a().b();
		
    	// Plain concatenation with no encoding; for a token T the path reads
    	// "sns/qidianLogin?udid=...&nudid=...&access_token=T&channel_id=...&imei=...".
    	String url = "sns/qidianLogin" + "?" + "udid=" + com.s1.lib.d.b.f(context) + "&nudid=" + com.s1.lib.d.j.a(context) + 
    			"&access_token=" + params +
    			"&channel_id=" + at.a().l() +
                "&imei=" + com.s1.lib.d.b.e(context);
		// A null map is passed because all values already sit in the path; the reply goes directly
		// to callback.
		requestOauth("GET", url, null, callback);
	}
	
	@Override
	public void showLoginView(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod(
        "login", com.s1.lib.plugin.i.class), callback);
	}

	@Override
	public void showDashboard(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		
	}

	@Override
	String getClassName() {
		return className;
	}

	@Override
	Class<?> getSonClass() {
		return getClass();
	}

	@Override
	public int getPaymentMethod() {
		return 74;
	}

	@Override
	public void showFloatView(Context context) {
		
	}
	

}
