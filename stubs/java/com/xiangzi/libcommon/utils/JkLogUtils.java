// Stand-in of the outside library libcommon (JkLogUtils), written for this app's calls.
package com.xiangzi.libcommon.utils;

import android.util.Log;

public class JkLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
