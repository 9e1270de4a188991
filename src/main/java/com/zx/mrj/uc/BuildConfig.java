package com.zx.mrj.uc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
