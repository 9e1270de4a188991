// Stand-in for the game's native engine calls that ZxResUtill makes: plain values, shaped as
// ZxResUtill joins them (a resource root like "mrj_UC/", an app root like "/mrj_UC").
package com.zx.lib;

public class GLThread {
	public static int nativeGameVersion() {
		return 1;
	}

	public static String nativeFileRootExt(String root) {
		return root + "/";
	}

	public static String nativeFileAppRootExt(String root) {
		return "/" + root;
	}
}
