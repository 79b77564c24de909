/*
 * Dialog whose whole view is one ImageView. It loads the image at the imageUrl argument as a
 * Bitmap through JkImageLoader and closes when the image is tapped. The fragment must be created
 * with an arguments Bundle, since requireArguments throws otherwise. A failed load leaves the view
 * empty.
 */
package com.jalredex.yunyue.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalredex.yunyue.R;
import com.xiangzi.libcommon.image.JkImageLoader;

/**
 * 发朋友圈引导: 显示参数 imageUrl 的图片，点击关闭
 */
public class SharePyqGuideDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout must itself be an ImageView, or the cast fails.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.dialog_share_pyq_guide, container, false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets a tap close the dialog even after the host has saved
                // its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        JkImageLoader.getInstance().loadImageToBitmap(requireArguments().getString("imageUrl"), new JkImageLoader.IImageLoaderCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDraw) {
            }
        });
        return imageView;
    }
}
