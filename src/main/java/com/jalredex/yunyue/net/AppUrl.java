/*
 * Holds the server's API and page paths as constants. getHOST chooses the host by reading the
 * app_host system property first and falling back to the app_host string resource. Setting that
 * property inside the process therefore overrides the built-in value.
 */
package com.jalredex.yunyue.net;

import com.jalredex.yunyue.R;
import com.xiangzi.libcommon.AppGlobals;

/**
 * 服务端地址
 */
public final class AppUrl {

    public static final String APP_USER_POPS_URL = "/api/user/pops";// 首页任务弹框
    public static final String APP_MINE_INFO = "/api/user/mine";// 个人中心
    public static final String ARTICLE_LIST_URL = "/api/article/list";// 文章列表
    public static final String SHARE_INFO_GET = "/api/share/info";// 分享数据

    public static final String ARTICLE_PAGE = "/article";// 文章详情
    public static final String SETTING_PAGE = "/setting";// 设置
    public static final String SERVICE_PAGE = "/service";// 客服
    public static final String BIND_TEACHER_PAGE = "/bind/teacher";// 填写邀请码

    /**
     * 设置 app_host: 系统属性优先，否则为字符串资源
     */
    public static String getHOST() {
        String host = System.getProperty("app_host");
        // The fallback needs AppGlobals' application to be set already, which
        // MyApplication.onCreate does, so this path fails if it runs before that.
        return host != null ? host : AppGlobals.getApplication().getString(R.string.app_host);
    }
}
