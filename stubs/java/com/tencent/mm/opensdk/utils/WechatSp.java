// Stand-in of a helper the app expects in the WeChat SDK (absent from the real 6.8.0), written for this app's calls.
package com.tencent.mm.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WechatSp {

    private final SharedPreferences sp;

    private WechatSp(Context context) {
        sp = context.getSharedPreferences("wechat_sp", Context.MODE_PRIVATE);
    }

    public static WechatSp with(Context context) {
        return new WechatSp(context);
    }

    public void putWxAppIdValue(String value) {
        sp.edit().putString("wx_app_id", value).apply();
    }

    public void putWxAppPkgValue(String value) {
        sp.edit().putString("wx_app_pkg", value).apply();
    }
}
