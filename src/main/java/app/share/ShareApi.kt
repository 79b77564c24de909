/*
 * Declares WeChat sharing of videos, links, text, images loaded by URL and in-memory bitmaps, plus
 * mini program sharing. Each kind of content comes as a pair, a ToMoments and a ToWx variant.
 * Every method takes the app id and package name as its first two parameters, so callers pass them
 * on each call and no implementation needs to hold them.
 */
package app.share

import android.graphics.Bitmap

/**
 * 微信分享: shareWxAppId 和 shareWxPackageName 为服务端下发的微信 appId 和包名
 */
interface ShareApi {
    fun shareVideoToMoments(shareWxAppId: String, shareWxPackageName: String, shareTitle: String, shareContent: String, shareThumbUrl: String, shareUrl: String)

    fun shareVideoToWx(shareWxAppId: String, shareWxPackageName: String, shareTitle: String, shareContent: String, shareThumbUrl: String, shareUrl: String)

    fun shareUrlToMoments(shareWxAppId: String, shareWxPackageName: String, shareTitle: String, shareContent: String, shareImageUrl: String, shareUrl: String)

    fun shareUrlToWx(shareWxAppId: String, shareWxPackageName: String, shareTitle: String, shareContent: String, shareImageUrl: String, shareUrl: String)

    fun shareTextToMoments(shareWxAppId: String, shareWxPackageName: String, shareContent: String)

    fun shareTextToWx(shareWxAppId: String, shareWxPackageName: String, shareContent: String)

    fun shareImageToMoments(shareWxAppId: String, shareWxPackageName: String, shareImageUrl: String)

    fun shareImageToWx(shareWxAppId: String, shareWxPackageName: String, shareImageUrl: String)

    fun shareBitmapToMoments(shareWxAppId: String, shareWxPackageName: String, bitmap: Bitmap)

    fun shareBitmapToWx(shareWxAppId: String, shareWxPackageName: String, bitmap: Bitmap)

    /**
     * Only this method takes a mini program id and path, next to the usual title, content, image
     * URL and page URL.
     */
    fun shareMiniProgram(shareWxAppId: String, shareWxPackageName: String, miniProgramId: String, miniPath: String, shareTitle: String, shareContent: String, shareImageUrl: String, shareUrl: String)
}
