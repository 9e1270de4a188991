// Stand-in for the aggregator SDK that GameApplication hands its base context to: it keeps what
// it is handed.
package com.dornero.android;

import android.content.Context;

public class Skynet {
	public static Context baseContext = null;
	public static String applicationType = null;

	public static void attachBaseContext(Context context, String type) {
		baseContext = context;
		applicationType = type;
	}
}
