/*
 * ShareInfoCallback handles the server reply to ShareHelper.requestShare. It decrypts the returned
 * app id and package name, then dispatches on shareType and shareTarget to one ShareHelper share
 * method or to the guide dialog. A reply without the success code goes to NetActionHelper, and a
 * failed request shows a toast with the error.
 */
package app.share;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalredex.yunyue.net.NetActionHelper;
import com.jalredex.yunyue.net.response.ShareInfoResponse;
import com.xiangzi.libcommon.utils.JkToastUtils;
import com.xiangzi.libnetwork.callback.JkHttpCallback;

import app.core.base.util.AesUtils;
import app.core.base.util.AppConfig;

public final class ShareInfoCallback extends JkHttpCallback<ShareInfoResponse> {

    /**
     * The constructor is package-private, so only code in app.share, such as requestShare, can
     * create this callback.
     */
    ShareInfoCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is held until the callback is released. Every share method and the guide dialog
     * receive it.
     */
    private final FragmentActivity activity;

    @Override
    public void onReqSuc(ShareInfoResponse response) {
        if (response != null) {
            // "1" marks success. Any other code, including null, passes the whole response to
            // NetActionHelper.
            if ("1".equals(response.getRet_code())) {
                String shareWxPackageName = "";
                // Only non-empty fields are decrypted. A missing one stays "", which makes
                // ShareHelper.isConfigured false and selects the system-share fallback.
                if (!TextUtils.isEmpty(response.getShareWxPackageName())) {
                    shareWxPackageName = AesUtils.decodeData(response.getShareWxPackageName(), AppConfig.getAesKey());
                }
                String shareWxAppId = "";
                if (!TextUtils.isEmpty(response.getShareWxAppId())) {
                    shareWxAppId = AesUtils.decodeData(response.getShareWxAppId(), AppConfig.getAesKey());
                }
                // shareType 0 shares a link, 1 an image, 2 text, 3 a video and 4 a mini program.
                // Any other value only shows a toast.
                switch (response.getShareType()) {
                    case 0: {
                        // Types 0 to 3 branch the same way. The timegroup target goes to the
                        // direct ...ToWx method. Any other target shows the guide dialog when
                        // popShareDialog is 1, and shares to moments otherwise. For example, type
                        // 1 with target "timeline" and popShareDialog 0 calls shareImageToMoments.
                        if (ShareHelper.INSTANCE.getTimeGroupTarget().equals(response.getShareTarget())) {
                            ShareHelper.INSTANCE.shareUrlToWx(activity, shareWxAppId, shareWxPackageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        } else {
                            if (1 == response.getPopShareDialog()) {
                                // When the dialog is shown, nothing is shared here. The dialog
                                // gets popShareDialogImage rather than the share content.
                                ShareHelper.INSTANCE.showPyqGuideDialog(activity, response.getPopShareDialogImage());
                            } else {
                                ShareHelper.INSTANCE.shareUrlToMoments(activity, shareWxAppId, shareWxPackageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                            }
                        }
                        break;
                    }
                    case 1: {
                        if (ShareHelper.INSTANCE.getTimeGroupTarget().equals(response.getShareTarget())) {
                            ShareHelper.INSTANCE.shareImageToWx(activity, shareWxAppId, shareWxPackageName, response.getShareImageUrl());
                        } else {
                            if (1 == response.getPopShareDialog()) {
                                ShareHelper.INSTANCE.showPyqGuideDialog(activity, response.getPopShareDialogImage());
                            } else {
                                ShareHelper.INSTANCE.shareImageToMoments(activity, shareWxAppId, shareWxPackageName, response.getShareImageUrl());
                            }
                        }
                        break;
                    }
                    case 2: {
                        if (ShareHelper.INSTANCE.getTimeGroupTarget().equals(response.getShareTarget())) {
                            ShareHelper.INSTANCE.shareTextToWx(activity, shareWxAppId, shareWxPackageName, response.getShareContent());
                        } else {
                            if (1 == response.getPopShareDialog()) {
                                ShareHelper.INSTANCE.showPyqGuideDialog(activity, response.getPopShareDialogImage());
                            } else {
                                ShareHelper.INSTANCE.shareTextToMoments(activity, shareWxAppId, shareWxPackageName, response.getShareContent());
                            }
                        }
                        break;
                    }
                    case 3: {
                        if (ShareHelper.INSTANCE.getTimeGroupTarget().equals(response.getShareTarget())) {
                            ShareHelper.INSTANCE.shareVideoToWx(activity, shareWxAppId, shareWxPackageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        } else {
                            if (1 == response.getPopShareDialog()) {
                                ShareHelper.INSTANCE.showPyqGuideDialog(activity, response.getPopShareDialogImage());
                            } else {
                                ShareHelper.INSTANCE.shareVideoToMoments(activity, shareWxAppId, shareWxPackageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                            }
                        }
                        break;
                    }
                    case 4: {
                        // Type 4 ignores both shareTarget and popShareDialog. The mini program id
                        // is passed as the userName argument.
                        ShareHelper.INSTANCE.shareMiniProgram(shareWxAppId, shareWxPackageName, response.getMiniProgramId(), response.getMiniProgramPath(), response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        break;
                    }
                    default: {
                        JkToastUtils.showCenterToast("暂不支持的分享类型...");
                    }
                }
            } else {
                NetActionHelper.getInstance().action(activity, response);
            }
        }
    }

    @Override
    public void onReqFail(String error) {
        // The raw error string is both logged and appended to the toast shown to the user.
        Log.i("TAG", "分享数据请求识别:" + error);
        JkToastUtils.showCenterToast("获取分享数据失败..." + error);
    }
}
