package com.ixvator.zx.image;

import android.widget.ImageView;

/**
 * Entry point for loading images into views: load(url) gives a request that the loader set at
 * start-up (App sets GlideImageLoader) draws into an ImageView.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    /**
     * Package-private so that ImageRequest.into can reach it. It stays null until setImageLoader
     * runs.
     */
    ImageLoader imageLoader;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * This only builds the request. Nothing loads until into() is called.
     */
    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    /**
     * Does the loading of one request into one view.
     */
    public interface ImageLoader {
        void displayImage(ImageRequest request, ImageView imageView);
    }
}
