/*
 * Reads the share package and the AES key from the application's string resources. Saves the
 * withdraw history URL into the private "app_config" preferences file.
 */
package app.core.base.util;

import android.content.Context;

import com.jalredex.yunyue.R;
import com.xiangzi.libcommon.AppGlobals;

/**
 * 应用设置 (字符串资源) 和服务端下发的配置
 */
public final class AppConfig {

    public static String getSharePackage() {
        return AppGlobals.getApplication().getString(R.string.share_package);
    }

    public static String getAesKey() {
        return AppGlobals.getApplication().getString(R.string.aes_key);
    }

    public static void setWithdrawHistoryUrl(String url) {
        // apply() makes the value visible in memory at once but writes it to disk asynchronously.
        AppGlobals.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("withdraw_history_url", url).apply();
    }
}
