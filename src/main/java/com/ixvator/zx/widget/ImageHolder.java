package com.ixvator.zx.widget;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner page holder whose whole view is one ImageView.
 */
public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    /**
     * Takes an ImageView, so imageView and itemView are always the same view.
     */
    public ImageHolder(@NonNull ImageView view) {
        super(view);
        imageView = view;
    }
}
