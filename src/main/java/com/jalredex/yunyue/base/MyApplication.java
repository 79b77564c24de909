/*
 * Application entry point that, when the process starts, stores itself in AppGlobals.application
 * for global access and creates the shared static wxApi with a null app id.
 */
package com.jalredex.yunyue.base;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiangzi.libcommon.AppGlobals;

public class MyApplication extends Application {

    /**
     * 微信分享接口 (分享时的 appId 由服务端下发，见 WeChatShareUtils.saveWxAppInfo)
     */
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.application = this;
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }
}
