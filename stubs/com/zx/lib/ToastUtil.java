// Stand-in for the game's toast helper, which the plug-in creates and does not call.
package com.zx.lib;

public class ToastUtil {
}
