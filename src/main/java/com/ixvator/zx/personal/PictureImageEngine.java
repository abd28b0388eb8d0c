/*
 * Sends every PictureSelector image request down one path. Each overload ends in the
 * three-argument loadImage, which builds a request on ImageLoaderManager and draws it into the
 * given ImageView.
 */
package com.ixvator.zx.personal;

import android.content.Context;
import android.widget.ImageView;

import com.ixvator.zx.image.ImageLoaderManager;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector v2.7 refuses forResult without an image engine; this one draws its thumbnails
 * and previews through the app's ImageLoaderManager.
 */
public class PictureImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // No placeholder or error drawable is set, so the request keeps 0 for both.
        ImageLoaderManager.getInstance().load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The image goes into the plain ImageView through the same path as any other load.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers and grid thumbnails load the same way as previews.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
