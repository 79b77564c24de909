/*
 * Carries the home task popup reply as a list of entries, reusing MineInfoResponse's entry type.
 */
package com.jalredex.yunyue.net.response;

import java.util.List;

/**
 * 首页任务弹框
 */
public class TaskUserPopResponse extends BaseResponse {
    private List<MineInfoResponse.ActiveBean> active;

    public List<MineInfoResponse.ActiveBean> getActive() {
        return active;
    }
}
