/*
 * Sends shares to WeChat through the Tencent open SDK. Each public share method first checks that
 * the package in wechatPackageName is installed, and shows a toast if it is not. It then stores
 * the given app id and package name through saveWxAppInfo, wraps a video, webpage, text, image or
 * mini program object in a WXMediaMessage, and hands a SendMessageToWX.Req to MyApplication.wxApi.
 * Methods that download or compress run a GlobalScope coroutine on the main thread, do that work
 * on Dispatchers.IO, and send from the main thread. A thumbnail is attached only when its encoded
 * bytes number between 1 and 32767.
 */
package app.share.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.share.ShareApi
import com.jalredex.yunyue.base.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.utils.WechatSp
import com.xiangzi.libcommon.AppGlobals
import com.xiangzi.libcommon.utils.JkPackageUtils
import com.xiangzi.libcommon.utils.JkToastUtils
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As a Kotlin object this is one shared instance whose only mutable state is wechatPackageName.
 */
object WeChatShareUtils : ShareApi {
    /**
     * Every share method checks this package before doing anything. Because it is a var, a change
     * made by any caller applies to all later calls.
     */
    var wechatPackageName = "com.tencent.mm"

    /**
     * 分享视频到朋友圈
     */
    override fun shareVideoToMoments(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareThumbUrl: String,
        shareUrl: String
    ) {
        // If the package is missing, nothing is stored or sent; the else branch only shows a
        // toast.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            // This is stored before the coroutine is launched, so the values are already written
            // when sendReq runs later.
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            // The request is built and sent on the main thread. GlobalScope ties the job to no
            // screen, so closing the caller does not cancel it.
            GlobalScope.launch(Dispatchers.Main) {

                //构造标题，内容以及缩略器
                val thumData = withContext(Dispatchers.IO) {
                    // downloadThumb never throws: on any failure it returns an empty array, which
                    // the size check below treats as no thumbnail.
                    downloadThumb(shareThumbUrl)
                }
                val video = WXVideoObject()
                video.videoUrl = shareUrl
                val msg = WXMediaMessage(video)
                msg.title = shareTitle
                msg.description = shareContent
                // The range 1..32767 rejects the empty array from a failed download and anything
                // of 32 KB or more. For example, 0 or 40000 bytes leave thumbData unset, while
                // 12000 bytes are attached.
                if (thumData.size in 1..32767) {
                    msg.thumbData = thumData
                }
                val req = SendMessageToWX.Req()
                // This gives a transaction id such as video12345 when the clock reads 12345 ms.
                req.transaction = appendTimestamp("video")
                req.message = msg
                // WXSceneTimeline posts to Moments; the chat variant below differs only in using
                // WXSceneSession.
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享视频到微信好友
     */
    override fun shareVideoToWx(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareThumbUrl: String,
        shareUrl: String
    ) {
        // This follows the same flow as shareVideoToMoments, with the scene as the only
        // difference.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main) {
                //构造标题，内容以及缩略器
                val thumData = withContext(Dispatchers.IO) {
                    downloadThumb(shareThumbUrl)
                }
                val video = WXVideoObject()
                video.videoUrl = shareUrl
                val msg = WXMediaMessage(video)
                msg.title = shareTitle
                msg.description = shareContent
                if (thumData.size in 1..32767) {
                    msg.thumbData = thumData
                }
                val req = SendMessageToWX.Req()
                req.transaction = appendTimestamp("video")
                req.message = msg
                // WXSceneSession sends to a chat instead of Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }


    /**
     * 分享链接到朋友圈
     */
    override fun shareUrlToMoments(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareImageUrl: String,
        shareUrl: String
    ) {
        // shareImageUrl only supplies the thumbnail; the shared link is shareUrl.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main) {
                //构造标题，内容以及缩略器
                val thumData = withContext(Dispatchers.IO) {
                    downloadThumb(shareImageUrl)
                }
                val webpageObject = WXWebpageObject()
                webpageObject.webpageUrl = shareUrl
                val msg = WXMediaMessage(webpageObject)
                msg.title = shareTitle
                msg.description = shareContent
                if (thumData.size in 1..32767) {
                    msg.thumbData = thumData
                }
                val req = SendMessageToWX.Req()
                req.message = msg
                // The webpage prefix keeps these transaction ids apart from the video and image
                // ones.
                req.transaction = appendTimestamp("webpage")
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }


    /**
     * 分享链接到微信
     */
    override fun shareUrlToWx(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareImageUrl: String,
        shareUrl: String
    ) {
        // This matches shareUrlToMoments except for the scene set below.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main) {
                //构造标题，内容以及缩略器
                val thumData = withContext(Dispatchers.IO) {
                    downloadThumb(shareImageUrl)
                }
                val webpageObject = WXWebpageObject()
                webpageObject.webpageUrl = shareUrl
                val msg = WXMediaMessage(webpageObject)
                msg.title = shareTitle
                msg.description = shareContent
                if (thumData.size in 1..32767) {
                    msg.thumbData = thumData
                }
                val req = SendMessageToWX.Req()
                req.message = msg
                req.transaction = appendTimestamp("webpage")
                req.scene = SendMessageToWX.Req.WXSceneSession
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    override fun shareTextToMoments(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareContent: String
    ) {
        // Text needs no download, so this runs synchronously on the caller's thread without a
        // coroutine.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            val textObj = WXTextObject()
            textObj.text = shareContent
            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            // The description repeats the text itself.
            msg.description = shareContent
            // No transaction id is set for text requests, unlike the media shares.
            val req = SendMessageToWX.Req()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            MyApplication.wxApi.sendReq(req)
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }

    }


    override fun shareImageToMoments(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareImageUrl: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main) {

                val bitmap = withContext(Dispatchers.IO) {
                    // A failed or undecodable download yields null, which return@withContext
                    // passes out. The elvis below then ends the coroutine, so nothing is sent and
                    // no toast is shown.
                    downloadBitmap(shareImageUrl) ?: return@withContext null
                } ?: return@launch

                val themData = withContext(Dispatchers.IO) {
                    // needRecycle is false because the same bitmap is still passed to
                    // WXImageObject below. This thumbnail is the whole image at JPEG quality 30,
                    // so a large picture can exceed 32767 bytes and go without thumbData.
                    compressBitmap(bitmap, false)
                }
                Log.i("TAG","协程测试:themData="+themData)

                val imageInfo = WXImageObject(bitmap)
                val msg = WXMediaMessage()
                if (themData.size in 1..32767) {
                    msg.thumbData = themData
                }
                msg.mediaObject = imageInfo

                val req = SendMessageToWX.Req()
                req.transaction = appendTimestamp("img")
                // The bitmap is recycled after WXImageObject has been built from it and before
                // sendReq. The check skips bitmaps that are already recycled.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }


    override fun shareImageToWx(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareImageUrl: String
    ) {
        // This matches shareImageToMoments except that the scene is a chat.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main) {

                val bitmap = withContext(Dispatchers.IO) {
                    downloadBitmap(shareImageUrl) ?: return@withContext null
                } ?: return@launch

                val themData = withContext(Dispatchers.IO) {
                    compressBitmap(bitmap, false)
                }
                Log.i("TAG","协程测试:themData="+themData)
                val imageInfo = WXImageObject(bitmap)
                val msg = WXMediaMessage()
                if (themData.size in 1..32767) {
                    msg.thumbData = themData
                }
                msg.mediaObject = imageInfo
                val req = SendMessageToWX.Req()
                req.transaction = appendTimestamp("img")
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * This matches shareTextToMoments but targets a chat, again synchronously and without a
     * transaction id.
     */
    override fun shareTextToWx(shareWxAppId: String, shareWxPackageName: String, shareContent: String) {
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            val textObj = WXTextObject()
            textObj.text = shareContent
            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            msg.description = shareContent
            val req = SendMessageToWX.Req()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            MyApplication.wxApi.sendReq(req)
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享图片内容到朋友圈
     */
    override fun shareBitmapToMoments(
        shareWxAppId: String,
        shareWxPackageName: String,
        bitmap: Bitmap
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            // The bitmap belongs to the caller but is recycled inside the coroutine once the image
            // object is built, so the caller must not draw it after this call.
            try {
                saveWxAppInfo(shareWxAppId, shareWxPackageName)

                GlobalScope.launch(Dispatchers.Main) {
                    val themData = withContext(Dispatchers.IO) {
                        // needRecycle is false here because the bitmap is still needed to build
                        // WXImageObject.
                        compressBitmap(bitmap, false)
                    }
                    Log.i("TAG","协程测试:themData="+themData)

                    val imageInfo = WXImageObject(bitmap)
                    val msg = WXMediaMessage()
                    if (themData.size in 1..32767) {
                        msg.thumbData = themData
                    }
                    msg.mediaObject = imageInfo

                    val req = SendMessageToWX.Req()
                    req.transaction = appendTimestamp("img")
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    MyApplication.wxApi.sendReq(req)
                }

            } catch (e: Exception) {
                // The toast shows the exception message, which may be null and then appears as the
                // text null.
                JkToastUtils.showCenterToast("分享失败:${e.message}")
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }


    override fun shareBitmapToWx(shareWxAppId: String, shareWxPackageName: String, bitmap: Bitmap) {
        // This is the chat counterpart of shareBitmapToMoments, with the same recycling contract
        // for the passed bitmap.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            try {
                saveWxAppInfo(shareWxAppId, shareWxPackageName)

                GlobalScope.launch(Dispatchers.Main) {
                    val themData = withContext(Dispatchers.IO) {
                        compressBitmap(bitmap, false)
                    }
                    Log.i("TAG","协程测试:themData="+themData)

                    val imageInfo = WXImageObject(bitmap)
                    val msg = WXMediaMessage()
                    if (themData.size in 1..32767) {
                        msg.thumbData = themData
                    }
                    msg.mediaObject = imageInfo

                    val req = SendMessageToWX.Req()
                    req.transaction = appendTimestamp("img")
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    MyApplication.wxApi.sendReq(req)
                }
            } catch (e: Exception) {
                JkToastUtils.showCenterToast("分享失败:${e.message}")
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }


    /**
     * Opens the URL with URLConnection and decodes the whole stream into a Bitmap. It returns null
     * when the URL is malformed, the connection fails or BitmapFactory cannot decode the data. The
     * finally block closes the stream in every case. It blocks on the network, which is why
     * callers run it on Dispatchers.IO.
     */
    private fun downloadBitmap(bitmapUrl: String): Bitmap? {
        var inputStream: InputStream? = null
        return try {
            val url = URL(bitmapUrl)
            val connection: URLConnection = url.openConnection()
            inputStream = connection.getInputStream()
            return BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Downloads and decodes like downloadBitmap, then encodes through compressBitmap with
     * needRecycle true, since the decoded bitmap is used only here. It returns the bytes when
     * there are fewer than 32768 of them and an empty array otherwise. For example, 20000 bytes
     * are returned, while 50000 bytes become empty.
     */
    private fun downloadThumb(bitmapUrl: String): ByteArray {
        var inputStream: InputStream? = null
        return try {
            val url = URL(bitmapUrl)
            val connection: URLConnection = url.openConnection()
            inputStream = connection.getInputStream()
            val load = BitmapFactory.decodeStream(inputStream)
            // If decodeStream returned null, passing it to the non-null parameter throws. The
            // catch below turns that into an empty array.
            val themData = compressBitmap(load, true)
            if (themData.size < 32768) {
                themData
            } else {
                ByteArray(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ByteArray(0)
        } finally {
            inputStream?.close()
        }
    }

    /**
     * 分享小程序内容到好友
     */
    override fun shareMiniProgram(
        shareWxAppId: String,
        shareWxPackageName: String,
        miniProgramId: String,
        miniPath: String,
        shareTitle: String,
        shareContent: String,
        shareImageUrl: String,
        shareUrl: String
    ) {
        // The mini program is sent to a chat only; this method has no Moments variant.
        if (JkPackageUtils.checkApkExits(wechatPackageName)) {
            saveWxAppInfo(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main) {
                //构造标题，内容以及缩略器
                val thumData = withContext(Dispatchers.IO) {
                    downloadThumb(shareImageUrl)
                }

                val miniProgramObj = WXMiniProgramObject()
                // shareUrl goes into webpageUrl, while miniProgramId and miniPath fill userName
                // and path.
                miniProgramObj.webpageUrl = shareUrl
                // This always targets the release build of the mini program.
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 正式版
                miniProgramObj.userName = miniProgramId
                miniProgramObj.path = miniPath
                val msg = WXMediaMessage(miniProgramObj)
                msg.title = shareTitle
                msg.description = shareContent

                if (thumData.size in 1..32767) {
                    msg.thumbData = thumData
                }
                val req = SendMessageToWX.Req()
                req.message = msg
                req.transaction = appendTimestamp("miniProgram")
                req.scene = SendMessageToWX.Req.WXSceneSession
                MyApplication.wxApi.sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * Writes the app id and package name into WechatSp, getting it from the application context
     * once per value. Every share method calls this after the install check and before building
     * its request.
     */
    fun saveWxAppInfo(wxAppId: String, wxPackageName: String) {
        WechatSp.with(AppGlobals.getApplication()).putWxAppIdValue(wxAppId)
        WechatSp.with(AppGlobals.getApplication()).putWxAppPkgValue(wxPackageName)
    }


    /**
     * Encodes bmp as JPEG at quality 30 into memory and returns the bytes, recycling bmp
     * afterwards when needRecycle is true. An exception from the outer block yields an empty
     * array, which callers treat as no thumbnail.
     */
    fun compressBitmap(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        try {
            val output = ByteArrayOutputStream()
            // 以JPEG质量30压缩，结果存放到output中
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, output)
            //回收bitmap
            if (needRecycle) {
                bmp.recycle()
            }
            val result = output.toByteArray()
            try {
                output.close()
                return result
            } catch (e: Exception) {
                return compressBitmap(bmp, needRecycle)
            }
        } catch (e: Exception) {
            return ByteArray(0)
        }
    }


    /**
     * Appends System.currentTimeMillis to str: img at 12345 ms gives img12345, and null gives just
     * 12345. Two calls with the same prefix in the same millisecond return the same string.
     */
    private fun appendTimestamp(str: String?): String {
        return if (str != null) str + System.currentTimeMillis() else System.currentTimeMillis().toString()
    }
}
