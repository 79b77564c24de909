// Stand-in of the outside library libnetwork (JkHttpCallback), written for this app's calls.
package com.xiangzi.libnetwork.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Parses the reply into T, taken from the subclass's type argument. */
public abstract class JkHttpCallback<T> implements IJkHttpCallback {

    public JkHttpCallback() {
    }

    public abstract void onReqSuc(T data);

    public abstract void onReqFail(String msg);

    @Override
    public void onReqSuccess(String response) {
        T data;
        try {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            data = new Gson().fromJson(response, type);
        } catch (Exception e) {
            onReqFail(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
            return;
        }
        onReqSuc(data);
    }

    @Override
    public void onReqFailed(String errorMsg) {
        onReqFail(errorMsg);
    }
}
