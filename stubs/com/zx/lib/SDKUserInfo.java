// Stand-in for the game's user record, which the engine reads after login.
package com.zx.lib;

public class SDKUserInfo {
	private String mUserName = "";

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public String getUserName() {
		return mUserName;
	}
}
