/*
 * Mutable request with one setter per share field plus the inherited creation timestamp. Fields
 * that are never set stay null, and calling a setter twice keeps the last value.
 */
package com.jalredex.yunyue.net.request;

public class ShareInfoRequest extends BaseRequestData {
    private String sharePackage;
    private String shareType;
    private String shareTarget;
    private String shareExtra;
    private String shareArtId;

    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareExtra(String shareExtra) {
        this.shareExtra = shareExtra;
    }

    public void setShareArtId(String shareArtId) {
        this.shareArtId = shareArtId;
    }
}
