package com.ixvator.zx.image;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * One image to load: its url, and the drawables shown while loading and on failure (0 for none).
 */
public class ImageRequest {

    final String url;
    /**
     * Both default to 0, which GlideImageLoader reads as no drawable.
     */
    @DrawableRes int placeholderRes;
    @DrawableRes int errorRes;

    ImageRequest(String url) {
        this.url = url;
    }

    /**
     * Returns this so calls can chain: load(url).placeholder(a).error(b).into(v).
     */
    public ImageRequest placeholder(@DrawableRes int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageRequest error(@DrawableRes int resId) {
        errorRes = resId;
        return this;
    }

    /**
     * Hands the request to the loader set on ImageLoaderManager.
     */
    public void into(ImageView imageView) {
        // setImageLoader must have run first. With no loader set, this call throws
        // NullPointerException.
        ImageLoaderManager.getInstance().imageLoader.displayImage(this, imageView);
    }
}
