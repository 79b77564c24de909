/*
 * Holds one share-info reply as plain fields with getters only. No setter or constructor here
 * assigns them, so every value is whatever the reply filled in.
 */
package com.jalredex.yunyue.net.response;

/**
 * 分享数据: 微信的 appId 和包名为 AES 加密
 */
public class ShareInfoResponse extends BaseResponse {
    private int shareType;
    private String shareTarget;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * An int rather than a boolean, so callers compare its number; popShareDialogImage sits beside
     * it.
     */
    private int popShareDialog;
    private String popShareDialogImage;
    private String miniProgramId;
    private String miniProgramPath;
    private String shareWxAppId;
    private String shareWxPackageName;

    public int getShareType() {
        return shareType;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getPopShareDialog() {
        return popShareDialog;
    }

    public String getPopShareDialogImage() {
        return popShareDialogImage;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    /**
     * Returns the stored value unchanged, so any decryption of the app id and package name is left
     * to the caller.
     */
    public String getShareWxAppId() {
        return shareWxAppId;
    }

    public String getShareWxPackageName() {
        return shareWxPackageName;
    }
}
