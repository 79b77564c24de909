/*
 * Opens pages from an Activity. Plain URLs, and server pages built from AppUrl's host, go out as
 * ACTION_VIEW intents. openScan sends the zxing SCAN action to any app that handles it. Every path
 * ends in start(), which shows a centered toast instead of crashing when no app can handle the
 * intent.
 */
package app.core.lib.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalredex.yunyue.net.AppUrl;
import com.xiangzi.libcommon.utils.JkToastUtils;

/**
 * 页面跳转: 网页、文章详情、扫一扫
 */
public final class ArticleRouter {

    private static final ArticleRouter INSTANCE = new ArticleRouter();

    public static ArticleRouter getInstance() {
        return INSTANCE;
    }

    public void openWeb(Activity activity, String url) {
        // A null activity, or a null or empty URL, makes the call a no-op. The same holds for
        // every page method that routes through here.
        if (activity == null || TextUtils.isEmpty(url)) return;
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 服务端的文章页
     */
    public void openArticle(Activity activity, String artId, String artTypeId, String artClassify, String requestId, String ctxData) {
        // The builder percent-encodes each value, so an artId of "a b" is sent as artId=a%20b.
        Uri uri = Uri.parse(AppUrl.getHOST() + AppUrl.ARTICLE_PAGE).buildUpon()
                .appendQueryParameter("artId", artId)
                .appendQueryParameter("artTypeId", artTypeId)
                .appendQueryParameter("artClassify", artClassify)
                .appendQueryParameter("requestId", requestId)
                .appendQueryParameter("ctxData", ctxData)
                .build();
        openWeb(activity, uri.toString());
    }

    public void openSetting(Activity activity) {
        openWeb(activity, AppUrl.getHOST() + AppUrl.SETTING_PAGE);
    }

    public void openService(Activity activity) {
        openWeb(activity, AppUrl.getHOST() + AppUrl.SERVICE_PAGE);
    }

    public void openBindTeacher(Activity activity) {
        openWeb(activity, AppUrl.getHOST() + AppUrl.BIND_TEACHER_PAGE);
    }

    /**
     * 扫一扫: 交给二维码扫描应用
     */
    public void openScan(Activity activity) {
        if (activity == null) return;
        start(activity, new Intent("com.google.zxing.client.android.SCAN"));
    }

    private void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. Any other failure from startActivity
            // propagates to the caller.
            JkToastUtils.showCenterToast("没有可以打开的应用");
        }
    }
}
