/*
 * Connects the game's native layer to the UC game SDK: calls from ZxSDKHelper are forwarded to
 * UCGameSdk, and results come back through two event receivers that report to native code through
 * mSDKHelper. initSDK must run first, since it registers the receivers and creates the main-thread
 * handler they use. A charge goes from sdkCharge to getOrder on a worker thread, which posts to
 * the order server, then through handlerMsg to doPay, which opens the SDK payment. Login must come
 * first, because getOrder needs the session id stored on login success.
 */
package com.zx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.zx.lib.SDKErrorCode;
import com.zx.lib.SDKUserInfo;
import com.zx.lib.ToastUtil;
import com.zx.lib.ZxSDKHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SDK平台的包分发程序的接口实现类，实现SDK的接口
 */

public class SDKImp implements ZxSDKHelper.ZxSDKImp {
	private Activity mContext = null;
	private ZxSDKHelper mSDKHelper = null;
	private ToastUtil mToast = null;// 显示toast
	private String mSid = "";
	private String mAccountID = "";
	private String mCallBack = "";
	private int amount = 0;
	private String mOrderID = "";
	private String mUrl = "";
	private String mType = "0";// 1代表需要签名

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * this object; getOrder uses it to move doPay off its worker thread.
	 */
	Handler handlerMsg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				Log.e("mrj_uc", "enter here 33");
				doPay((String) msg.obj);
			}

		}
	};

	
	private String orderUrl = "https://order.example/platform/ucorder";
	private HashMap<String, String> mUserData = null;

	/**
	 * Payment callbacks: event 7 reports a successful charge to native code with code 0.
	 */
	SDKEventReceiver payReceiver = new SDKEventReceiver() {
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			mSDKHelper.nativeonChargeNotify("支付成功",
					SDKErrorCode.SDK_ERROR_CHARGE_SUCCESS, 0);
		}

	};
	private Handler handler;

	/**
	 * Instantiates a new SDK imp.
	 * 
	 * @param activity
	 *            the activity
	 * @param sdkHelper
	 *            the sdk helper
	 */
	public SDKImp(Activity activity, ZxSDKHelper sdkHelper) {
		mContext = activity;
		mSDKHelper = sdkHelper;
		mToast = new ToastUtil();
	}

	SDKEventReceiver receiver = new SDKEventReceiver() {
		// 监听初始化事件
		@Subscribe(event = 1)
		private void onInitSucc() {
			// handler is assigned only in initSDK, which also registers this receiver, so it
			// exists before this event can arrive.
			Log.e("xy_uc", "enter here 22 SDKEventReceiver");
			// 初始化成功后可做一些事情
			 handler.post(new Runnable() {
				
				@Override
				public void run() {
					ucSdkFloatButton();
					sdkShowSprite();
				}
			});
			
		}

		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			mSDKHelper.nativeonInitSDKNotify("SDK初始化失败",
					SDKErrorCode.SDK_ERROR_INIT, -2);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// Stores the session id that getOrder later sends to the order server; until this runs
			// mSid stays empty and every charge fails.
			mSid = sid;
			SDKUserInfo userInfo = mSDKHelper.getUserInfo();
			userInfo.setUserName(sid);
			Log.e("login", "sessionID=" + userInfo.getUserName() );
			mSDKHelper.nativeonLoginSuccess(userInfo);

		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			mSDKHelper.nativeonLoginFailedNotify("登陆失败",
					SDKErrorCode.SDK_ERROR_LOGIN_FAIL, -1);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {

		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {

		}

		@Subscribe(event = 15)
		private void onExit(String desc) {
			// Event 15 follows the exit call made in sdkQuitApp; only then is the activity closed.
			mContext.finish();
		}
		
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
		}

	};

	@Override
	public void initSDK() {
		handler = new Handler(Looper.getMainLooper());
		
		UCGameSdk.defaultSdk().registeSDKEventReceiver(receiver);
		UCGameSdk.defaultSdk().registeSDKEventReceiver(payReceiver);

		Log.e("mrj_uc", "enter here 11 initSDK");
		// 创建游戏信息对象
		GameParamInfo gameParamInfo = new GameParamInfo();
		// 填入从UC申请的游戏ID
		gameParamInfo.setCpId(UCSdkConfig.cpId);
		gameParamInfo.setGameId(UCSdkConfig.gameId);
		gameParamInfo.setServerId(UCSdkConfig.serverId);
		// 设置横屏
		gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		SDKParams sdkParams = new SDKParams();
		// 传入游戏信息对象
		sdkParams.put("gameParams", gameParamInfo);
		// 传入调试模式参数，true为SDK调试模式，false为正式模式
		sdkParams.put("debugMode", UCSdkConfig.debugMode);
		try {
			UCGameSdk.defaultSdk().initSdk(mContext,
					sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void sdkDoLogin() {
		try {
			UCGameSdk.defaultSdk()
					.login(mContext, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	
	private void ucSdkFloatButton() {
	}

	@Override
	public void sdkShowSprite() {

	}

	@Override
	public void sdkHideSprite() {

	}

	@Override
	public void sdkExit() {
		sdkQuitApp();
	}

	/**
	 * Gets the matcher.
	 * 
	 * @param regex
	 *            the regex
	 * @param source
	 *            the source
	 * @return the first group of the last match, or an empty string
	 */
	public static String getMatcher(String regex, String source) {
		// For example, regex zoneid=([0-9a-zA-Z]+) over uin=7&zoneid=12 returns 12.
		String result = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(source);
		while (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}

	@Override
	public void sdkCharge(String order, String serverURL, String callBack, int count,
			String strExtra) {
		// With callBack uin=ab34&zoneid=12, mCallBack becomes zoneid=12#uin=ab34; missing values
		// leave empty labels such as zoneid=#uin=.
		String zoneId = "zoneid=" + getMatcher("zoneid=([0-9a-zA-Z]+)", callBack);
		String uin = "uin=" + getMatcher("uin=([0-9a-zA-Z]+)", callBack);
		mCallBack = zoneId + "#" + uin;
		// Integer division by ten: count 60 gives 6, while any count below 10 gives 0, which
		// getOrder rejects as a failed charge.
		amount = count / 10;
		// The network request runs off the calling thread, and its result comes back through
		// handlerMsg.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getOrder();
			}
		}).start();
	}

	void doPay(String sign) {

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("notifyUrl", mUrl);
		paramMap.put("callbackInfo", mCallBack);
		// The whole-unit amount gets a fixed .00, so 6 becomes 6.00, matching the body getOrder
		// posted.
		paramMap.put("amount", amount + ".00");
		paramMap.put("cpOrderId", mOrderID);
		paramMap.put("accountId", mAccountID);
		paramMap.put("signType", "MD5");
		Log.e("mrj_uc", "enter here paramMap = " + paramMap);
		SDKParams sdkParams = new SDKParams();
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(paramMap);
		sdkParams.putAll(map);

		// mType comes from the order response; any value other than "1", including a missing one,
		// sends the request without a sign.
		if ("1".equals(mType)) {

			sdkParams.put("sign", sign);

		}

		Log.e("mrj_uc", "enter here sdkParams = " + sdkParams);

		try {
			UCGameSdk.defaultSdk().pay(mContext,
					sdkParams);
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	void getOrder() {
		try {
			// Needs a prior login (non-empty mSid) and a positive amount; otherwise native code
			// hears of a charge failure straight away.
			if (!mSid.isEmpty() && amount > 0) {
				String body = "sid=" + mSid + "&amount=" + amount
						+ ".00&callbackInfo=" + mCallBack;
				// Any exception thrown while posting or parsing is caught below and reported as a
				// charge failure.
				String response = GameUtil.doPost(orderUrl, body);
				Map<String, String> mParam = getPayContent(response);

				String result = mParam.get("result");

				Log.e("mrj_uc", "enter here getOrder response = " + response);

				// On ok the order fields go into member fields for doPay to read, and the sign
				// travels in the message, so doPay runs on handlerMsg's thread with every value
				// already set.
				if ("ok".equals(result)) {

					String sign = mParam.get("sign");
					mAccountID = mParam.get("accountId");
					mOrderID = mParam.get("cpOrderId");
					mUrl = mParam.get("url");
					mType = mParam.get("type");
					Message msg = handlerMsg.obtainMessage();
					msg.what = 1;
					msg.obj = sign;
					handlerMsg.sendMessage(msg);

				} else {
					mSDKHelper.nativeonChargeNotify("支付失败",
							SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);
				}
			} else {
				mSDKHelper.nativeonChargeNotify("支付失败",
						SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mSDKHelper.nativeonChargeNotify("支付失败",
					SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);
		}
	}

	// 解析 key=value&key=value 格式的返回内容
	private static Map<String, String> getPayContent(String content) {
		Map<String, String> mParam = new HashMap<String, String>();

		// Pairs are split on & and then on =; only entries with exactly one = and a non-empty key
		// are kept. So result=ok&sign=abc gives result->ok and sign->abc, while k= or a value
		// containing = is dropped, and a repeated key keeps its last value.
		String[] strarray = content.split("&");
		for (int i = 0; i < strarray.length; i++) {
			String[] param = strarray[i].split("=");
			if (param.length == 2 && param[0].length() > 0)
				mParam.put(param[0], param[1]);
		}
		return mParam;
	}

	@Override
	public void sdkLoginOut() {
		try {
			UCGameSdk.defaultSdk().logout(mContext,
					null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void sdkChangeAccount() {

	}

	@Override
	public void sdkQuitApp() {
		try {
			UCGameSdk.defaultSdk().exit(mContext, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sdkOnPause() {

	}

	@Override
	public void sdkOnDestroy() {
		// Both receivers are unregistered and cleared, so no further SDK events reach this object.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);
		receiver = null;
		payReceiver = null;
	}

	@Override
	public void sdkOnResume() {

	}

	@Override
	public void sdkOnStop() {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void sdkExtraProcess(Intent data) {

	}

	@Override
	public void sdkCustomAction(int iType, HashMap<String, String> mData) {

		if (mData != null) {

			try {
				// Type 1 only keeps the map in mUserData, type 0 reports role data to the SDK, and
				// other types do nothing.
				if (iType == 1) {
					mUserData = mData;
				} else if (iType == 0) {
					// regTime is taken as seconds and scaled to milliseconds, so 1500 becomes
					// 1,500,000. A missing or non-numeric roleLevel or regTime throws, the outer
					// catch swallows it, and nothing is submitted.
					SDKParams sdkParams = new SDKParams();
					// 角色id
					sdkParams.put("roleId", mData.get("roleId"));
					// 角色名称
					sdkParams.put("roleName", mData.get("roleName"));
					// 角色等级
					sdkParams.put("roleLevel",
							Long.valueOf(mData.get("roleLevel")));
					// 分区id
					sdkParams.put("zoneId", mData.get("zoneId"));
					// 分区名称
					sdkParams.put("zoneName", mData.get("zoneName"));
					// 玩家该角色创建时间（毫秒）
					sdkParams.put("roleCTime",
							Long.parseLong(mData.get("regTime")) * 1000L);
					try {
						UCGameSdk.defaultSdk().submitRoleData(mContext,
								sdkParams);
					} catch (AliNotInitException e) {
						e.printStackTrace();
					} catch (AliLackActivityException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void sdkOnSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void sdkonRestart() {

	}

	@Override
	public void sdkonStart() {

	}
}
