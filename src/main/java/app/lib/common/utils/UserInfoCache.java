/*
 * Stores the user's phone number and teacher code in the private "user_info" preferences file
 * through one shared instance.
 */
package app.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiangzi.libcommon.AppGlobals;

/**
 * 用户信息缓存
 */
public final class UserInfoCache {

    private static final UserInfoCache INSTANCE = new UserInfoCache();

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    public void setUserPhone(String userPhone) {
        prefs().edit().putString("user_phone", userPhone).apply();
    }

    public void setTeacherCode(String teacherCode) {
        prefs().edit().putString("teacher_code", teacherCode).apply();
    }

    /**
     * The preferences object is fetched on each call rather than kept in a field.
     */
    private SharedPreferences prefs() {
        return AppGlobals.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }
}
