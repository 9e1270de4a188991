/*
 * Forwards login, account switching, payment, logout, exit, resume and extra-parameter calls to
 * the class named by className through getDeclaredMethod and invoke, each with a fixed name and
 * parameter-type list. initialize fetches the API key into apiKey before forwarding, and
 * requestIdsOauth later puts that key in its login parameter map. A requestIdsOauth call before
 * initialize therefore sends a null key. The login result JSON supplies an access token for the
 * requestOauth GET and a uid that setSnsLoginInfo stores under "id".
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

public class ApiAmigo extends j implements ProguardMethod {
    private final String tag = "ApiAmigo";
    private final String className = "com.amigo.idreamsky.plugin.AmigoSdk";
    /**
     * volatile makes a key written by initialize on one thread visible to requestIdsOauth on
     * another.
     */
    private volatile String apiKey;
    private HashMap<Object, Object> map;
    private final String apiKeyName = "api_key";
    private HashMap<String, String> snsLoginInfo;

    public ApiAmigo() {
        snsLoginInfo = new HashMap<String, String>();
    }

    @Override
    String getClassName() {
        return className;
    }

    @Override
    public int getPaymentMethod() {
        return 71;
    }

    @Override
    Class<?> getSonClass() {
        return this.getClass();
    }

    @Override
    public void initialize(Context activity, Map<String, Object> inits,
            com.s1.lib.plugin.i prh) {
        apiKey = at.a().b("amigo_api_key");
        invoke(getDeclaredMethod("init", Activity.class, String.class, com.s1.lib.plugin.i.class), activity, apiKey, prh);
    }

    @Override
    public void showLoginView(Context activity, Map<String, Object> claims,
            com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("login", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
    }

    @Override
    public void changeAccount(Context context, com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("changeAccount", Activity.class, com.s1.lib.plugin.i.class), context, prh);
    }

    @Override
    public void showChargePage(Activity activity, Map<String, Object> userInfo,
            com.s1.lib.plugin.i prh) {
        String gameName = (String) userInfo.get("gameName");
        // A missing "wapMoney" entry throws NullPointerException here. The Float to String to
        // BigDecimal to float round trip keeps the value, so 9.99f goes to "9.99" and back to
        // 9.99f.
        String wapMoneyString = ((Float) userInfo.get("wapMoney")).toString();
        Float wapMoney = new BigDecimal(wapMoneyString).floatValue();
        String orderId = (String) userInfo.get("orderId");
        // The "submitTime" entry fills the serverId slot.
        String serverId = (String) userInfo.get("submitTime");

        String notifyUrl = (String) userInfo.get("productName");
        if (notifyUrl == null) {
            notifyUrl = "";
        }

        float gamePrice = (Float) userInfo.get("wapMoney");
        // The arguments follow the type list: order id, serverId, gameName, notifyUrl, then the
        // amount as a Float.
        invoke(getDeclaredMethod("pay", Activity.class, String.class, String.class, String.class,
                String.class, Float.class, com.s1.lib.plugin.i.class), activity, orderId, serverId,
                gameName, notifyUrl, wapMoney, prh);
    }

    @Override
    public void logout(Context activity, com.s1.lib.plugin.i prh) {
        invoke(getDeclaredMethod("logout", Activity.class, com.s1.lib.plugin.i.class), activity, prh);
    }

    @Override
    public void exit(Context activity, com.s1.lib.plugin.i prh) {
        // The no-argument form is used, so activity is not passed on.
        invoke(getDeclaredMethod("exit"));
        // OK is reported as soon as invoke returns, with nothing taken from the target's result; a
        // null prh is skipped.
        if (prh != null)
            prh.onHandlePluginResult(new com.s1.lib.plugin.h(com.s1.lib.plugin.h.a.OK));
    }

    @SuppressWarnings("unused")
    @Override
    public void requestIdsOauth(String loginResult, com.s1.lib.internal.k iq) {
        String accessToken = "";
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            // The token is read first, so a missing "nick" or "uid" still keeps it; on a parse
            // failure it stays empty.
            accessToken = jsonObject.getString("token");
            String nickStr = jsonObject.getString("nick");
            String uid = jsonObject.getString("uid");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Context context = at.a().b();
        final HashMap map = new HashMap();
        String udid = com.s1.lib.d.b.f(context);
        String nudid = com.s1.lib.d.j.a(context);
        String channelId = at.a().l();
        String imei = com.s1.lib.d.b.e(context);

        map.put("udid", udid);
        map.put("nudid", nudid);
        map.put("channel_id", channelId);
        map.put("imei", imei);
        map.put("access_token", accessToken);
        // HashMap accepts null values, so an apiKey that was never set is sent as null.
        map.put("api_key", apiKey);

        // iq is wrapped in c together with this adapter before being handed over.
        requestOauth("GET", "sns/jinliLogin", map, new c(this, iq));
    }

    @SuppressWarnings("unchecked")
    @Override
    public HashMap<String, String> getExtParams(Activity activity) {
        // The cast checks only that the result is a HashMap or null; entries that are not Strings
        // fail only when they are read as String.
        return (HashMap<String, String>)invoke(getDeclaredMethod("getExtParams", Activity.class), activity);
    }

    @Override
    public void onResume(Context application) {
        // Forwards with no arguments, so the context is not passed.
        invoke(getDeclaredMethod("onResume"));
    }

    @Override
    public void setSnsLoginInfo(String loginResult) {
    	String uid = "";
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            uid = jsonObject.getString("uid");

        } catch (Exception e) {
			Log.d(tag, "Json exception at setSnsLoginInfo:" + e);
		} 
        // Runs even after a parse failure, so an empty string replaces any previous id.
        snsLoginInfo.put("id" , uid);
    }

    @Override
    public HashMap<String, String> getSnsLoginInfo() {
        return snsLoginInfo;
    }
}
