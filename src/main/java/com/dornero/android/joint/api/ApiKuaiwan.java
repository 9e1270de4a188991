/*
 * Forwards login, account switching and payment to the class named by className through
 * getDeclaredMethod and invoke. initialize only reports OK, and logout, pause, exit and
 * showFloatView do nothing. The login result is treated as an opaque string. requestIdsOauth sends
 * it unchanged as the access token, and setSnsLoginInfo stores it unchanged under "id" in the map
 * that getSnsLoginInfo returns.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.util.HashMap;
import java.util.Map;

public class ApiKuaiwan extends j implements ProguardMethod {
    private static final String className = "com.kuaiwan.idreamsky.plugin.SdkPluginKW";
    
    private String tag = "ApiKuaiwan";
    private HashMap<String, String> snsLoginInfo;
	

	public ApiKuaiwan() {
        snsLoginInfo = new HashMap<String, String>();
	}

	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 80;
	}

	@Override
	Class<?> getSonClass() {
		return this.getClass();
	}

	@Override
	public void initialize(Context activity, Map<String, Object> inits,
			com.s1.lib.plugin.i prh) {
        // Logs only when com.s1.lib.config.a.a is true.
        if (com.s1.lib.config.a.a)
            Log.d(tag, "initialize");
        
    	// The target is never called here, so OK is reported without contacting it; a null prh
    	// receives nothing.
    	if (prh != null) {
            prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}
	
	@Override
    public void changeAccount(Context context, com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("changeAccount", Context.class, com.s1.lib.plugin.i.class), context, prh);
    }
	
	@Override
	public void showLoginView(Context activity, Map<String, Object> claims,
			com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("login", Context.class, com.s1.lib.plugin.i.class), activity, prh);
	}

	@Override
	public void showChargePage(Activity activity, Map<String, Object> userInfo, com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("pay", Context.class, Map.class, com.s1.lib.plugin.i.class), activity, userInfo, prh);
	}

	/**
	 * Empty, so prh gets no result from logout, and the same holds for pause and exit.
	 */
	@Override
	public void logout(Context activity, com.s1.lib.plugin.i prh) {
	}

	@Override
	public void pause(Context activity, com.s1.lib.plugin.i prh) {
	}

	@Override
	public void exit(Context activity, com.s1.lib.plugin.i prh) {
	}

	@Override
	public void showFloatView(Context application) {
		
	}

	@Override
	public void requestIdsOauth(String loginResult, com.s1.lib.internal.k iq) {
		
		
        Context context = at.a().b();
		String udid = com.s1.lib.d.b.f(context);
		String nudid = com.s1.lib.d.j.a(context);
		String channelId = at.a().l();
		String imei = com.s1.lib.d.b.e(context);
		
		final HashMap map = new HashMap();
		map.put("udid",udid);
		map.put("nudid", nudid);
		map.put("channel_id", channelId);
		map.put("imei", imei);
		// The login result is not parsed, so a null or empty loginResult is sent as it is.
		map.put("access_token", loginResult);
		
        requestOauth("GET", "sns/kuaiwanLogin", map,iq);
	}

	@Override
	public void setSnsLoginInfo(String loginResult) {
       // Overwrites the single "id" entry; getSnsLoginInfo returns this same map, so callers see
       // the change.
       snsLoginInfo.put("id" , loginResult);
	}

	@Override
	public HashMap<String, String> getSnsLoginInfo() {
		return snsLoginInfo;
	}
}
