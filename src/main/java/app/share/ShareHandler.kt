/*
 * Share actions started from an Activity: an image given by URL, plain text, or a bitmap that may
 * be null.
 */
package app.share

import android.app.Activity
import android.graphics.Bitmap

/**
 * 系统分享
 */
interface ShareHandler {
    fun shareImage(activity: Activity, shareImageUrl: String)

    fun shareText(activity: Activity, shareContent: String)

    fun shareImageBitmap(activity: Activity, resource: Bitmap?)
}
