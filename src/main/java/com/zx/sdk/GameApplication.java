/*
 * Reads the IDREAMSKY_LEDOU_APPLICATION_TYPE string from the manifest meta-data during context
 * attachment and, if it is set, hands it with the base context to Skynet.attachBaseContext.
 */
package com.zx.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dornero.android.Skynet;

public class GameApplication extends Application{
	@Override
	protected void attachBaseContext(Context base) {
		Log.i("application", "attachBaseContext");
		// Runs before super.attachBaseContext, so Skynet gets the base context before this
		// Application is bound to it.
		idreamskyAttachBaseContext(base);
		super.attachBaseContext(base);
	}
	
	private void idreamskyAttachBaseContext(Context base) {
		try {
			ApplicationInfo appInfo = base
					.getPackageManager()
					.getApplicationInfo(base.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo == null) {
				return;
			}
			Bundle data = appInfo.metaData;
			if (data == null) {
				return;
			}
			String attachBaseContextApplicationName = data
					.getString("IDREAMSKY_LEDOU_APPLICATION_TYPE");
			// A missing or empty value skips the Skynet call, as missing meta-data does above.
			if (attachBaseContextApplicationName == null
					|| "".equals(attachBaseContextApplicationName)) {
				return;
			}
			Skynet.attachBaseContext(base, attachBaseContextApplicationName);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup is only logged, and attachment still continues through the
			// super call.
			Log.i("application", "no such attachBaseContext data");
		}
	}
}
