/*
 * Game, CP and server ids and the debug flag that initSDK passes to the UC SDK.
 */
package com.zx.sdk;

public class UCSdkConfig {
	// 填入从UC申请的游戏ID
	public static int cpId = 0;
	public static int gameId = 0;
	// 区服id
	public static int serverId = 0;
	// 是否支持调试
	public static boolean debugMode = false;

}
