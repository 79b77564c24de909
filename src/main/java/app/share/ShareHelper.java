/*
 * ShareHelper starts a share by posting a signed share-info request, and later sends the returned
 * content to either WeChatShareUtils or SystemShareHelper. requestShare fills a ShareInfoRequest,
 * encrypts the package with AesUtils, signs the request and posts it as JSON through
 * JkHttpProcessor. It then returns; ShareInfoCallback handles the reply and picks one of the share
 * methods here. Each share method checks isConfigured on the app id and package name decoded from
 * that reply. When both are present it uses WeChatShareUtils; otherwise it falls back to the
 * system share (for mini programs, a toast). The target strings are mutable statics read through
 * getters.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalredex.yunyue.dialog.SharePyqGuideDialog;
import com.jalredex.yunyue.net.AppUrl;
import com.jalredex.yunyue.net.request.ShareInfoRequest;
import com.xiangzi.libcommon.utils.JkLogUtils;
import com.xiangzi.libcommon.utils.JkToastUtils;
import com.xiangzi.libnetwork.convert.impl.JsonConvertImpl;
import com.xiangzi.libnetwork.processor.impl.JkHttpProcessor;

import app.core.base.util.AesUtils;
import app.core.base.util.AppConfig;
import app.core.base.util.RequestSigner;

import app.core.base.share.wechat.SystemShareHelper;
import app.share.wechat.WeChatShareUtils;

import java.util.WeakHashMap;

/**
 * 此部分的分享是具体到微信的UI
 * 和具体微信分享参数设定的具体内容
 */
public final class ShareHelper {

    /**
     * Shared instance through which ShareInfoCallback reaches every share method. All fields are
     * static, so the instance carries no state of its own.
     */
    public static final ShareHelper INSTANCE = new ShareHelper();
    /**
     * The target fields are public, static and not final, so assigning to one changes what its
     * getter returns for every caller.
     */
    public static String stTarget = "st";

    public final String getStTarget() {
        return stTarget;
    }

    public static String articleTarget = "article";

    public final String getArticleTarget() {
        return articleTarget;
    }

    /**
     * This is the only target ShareInfoCallback compares against. A match sends content to the
     * direct ...ToWx methods; any other target takes the moments path.
     */
    public static String timeGroupTarget = "timegroup";

    public static String timelineTarget = "timeline";

    public final String getTimeGroupTarget() {
        return timeGroupTarget;
    }

    public final String getTimelineTarget() {
        return timelineTarget;
    }


    /**
     * 发送朋友圈引导框
     */
    public final void showPyqGuideDialog(FragmentActivity activity, String imageUrl) {
        // The dialog reads its image from the arguments bundle under the key "imageUrl", so the
        // key here must match the one the dialog looks up.
        try {
            SharePyqGuideDialog sharePyqGuideDialog = new SharePyqGuideDialog();
            Bundle args = new Bundle();
            args.putString("imageUrl", imageUrl);
            sharePyqGuideDialog.setArguments(args);
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(sharePyqGuideDialog, "sharePyqGuideDialog");
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where a plain commit would throw. In that case the dialog may not survive
            // a restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * 此方法为本项目的分享跳转的第一步
     * 根据后台返回的参数进行分享
     */
    public final void requestShare(FragmentActivity activity, String shareType, String shareTarget, String sharePackage, String shareExtra, String shareArtId) {

        ShareInfoRequest request = new ShareInfoRequest();
        // Only null triggers the fallback to AppConfig's package. If that fallback is empty, the
        // field is left unset. A non-null caller value, even an empty one, is encrypted as given.
        if (sharePackage == null) {
            String defaultAppId = AppConfig.getSharePackage();
            if (!"".equals(defaultAppId)) {
                request.setSharePackage(AesUtils.encodeData(defaultAppId, AppConfig.getAesKey()));
            }
        } else {
            request.setSharePackage(AesUtils.encodeData(sharePackage, AppConfig.getAesKey()));
        }
        request.setShareType(shareType);
        request.setShareTarget(shareTarget);
        request.setShareExtra(shareExtra);
        request.setShareArtId(shareArtId);
        // Signing runs after every field is set, so the value is computed from the finished
        // request. The result travels in the "sppid" header rather than in the body.
        String sppid = RequestSigner.sign(request);
        WeakHashMap<String, String> reqHeader = new WeakHashMap<>();
        reqHeader.put("sppid", sppid);
        // The JSON body is built from the same request object that was just signed, so no field
        // may change between these two steps.
        String jsonData = new JsonConvertImpl().toJson(request);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonData);
        JkLogUtils.i("TAG", "jsonData = " + jsonData);
        // The post is asynchronous: this method returns before any sharing happens, and
        // ShareInfoCallback later acts on the reply using the same activity.
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.SHARE_INFO_GET, reqHeader, params, new ShareInfoCallback(activity));
    }

    /**
     * 此方法第二步 ,详细就是去微信分享代码见
     */
    public final void shareImageToWx(Activity activity, String shareWxAppId, String shareWxPackageName, String imageUrl) {
        // When the reply held both an app id and a package name, the image goes through
        // WeChatShareUtils. Otherwise the system share receives the image URL as plain text, not
        // as an image.
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareImageToWx(shareWxAppId, shareWxPackageName, imageUrl);
        } else {
            SystemShareHelper.INSTANCE.shareText(activity, imageUrl);
        }
    }

    public final void shareBitmapToWx(Activity activity, String shareWxAppId, String shareWxPackageName, Bitmap bitmap) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareBitmapToWx(shareWxAppId, shareWxPackageName, bitmap);
        } else {
            // The bitmap fallback uses the system image share, unlike the URL variants, which fall
            // back to text.
            SystemShareHelper.INSTANCE.shareImageBitmap(activity, bitmap);
        }
    }

    public final void shareBitmapToMoments(Activity activity, String shareWxAppId, String shareWxPackageName, Bitmap bitmap) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareBitmapToMoments(shareWxAppId, shareWxPackageName, bitmap);
        } else {
            SystemShareHelper.INSTANCE.shareImagePyqBitmap(activity, bitmap);
        }
    }

    public final void shareImageToMoments(Activity activity, String shareWxAppId, String shareWxPackageName, String imageUrl) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareImageToMoments(shareWxAppId, shareWxPackageName, imageUrl);
        } else {
            SystemShareHelper.INSTANCE.shareImagePyq(activity, imageUrl);
        }
    }

    public final void shareTextToMoments(Activity activity, String shareWxAppId, String shareWxPackageName, String text) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareTextToMoments(shareWxAppId, shareWxPackageName, text);
        } else {
            SystemShareHelper.INSTANCE.shareText(activity, text);
        }
    }

    public final void shareTextToWx(Activity activity, String shareWxAppId, String shareWxPackageName, String text) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareTextToWx(shareWxAppId, shareWxPackageName, text);
        } else {
            SystemShareHelper.INSTANCE.shareText(activity, text);
        }
    }

    /**
     * This method takes no activity because it has no system-share fallback. Without an id and
     * package it only shows an error toast.
     */
    public final void shareMiniProgram(String shareWxAppId, String shareWxPackageName, String userName, String pathUrl, String title, String desc, String imageUrl, String webPageUrl) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareMiniProgram(shareWxAppId, shareWxPackageName, userName, pathUrl, title, desc, imageUrl, webPageUrl);
        } else {
            JkToastUtils.showCenterToast("分享配置MiniProgram错误! shareId = null");
        }
    }

    //分享时光圈
    public final void shareVideoToWx(Activity activity, String shareWxAppId, String shareWxPackageName, String title, String desc, String imageUrl, String webPageUrl) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareVideoToWx(shareWxAppId, shareWxPackageName, title, desc, imageUrl, webPageUrl);
        } else {
            // The fallback joins description and link as text. For example, desc "Hi" and
            // webPageUrl "u" give "Hi>>>\nu", and the title and image are dropped.
            SystemShareHelper.INSTANCE.shareText(activity, desc + ">>>\n" + webPageUrl);
        }
    }

    public final void shareVideoToMoments(Activity activity, String shareWxAppId, String shareWxPackageName, String title, String desc, String imageUrl, String webPageUrl) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareVideoToMoments(shareWxAppId, shareWxPackageName, title, desc, imageUrl, webPageUrl);
        } else {
            SystemShareHelper.INSTANCE.shareText(activity, desc + ">>>\n" + webPageUrl);
        }
    }

    public final void shareUrlToMoments(Activity activity, String shareWxAppId, String shareWxPackageName, String title, String desc, String imageUrl, String webPageUrl) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareUrlToMoments(shareWxAppId, shareWxPackageName, title, desc, imageUrl, webPageUrl);
        } else {
            SystemShareHelper.INSTANCE.shareText(activity, desc + ">>>\n" + webPageUrl);
        }
    }

    public final void shareUrlToWx(Activity activity, String shareWxAppId, String shareWxPackageName, String title, String desc, String imageUrl, String webPageUrl) {
        if (this.isConfigured(shareWxAppId, shareWxPackageName)) {
            WeChatShareUtils.INSTANCE.shareUrlToWx(shareWxAppId, shareWxPackageName, title, desc, imageUrl, webPageUrl);
        } else {
            SystemShareHelper.INSTANCE.shareText(activity, desc + ">>>\n" + webPageUrl);
        }
    }

    /**
     * TextUtils.isEmpty counts null as empty, so this returns true only when both values are
     * non-null and non-empty. For example, ("", "pkg") and (null, "pkg") both give false.
     */
    public final boolean isConfigured(String shareWxAppId, String shareWxPackageName) {
        if (!TextUtils.isEmpty(shareWxAppId) && !TextUtils.isEmpty(shareWxPackageName)) {
            return true;
        }
        return false;
    }
}
