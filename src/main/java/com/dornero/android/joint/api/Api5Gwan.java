/*
 * Forwards lifecycle, login, account, payment and exit calls to the class named by className. Each
 * call goes through getDeclaredMethod and invoke with a fixed method name and parameter-type list,
 * and the invoke arguments follow that order. The app id and key are fetched once in the
 * constructor and reused by initialize, showChargePage and requestIdsOauth. Login results arrive
 * as JSON strings. requestIdsOauth turns one into a parameter map for a GET through requestOauth,
 * and setSnsLoginInfo keeps its user id in a map that getSnsLoginInfo returns.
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

import org.json.JSONObject;

/**
 * 5gwan
 */
public class Api5Gwan extends j  implements ProguardMethod {
    private String tag = this.getClass().getSimpleName();
    private final String className = "com.fivegwan.idreamsky.plugin.FiveGwanSDK";
    String appId;
    String appKey;

    /**
     * Holds a single entry, key "id", which every setSnsLoginInfo call overwrites; getSnsLoginInfo
     * returns this same instance, so callers see later updates.
     */
    private HashMap<String, String> snsLoginInfo;

    public Api5Gwan(){
        // These values are fetched only here, so every later call passes on the values fixed at
        // construction.
        appId = at.a().b("api5Gwan_appid");
        appKey = at.a().b("api5Gwan_appkey");

        snsLoginInfo = new HashMap<String, String>();
    }
    @Override
    String getClassName() {
        return className;
    }

    @Override
    public int getPaymentMethod() {
        return 82;
    }

    @Override
    Class<?> getSonClass() {
        return this.getClass();
    }

    @Override
    public void initialize(Context activity, Map<String, Object> inits,
                           com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("init", Activity.class, String.class, String.class, com.s1.lib.plugin.i.class), activity, appId, appKey, prh);
    }

    @Override
    public void showLoginView(Context activity, Map<String, Object> claims,
                              com.s1.lib.plugin.i prh) {
        if (com.s1.lib.config.a.a)
            Log.d(tag, "showLoginView()");
        
        invoke(getDeclaredMethod("login", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
    }

    @Override
    public void showChargePage(Activity activity, Map<String, Object> userInfo,
                               com.s1.lib.plugin.i prh) {
    	StringBuilder extInfo = new StringBuilder();
        // Going through Float.toString and BigDecimal uses the float's short decimal text rather
        // than its exact binary value. A missing "wapMoney" entry makes this line throw
        // NullPointerException.
        String wapMoneyString = ((Float)userInfo.get("wapMoney")).toString();
        
        
        // intValue drops the fraction toward zero: 6.5f becomes "6.5" and then 6, so fractional
        // amounts are sent as whole units.
        int wapMoneyInt = new BigDecimal(wapMoneyString).intValue();
        
    	String orderId = (String) userInfo.get("orderId");
    	// Produces appId_orderId, so "A1" and "o9" give "A1_o9"; a null orderId is appended as the
    	// text "null".
    	extInfo.append(appId).append("_").append(orderId);
    	
    	// The "productName" entry fills the notifyUrl slot, and null becomes an empty string.
    	String notifyUrl = (String) userInfo.get("productName");
		if (notifyUrl == null) {
			notifyUrl = "";
		}
        
        // The int is autoboxed to Integer to match the Integer.class entry in the type list.
        invoke(getDeclaredMethod("pay", Activity.class, String.class, Integer.class, String.class, com.s1.lib.plugin.i.class), activity, notifyUrl, wapMoneyInt , extInfo.toString(),prh );
    }

    @Override
    public void logout(Context activity, com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("logout", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
    }

    @Override
    public void exit(Context activity, com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("exit", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void requestIdsOauth(String stid, com.s1.lib.internal.k iq) {
        String token = "";
        try {
            JSONObject jsonObject = new JSONObject(stid);
            // The token is assigned before user_id is read, so a missing "user_id" still keeps the
            // token. A parse failure or a missing "token" leaves it empty, and the request is sent
            // anyway.
            token = jsonObject.getString("token");
            String user_id = jsonObject.getString("user_id");
            if (com.s1.lib.config.a.a)
                Log.d(tag, "requestIdsOauth() user_id:" + user_id);

        } catch (Exception e) {
            // Unlike the debug lines, this logs regardless of com.s1.lib.config.a.a.
            Log.d("Api5Gwan", "Json exception at requestIdsOauth:" + e);
        }

        Context context = at.a().b();
        String udid = com.s1.lib.d.b.f(context);
        String nudid = com.s1.lib.d.j.a(context);
        String channelId = at.a().l();
        String imei = com.s1.lib.d.b.e(context);
        if (com.s1.lib.config.a.a)
            Log.d(tag, "requestIdsOauth()->appid:" + appId);

        HashMap map = new HashMap(0);
        map.put("udid", udid);
        map.put("nudid", nudid);
        map.put("imei", imei);
        map.put("appid", appId);
        map.put("channel_id", channelId);
        map.put("access_token", token);
        // The callback iq is wrapped in a together with this adapter instead of going straight to
        // requestOauth.
        requestOauth("GET", "sns/s37wanLogin", map, new a(this, iq));
    }

    @Override
    public void onResume(Context application) {
        if (com.s1.lib.config.a.a)
            Log.d(tag, "onResume()");
        
        invoke(getDeclaredMethod("onResume", Activity.class), application);
    }

    @Override
    public void onStop(Context application) {
        if (com.s1.lib.config.a.a)
            Log.d(tag, "onStop()");
        
        invoke(getDeclaredMethod("onStop", Activity.class), application);
    }

    @Override
    public void changeAccount(Context context, com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("changeAcount", Activity.class, com.s1.lib.plugin.i.class), context, prh);
    }

    @Override
    public void setSnsLoginInfo(String loginResult) {
        String user_id = "";
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            user_id = jsonObject.getString("user_id");

        } catch (Exception e) {
            Log.d(tag, "Json exception at setSnsLoginInfo:" + e);
        }
        // Runs even when parsing fails, so an empty id replaces any previous one.
        snsLoginInfo.put("id" , user_id);
    }

    @Override
    public HashMap<String, String> getSnsLoginInfo() {
        return snsLoginInfo;
    }

}
