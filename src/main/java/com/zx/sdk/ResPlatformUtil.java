/*
 * Compile-time settings for the UC build: the platform's name, id and interface type, the resource
 * root folder derived from the name, and the skip button's drawable ids for each state.
 */
package com.zx.sdk;

import com.zx.mrj.uc.R;

/**
 * 当前SDK平台的资源配置常量
 */
public class ResPlatformUtil {
	/**SDK名称*/
	public static final String sSDKName = "UC";
	/**SDKID*/
	public static final int iSDKID = 1003;
	/**SDK接口类型*/
	public static final int iSDKInterface = 7;
	
	/**资源根文件夹名称*/
	public static final String sResRootFolderName = "mrj_" + sSDKName;
	/**跳过按钮正常状态的ID*/
	public static final int iSkipButtonNormalID = R.drawable.normal;
	/**跳过按钮焦点状态的ID*/
	public static final int iSkipButtonFocusID = R.drawable.focused;
	/**跳过按钮压下状态的ID*/
	public static final int iSkipButtonPressedID = R.drawable.pressed;

	public ResPlatformUtil() {
	}
}
