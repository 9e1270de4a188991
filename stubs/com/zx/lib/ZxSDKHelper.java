// Stand-in for the game that loads the channel plug-in (its Java side and its native engine):
// it creates SDKImp with the Activity that it is given, holds the one SDKUserInfo, and keeps and
// logs what each nativeon... call hands the engine, so that a run can read it.
package com.zx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zx.sdk.SDKImp;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZxSDKHelper {
	public interface ZxSDKImp {
		void initSDK();

		void sdkDoLogin();

		void sdkShowSprite();

		void sdkHideSprite();

		void sdkExit();

		void sdkCharge(String order, String serverURL, String callBack, int count, String strExtra);

		void sdkLoginOut();

		void sdkChangeAccount();

		void sdkQuitApp();

		void sdkOnPause();

		void sdkOnDestroy();

		void sdkOnResume();

		void sdkOnStop();

		void sdkExtraProcess(Intent data);

		void sdkCustomAction(int iType, HashMap<String, String> mData);

		void sdkonActivityResult(int requestCode, int resultCode, Intent data);

		void sdkOnSaveInstanceState(Bundle savedInstanceState);

		void sdkonRestart();

		void sdkonStart();
	}

	/** What the engine received, one line a call, in order. */
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final SDKUserInfo mUserInfo = new SDKUserInfo();
	private final SDKImp mSDKImp;

	public ZxSDKHelper(Activity activity) {
		mSDKImp = new SDKImp(activity, this);
	}

	public SDKImp getSDKImp() {
		return mSDKImp;
	}

	public SDKUserInfo getUserInfo() {
		return mUserInfo;
	}

	public void nativeonInitSDKNotify(String msg, int code, int result) {
		keep("nativeonInitSDKNotify", msg + ", " + code + ", " + result);
	}

	public void nativeonLoginSuccess(SDKUserInfo userInfo) {
		keep("nativeonLoginSuccess", userInfo.getUserName());
	}

	public void nativeonLoginFailedNotify(String msg, int code, int result) {
		keep("nativeonLoginFailedNotify", msg + ", " + code + ", " + result);
	}

	public void nativeonChargeNotify(String msg, int code, int result) {
		keep("nativeonChargeNotify", msg + ", " + code + ", " + result);
	}

	private void keep(String call, String args) {
		String line = call + "(" + args + ")";
		Log.i("ZxSDKHelper", line);
		received.add(line);
	}
}
