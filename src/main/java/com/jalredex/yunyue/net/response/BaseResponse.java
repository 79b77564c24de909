/*
 * Common response fields: ret_code and msg, read-only and null until filled.
 */
package com.jalredex.yunyue.net.response;

public class BaseResponse {
    private String ret_code;
    private String msg;

    public String getRet_code() {
        return ret_code;
    }

    public String getMsg() {
        return msg;
    }
}
