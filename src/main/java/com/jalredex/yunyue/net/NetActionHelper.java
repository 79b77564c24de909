/*
 * A single shared instance whose action shows the response's msg as a centered toast. It does
 * nothing for a null or finishing activity, a null response, or an empty msg. ret_code is not
 * checked here.
 */
package com.jalredex.yunyue.net;

import android.app.Activity;
import android.text.TextUtils;

import com.jalredex.yunyue.net.response.BaseResponse;
import com.xiangzi.libcommon.utils.JkToastUtils;

/**
 * ret_code 不为 "1" 的返回: 提示服务端的 msg
 */
public final class NetActionHelper {

    private static final NetActionHelper INSTANCE = new NetActionHelper();

    public static NetActionHelper getInstance() {
        return INSTANCE;
    }

    public void action(Activity activity, BaseResponse response) {
        if (activity == null || activity.isFinishing() || response == null) return;
        if (!TextUtils.isEmpty(response.getMsg())) {
            JkToastUtils.showCenterToast(response.getMsg());
        }
    }
}
