// Stand-in of the outside library libnetwork (IJkHttpCallback), written for this app's calls.
package com.xiangzi.libnetwork.callback;

public interface IJkHttpCallback {
    void onReqSuccess(String response);

    void onReqFailed(String errorMsg);
}
