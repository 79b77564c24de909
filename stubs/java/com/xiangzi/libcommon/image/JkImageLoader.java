// Stand-in of the outside library libcommon (JkImageLoader), written for this app's calls.
package com.xiangzi.libcommon.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JkImageLoader {

    public interface IImageLoaderCallback {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Drawable errorDraw);
    }

    private static final JkImageLoader INSTANCE = new JkImageLoader();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JkImageLoader getInstance() {
        return INSTANCE;
    }

    /** A failure leaves the view as it is. */
    public void loadCircleImageNet(final ImageView view, String url) {
        loadImageToBitmap(url, new IImageLoaderCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDraw) {
            }
        });
    }

    public void loadImageToBitmap(final String url, final IImageLoaderCallback cb) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            cb.onResourceReady(bitmap);
                        } else {
                            cb.onLoadFailed(null);
                        }
                    }
                });
            }
        });
    }

    /** Returns null on any failure. */
    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
