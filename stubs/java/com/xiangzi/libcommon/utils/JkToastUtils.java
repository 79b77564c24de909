// Stand-in of the outside library libcommon (JkToastUtils), written for this app's calls.
package com.xiangzi.libcommon.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.xiangzi.libcommon.AppGlobals;

public class JkToastUtils {

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
