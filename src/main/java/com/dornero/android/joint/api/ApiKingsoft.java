/*
 * Forwards init, login, payment, logout, pause and exit to the class named by className through
 * getDeclaredMethod and invoke, and leaves showFloatView empty. The app id is fetched at call time
 * in initialize and requestIdsOauth, and the billing id in initialize and showChargePage. The
 * login result is JSON holding a session and a uid, which requestIdsOauth places in the parameter
 * map for a requestOauth GET.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.at;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiKingsoft extends j implements ProguardMethod {
	private static final String className = "com.Kingsoft.idreamsky.plugin.KingsoftSdk";
	
	@Override
	String getClassName() {
		return className;
	}

	@Override
	public int getPaymentMethod() {
		return 62;
	}

	@Override
	Class<?> getSonClass() {
		return this.getClass();
	}

	@Override
	public void initialize(Context activity, Map<String, Object> inits,
			com.s1.lib.plugin.i prh) {
		String appId = at.a().b("kingsoft_appid");
		String appKey = at.a().b("kingsoft_appkey");
		String billingId = at.a().b("kingsoft_gid");
		String infoString = String.format("appid:%s", appId);
		if (com.s1.lib.config.a.a)
			Log.d("ApiKingsoft", infoString);
		// The arguments go in the order app id, billing id, app key, not the order they were
		// fetched in. All three are String in the type list, so only this order decides which
		// value lands in which slot.
		invoke(getDeclaredMethod("init", Context.class, String.class, String.class, String.class, com.s1.lib.plugin.i.class), activity, appId, billingId, appKey, prh);
	}
	
	@Override
	public void showLoginView(Context activity, Map<String, Object> claims, com.s1.lib.plugin.i prh) {
		// Only the callback is passed; activity and claims are not forwarded.
		invoke(getDeclaredMethod("login", com.s1.lib.plugin.i.class), prh);
	}

	@Override
	public void showChargePage(Activity activity, Map<String, Object> userInfo, com.s1.lib.plugin.i prh) {
		String orderId = (String)userInfo.get("orderId");
		// A missing "wapMoney" entry throws NullPointerException on unboxing, and the float is
		// boxed back to Float for invoke.
		float totalFee = (Float)userInfo.get("wapMoney");
		String billingId = at.a().b("kingsoft_gid");
		// %s prints a float in its Float.toString form, so 6.0f gives "wapMoney:6.0".
		String infoString = String.format("orderId:%s,wapMoney:%s,gid:%s", orderId, totalFee, billingId);
		if (com.s1.lib.config.a.a)
			Log.d("ApiKingsoft", infoString);
		// After the billing id, the fixed strings "1" and "" fill the two remaining String
		// parameters.
		invoke(getDeclaredMethod("pay", String.class, Float.class, String.class, String.class, String.class, com.s1.lib.plugin.i.class),
				orderId, totalFee, billingId, "1", "", prh);
	}

	@Override
	public void logout(Context activity, com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("logout", Context.class, com.s1.lib.plugin.i.class), activity, prh);
	}

	@Override
	public void pause(Context activity, com.s1.lib.plugin.i prh) {
		invoke(getDeclaredMethod("showPausePage", Context.class, com.s1.lib.plugin.i.class), activity, prh);
	}

	@Override
	public void exit(Context activity, com.s1.lib.plugin.i prh) {
		// The target method name "destory" is used exactly as written here.
		invoke(getDeclaredMethod("destory", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
	}

	@Override
	public void showFloatView(Context application) {
		
	}

	@Override
	public void requestIdsOauth(String loginResult, com.s1.lib.internal.k iq) {
		String session = "";
		String ksUID = "";
		try {
			JSONObject jsonObject = new JSONObject(loginResult);
			// The session is read before the uid, so a missing uid still keeps the session, and
			// ksUID stays empty.
			session = jsonObject.getString("session");
			ksUID = jsonObject.getString("uid");
		} catch (JSONException e) {
			Log.d("ApiKingsoft", "Json exception at requestIdsOauth:" + e);
		}
		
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
		map.put("access_token", session);
		// ksname is always sent as an empty string.
		map.put("ksname", "");
		map.put("ksid", ksUID);
		map.put("appid", at.a().b("kingsoft_appid"));
		
        // iq is wrapped in f together with this adapter.
        requestOauth("GET", "sns/ksLogin", map,new f(this, iq));
	}
}
