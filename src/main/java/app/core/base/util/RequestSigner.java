package app.core.base.util;

import com.google.gson.Gson;
import com.jalredex.yunyue.R;
import com.xiangzi.libcommon.AppGlobals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The sppid header: MD5 (lowercase hex) of the request's JSON body followed by the sign secret
 */
public final class RequestSigner {

    public static String sign(Object request) {
        String text = new Gson().toJson(request) + AppGlobals.getApplication().getString(R.string.sign_secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
