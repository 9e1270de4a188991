// Stand-in for the game's result codes that the plug-in hands its engine.
package com.zx.lib;

public class SDKErrorCode {
	public static final int SDK_ERROR_INIT = 1;
	public static final int SDK_ERROR_LOGIN_FAIL = 2;
	public static final int SDK_ERROR_CHARGE_FAIL = 3;
	public static final int SDK_ERROR_CHARGE_SUCCESS = 4;
}
