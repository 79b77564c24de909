// Stand-in of the outside library libcommon (AppGlobals), written for this app's calls.
package com.xiangzi.libcommon;

import android.app.Application;

public class AppGlobals {

    /** Set by the app's Application in onCreate. */
    public static Application application;

    public static Application getApplication() {
        return application;
    }
}
