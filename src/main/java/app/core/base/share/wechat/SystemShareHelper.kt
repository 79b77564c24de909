/*
 * Shares text or an image through Android ACTION_SEND intents, first aiming at an explicit
 * component of the com.tencent.mm package and falling back to a system chooser. Image shares start
 * from either a URL or a Bitmap. A URL is loaded into a Bitmap by JkImageLoader and handed to one
 * of two private callbacks; a Bitmap is passed in directly. Every image path then runs saveBitmap
 * inside a GlobalScope coroutine, turns the saved file into a Uri and starts the activity. The two
 * image families differ mainly in their target: ShareImgUI for shareImage and shareImageBitmap,
 * ShareToTimeLineUI for shareImagePyq and shareImagePyqBitmap. The only state the image paths
 * share is the one file that saveBitmap writes.
 */
package app.core.base.share.wechat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import app.config.ShareConfig
import app.share.ShareHandler
import com.xiangzi.libcommon.AppGlobals
import com.xiangzi.libcommon.image.JkImageLoader
import com.xiangzi.libcommon.utils.JkLogUtils
import com.xiangzi.libcommon.utils.JkPackageUtils
import com.xiangzi.libcommon.utils.JkToastUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As a Kotlin object there is one shared instance. shareImage, shareText and shareImageBitmap
 * serve the ShareHandler interface, while the two Pyq methods can only be called on
 * SystemShareHelper itself.
 */
object SystemShareHelper : ShareHandler {
    // 微信分享标识
    private var shareTargetPackage: String = "com.tencent.mm"

    /**
     * 图片地址转换，分享
     */
    override fun shareImage(activity: Activity, shareImageUrl: String) {
        // Returns at once. The bitmap arrives later in ShareImageCallback.onResourceReady, so this
        // call gives the caller no result and no error.
        JkImageLoader.getInstance().loadImageToBitmap(shareImageUrl, ShareImageCallback(activity))
    }

    /**
     * Receives the bitmap loaded for shareImagePyq and shares it to ShareToTimeLineUI; it keeps
     * the Activity only to start the share intent.
     */
    private class ShareImagePyqCallback(val activity: Activity) : JkImageLoader.IImageLoaderCallback {
        override fun onResourceReady(bitmap: Bitmap?) {
            // GlobalScope ties the coroutine to no lifecycle, so the captured Activity is still
            // used after the save finishes.
            GlobalScope.launch(Dispatchers.IO) {
                // withContext suspends this IO coroutine while the JPEG is written on the Default
                // pool, so the Uri is built only after the write has returned.
                val data = withContext(Dispatchers.Default) {
                    // If the loader passes a null bitmap, this throws inside the coroutine before
                    // anything is written.
                    saveBitmap(bitmap!!)
                }
                Log.i("TAG", "data = ${data?.path}")
                // A null result means saveBitmap failed, and nothing is shared.
                data?.let {
                    val sharePath: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(AppGlobals.application, "com.jalredex.yunyue.ykkd_file_provider", it)
                    } else {
                        Uri.fromFile(it)
                    }
                    Log.d("AA", "协程测试 开始执行，线程：" + Thread.currentThread().name)
                    try {
                        val intent = Intent()
                        // With an explicit component, startActivity throws
                        // ActivityNotFoundException when that activity is missing. Control then
                        // moves to the chooser in the catch.
                        intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                        intent.action = Intent.ACTION_SEND
                        intent.type = "image/*"
                        // The read grant lets the receiving app open the content Uri built above.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra(Intent.EXTRA_STREAM, sharePath)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, sharePath)
                        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(Intent.createChooser(shareIntent, "分享"))
                    }
                }
            }
        }

        /**
         * A failed load is ignored: nothing is saved, nothing is shared and the user gets no
         * message.
         */
        override fun onLoadFailed(errorDraw: Drawable?) {
        }
    }

    /**
     * bitmap转换，分享
     */
    fun shareImagePyqBitmap(activity: Activity, resource: Bitmap?) {
        // A null bitmap makes the call a silent no-op.
        if (resource != null) {
            try {
                // The catch below covers only the launch call itself; exceptions thrown inside the
                // coroutine body never reach the toast.
                GlobalScope.launch(Dispatchers.IO) {
                    val data = withContext(Dispatchers.Default) {
                        saveBitmap(resource)
                    }
                    Log.i("TAG", "data = ${data?.path}")
                    data?.let {
                        val sharePath: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(AppGlobals.application, "com.jalredex.yunyue.ykkd_file_provider", it)
                        } else {
                            Uri.fromFile(it)
                        }
                        Log.d("AA", "协程测试 开始执行，线程：" + Thread.currentThread().name)
                        try {
                            JkLogUtils.i("TAG", "uri = $sharePath")
                            val intent = Intent()
                            // Same ShareToTimeLineUI target and fallback as ShareImagePyqCallback;
                            // only the extra logging differs.
                            intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                            intent.action = Intent.ACTION_SEND
                            intent.type = "image/*"
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra(Intent.EXTRA_STREAM, sharePath)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            JkLogUtils.i("TAG", "error : ${e.message}")
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, sharePath)
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(Intent.createChooser(shareIntent, "分享"))
                        }
                    }
                }
            } catch (e: Exception) {
                JkToastUtils.showCenterToast("分享失败!${e.message}")
            }
        }
    }

    /**
     * 分享文字
     */
    override fun shareText(activity: Activity, shareContent: String) {
        try {
            // For example, with com.tencent.mm installed the text goes straight to ShareImgUI;
            // without it, the user picks a target from the chooser.
            if (JkPackageUtils.checkApkExits(shareTargetPackage)) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // If ShareImgUI cannot be started, the exception leaves this branch and reaches
                // the outer catch.
                intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                activity.startActivity(intent)
            } else {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(Intent.createChooser(intent, "分享"))
                } catch (e: Exception) {
                    // A chooser failure in the not-installed branch is only logged, so the user
                    // sees nothing.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // The explicit component could not be started: the chooser is the fallback.
            e.printStackTrace()
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareContent)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(Intent.createChooser(intent, "分享"))
        }
    }

    /**
     * 分享图片
     */
    fun shareImagePyq(activity: Activity, shareImageUrl: String) {
        // Same asynchronous flow as shareImage, but the result goes to ShareImagePyqCallback and
        // so to ShareToTimeLineUI.
        JkImageLoader.getInstance().loadImageToBitmap(shareImageUrl, ShareImagePyqCallback(activity))
    }

    /**
     * bitmap转换，分享
     */
    override fun shareImageBitmap(activity: Activity, resource: Bitmap?) {
        if (resource != null) {
            try {
                GlobalScope.launch(Dispatchers.IO) {
                    val data = withContext(Dispatchers.Default) {
                        saveBitmap(resource)
                    }
                    Log.i("TAG", "data = ${data?.path}")
                    data?.let {
                        // Same version split as the other paths: a content Uri on N and above, a
                        // file Uri below.
                        val sharePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(AppGlobals.application, "com.jalredex.yunyue.ykkd_file_provider", it)
                        } else {
                            Uri.fromFile(it)
                        }
                        Log.d("AA", "协程测试 开始执行，线程：" + Thread.currentThread().name)
                        try {
                            JkLogUtils.i("TAG", "uri = $sharePath")
                            val intent = Intent()
                            intent.type = "image/*"
                            // This is the same component shareText uses. Here it receives the
                            // image as EXTRA_STREAM instead of text.
                            intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_STREAM, sharePath)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            JkLogUtils.i("TAG", "error : ${e.message}")
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, sharePath)
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(Intent.createChooser(shareIntent, "分享"))
                        }
                    }
                }
            } catch (e: Exception) {
                JkToastUtils.showCenterToast("分享失败!${e.message}")
            }
        }
    }

    /**
     * Handles the bitmap loaded for shareImage and follows the steps of ShareImagePyqCallback, but
     * its first intent targets ShareImgUI.
     */
    private class ShareImageCallback(val activity: Activity) :
        JkImageLoader.IImageLoaderCallback {
        override fun onResourceReady(resource: Bitmap?) {
            GlobalScope.launch(Dispatchers.IO) {
                val data = withContext(Dispatchers.Default) {
                    // As in the other callback, a null resource throws here before any save.
                    saveBitmap(resource!!)
                }
                Log.i("TAG", "data = ${data?.path}")
                data?.let {
                    val sharePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(AppGlobals.application, "com.jalredex.yunyue.ykkd_file_provider", it)
                    } else {
                        Uri.fromFile(it)
                    }
                    Log.d("AA", "协程测试 开始执行，线程：" + Thread.currentThread().name)
                    try {
                        val intent = Intent()
                        intent.type = "image/*"
                        intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_STREAM, sharePath)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, sharePath)
                        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(Intent.createChooser(shareIntent, "分享"))
                    }
                }
            }
        }

        /**
         * Empty, as in ShareImagePyqCallback, so a failed load ends the share silently.
         */
        override fun onLoadFailed(errorDraw: Drawable?) {
        }
    }

    /**
     * Every call writes to the same name, "shareImg.jpg", so a new share overwrites the previous
     * image. Concurrent shares can race on that file. Returns null when the image is not written.
     */
    fun saveBitmap(bitmap: Bitmap): File? {
        // Assigned before the write starts but returned only when the whole try completes; any
        // failure returns null instead.
        var file: File? = null
        try {
            val filePath = ShareConfig.shareImageDir.toString()
            Log.i("TAG", "filePath = $filePath")
            val fileFolder = File(filePath)
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                // If the directory still does not exist afterwards, opening the stream below
                // throws and the method returns null.
                fileFolder.mkdirs()
            }
            file = File(fileFolder, "shareImg.jpg")
            // Opening the stream truncates any earlier shareImg.jpg before the new bytes are
            // written.
            val fileOutputStream = FileOutputStream(file)
            BufferedOutputStream(fileOutputStream).use { b ->
                // Quality 100 gives the largest JPEG. JPEG has no alpha channel, so transparent
                // areas are not preserved. A failed encoding fails the save.
                check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b))
                // Flushing and closing (use closes on failure too) before returning ensures the
                // receiving app reads a complete file.
                b.flush()
            }
        } catch (e: Exception) {
            // The file may be empty or hold an earlier image, so it is not shared.
            return null
        }
        // Every success returns the same path, so any File returned earlier now holds the newest
        // image.
        return file
    }

}
