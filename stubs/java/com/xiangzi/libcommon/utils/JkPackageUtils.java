// Stand-in of the outside library libcommon (JkPackageUtils), written for this app's calls.
package com.xiangzi.libcommon.utils;

import android.content.pm.PackageManager;

import com.xiangzi.libcommon.AppGlobals;

public class JkPackageUtils {

    /** True when the package is installed. */
    public static boolean checkApkExits(String packageName) {
        try {
            AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
