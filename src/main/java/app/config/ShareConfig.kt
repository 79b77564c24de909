/*
 * Resolves, on each read, the "share" folder inside the application's cache directory.
 */
package app.config

import com.xiangzi.libcommon.AppGlobals
import java.io.File

object ShareConfig {
    /**
     * 分享图片的保存目录 (FileProvider 的 res/xml/share_file_paths.xml 指向它)
     */
    val shareImageDir: File
        get() = File(AppGlobals.getApplication().cacheDir, "share")
}
