/*
 * Forwards 360 initialization, login, payment and exit by naming each target method and its
 * parameter types to getDeclaredMethod and passing the result with the arguments to invoke.
 * Payment adds the signed-in player, a stored token and id, and a notify URL to the caller's map
 * before invoking pay. requestIdsOauth sends the incoming code with device, channel and app key
 * values to "bind360GameOutSession". Logout and pause make no plugin call and only report OK.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;
import com.dornero.android.joint.bean.Player;

import java.util.HashMap;
import java.util.Map;

public class ApiQihoo extends j implements ProguardMethod {
	
	private final String className = "com.qihoo.idreamsky.plugin.QihooSdk";

	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 30;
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
	public void showChargePage(Activity context, Map<String, Object> params,
			com.s1.lib.plugin.i callback) {
		// If the player reached through this chain is null, reading player.id below throws
		// NullPointerException before params is changed.
		Player player = com.dornero.android.joint.a.f.a().b().player;
		// Both values stay typed as Object with no cast, so null or non-string values reach the
		// plugin unchanged.
		Object accessToken = at.a().a("qihooToken");
		Object qihooId = at.a().a("qihooId");
		// 回调url
		String callbackUrl = com.s1.lib.config.a.i_3 + "s360_callback";
		// playerId
		String playerId = player.id;
		// nickName
		String nickName =  player.nickname;
		// These put calls mutate the caller's map and overwrite any same-named keys it already
		// held.
		params.put("accessToken", accessToken); // accessToken access_token
		params.put("qihooId", qihooId); // qihooId
		params.put("notifyUrl", callbackUrl); // notifyUrl
		params.put("playerId", playerId); // playerId
		params.put("nickName", nickName); // nickName
		invoke(getDeclaredMethod(
            "pay", Context.class, Map.class, com.s1.lib.plugin.i.class),
            context, params, callback);
	}

	@Override
	public void logout(Context context, com.s1.lib.plugin.i callback) {
		// Reports OK without any plugin call, and only when a callback is given.
		if (callback != null) {
            callback.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}

	@Override
	public void exit(Context context, com.s1.lib.plugin.i callback) {
		invoke(getDeclaredMethod("exit", Context.class,
				com.s1.lib.plugin.i.class), context, callback);
	}


	@Override
	public void pause(Context context, com.s1.lib.plugin.i callback) {
		// Unlike ApiOppo's empty pause, this reports OK at once.
		if (callback != null) {
            callback.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
        }
	}

	@Override
	public void requestIdsOauth(String params, com.s1.lib.internal.k callback) {
		Context context = at.a().b();
		/*请求参数列表*/
    	final Map<String,Object> map = new HashMap<String,Object>();
    	String appkey = getAppKey(context);
    	String udid = com.s1.lib.d.b.f(context);
    	String nudid =  com.s1.lib.d.j.a(context);
    	String channel_id = at.a().l();
    	String imei = com.s1.lib.d.b.e(context);

    	// The incoming params string is sent under "code", not as an access token.
    	map.put("code", params);
    	map.put("udid", udid);
    	map.put("nudid", nudid);
    	map.put("channel_id", channel_id);
    	map.put("appkey", appkey);
    	map.put("imei", imei);
    	l logicalLoginListener = new l(this,callback);
    	// The reply goes to l, built with this adapter and callback, rather than straight to
    	// callback.
    	requestOauth("GET", "bind360GameOutSession", map, logicalLoginListener);
	}
	
	String getAppKey(Context context) {
		Object result = invoke(getDeclaredMethod("getAppKey",
				Context.class), context);
		// String.valueOf turns a null result into the string "null", so the appkey value is never
		// null.
		return String.valueOf(result);
	}

	@Override
	Class<?> getSonClass() {
		return getClass();
	}

}
