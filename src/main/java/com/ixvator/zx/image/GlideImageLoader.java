package com.ixvator.zx.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads requests with Glide, which caches them and ties each load to the view's screen.
 */
public class GlideImageLoader implements ImageLoaderManager.ImageLoader {

    @Override
    public void displayImage(ImageRequest request, ImageView imageView) {
        // The load follows the view's screen, so it stops along with that screen.
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(request.url);
        // 0 means none, so only a resource that was actually set is passed to Glide.
        if (request.placeholderRes != 0) {
            builder = builder.placeholder(request.placeholderRes);
        }
        if (request.errorRes != 0) {
            builder = builder.error(request.errorRes);
        }
        builder.into(imageView);
    }
}
