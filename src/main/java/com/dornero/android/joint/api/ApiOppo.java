/*
 * Forwards Oppo initialization, login, exit, dashboard, float-view and current-activity calls by
 * naming each target method and its parameter types to getDeclaredMethod and passing the result
 * with the arguments to invoke. Payment adds the signed-in player, access token, Oppo id and a
 * notify URL to the caller's map before invoking pay. requestIdsOauth collects device, channel,
 * token and Oppo account values, plus an app key fetched through getAppKey, and sends them to
 * "sns/oppoLogin". Logout and pause make no plugin call; logout only reports OK.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;
import com.dornero.android.joint.bean.Player;

import java.util.HashMap;
import java.util.Map;

public class ApiOppo extends j implements ProguardMethod {

	private final String className = "com.oppo.idreamsky.plugin.OppoSdk";

	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 59;
	}

	@Override
	Class<?> getSonClass() {
		// getClass is final in Object, so super.getClass() still returns the runtime class,
		// ApiOppo here, just as getClass() would.
		return super.getClass();
	}

	@Override
	public void initialize(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod("init", Context.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showLoginView(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod("login", Context.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
    public void setApiCurrentContext(Activity currentCont) {
        invoke(getDeclaredMethod("setmCurrentContext",
                Activity.class), currentCont);
    }

    @Override
    public void showFloatView(Context context) {
        // The cast throws ClassCastException unless context is an Activity; dismissFloatView has
        // the same requirement.
        invoke(getDeclaredMethod("showFloatView",
                Activity.class), (Activity)context);
    }

    @Override
    public void dismissFloatView(Context context) {
        invoke(getDeclaredMethod("dismissFloatView",
                Activity.class), (Activity)context);
    }

	@Override
	public void showChargePage(Activity context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		// If the player reached through this chain is null, reading player.id below throws
		// NullPointerException before params is changed.
		Player player = com.dornero.android.joint.a.f.a().b().player;
		String accessToken = at.a().f();
		Object oppoId = at.a().a("oppoId");
		// 回调url
		String callbackUrl = com.s1.lib.config.a.i_3 + "oppo_callback";
		// playerId
		String playerId = player.id;
		// nickName
		String nickName =  player.nickname;
		// These put calls mutate the caller's map and overwrite any same-named keys it already
		// held; a null oppoId is stored as-is.
		params.put("accessToken", accessToken); // accessToken access_token
		params.put("oppoId", oppoId); // oppoId
		params.put("notifyUrl", callbackUrl); // notifyUrl
		params.put("playerId", playerId); // playerId
		params.put("nickName", nickName); // nickName
		invoke(getDeclaredMethod(
            "pay", Context.class, Map.class, com.s1.lib.plugin.i.class),
            context, params, callback);

	}

	@Override
	public void logout(Context context, final com.s1.lib.plugin.i callback) {
		// Logout makes no plugin call; it only reports OK, and only when a callback is given.
		if (callback != null) {
            callback.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}

	@Override
	public void exit(Context context, final com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod("exit", Context.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	@Override
	public void showDashboard(Context context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod("enterPlatform", Context.class,
				com.s1.lib.plugin.i.class), context, callback);
	}

	/**
	 * Does nothing and never calls callback.
	 */
	@Override
	public void pause(Context context, com.s1.lib.plugin.i callback) {
		
	}

	@Override
	public void requestIdsOauth(String params, com.s1.lib.internal.k callback) {
		Context context = at.a().b();
		// The stored value is cast to String, so any other type throws ClassCastException, while
		// null passes through.
		String oppoId = (String)at.a().a("oppoId");
		/*生成login请求参数列表*/
		Map<String,Object> map = new HashMap<String,Object>();
    	String udid = com.s1.lib.d.b.f(context);
    	String nudid =  at.a().k();
    	String channelId = at.a().l();
    	String imei = com.s1.lib.d.b.e(context);
    	String token = at.a().f();//accessToken
    	String accessSecret = at.a().g();
    	String opponame = (String)at.a().a("oppoName");
    	
    	map.put("udid", udid);
    	map.put("nudid", nudid);
    	map.put("channel_id", channelId);
    	map.put("imei", imei);
    	map.put("access_token", token);
    	map.put("access_secret", accessSecret);
    	map.put("oppoid", oppoId);
    	map.put("opponame", opponame);
    	map.put("appkey", getAppKey(context));
    	// The reply goes to i, built with this adapter, the Oppo id and callback, rather than
    	// straight to callback.
    	i logicalLoginListener = new i(this,oppoId, callback);
    	requestOauth("GET", "sns/oppoLogin", map, logicalLoginListener);
	}

	String getAppKey(Context context) {
		Object result = invoke(getDeclaredMethod("getAppKey",
				Context.class), context);
		// String.valueOf turns a null result into the four-character string "null", so the appkey
		// parameter is never null.
		return String.valueOf(result);
	}

}
