/*
 * Carries an image view's position and size together with thumbnail and full-size image URLs.
 * Because it is Serializable, it can be put into an Intent extra or a Bundle as one object. Fields
 * are set through the constructor or the setters and are read back unchanged.
 */
package com.ixvator.zx.contest.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    /**
     * Coordinates and sizes are plain ints, with no unit conversion or checks applied here.
     */
    private int imageViewX;
    private int imageViewY;
    private int imageViewWidth;
    private int imageViewHeight;
    private String thumbnailUrl;
    private String bigImageUrl;

    /**
     * The parameter order is x, y, height, width, which differs from the field order, so callers
     * must pass the height before the width. Swapping them raises no error and only gives wrong
     * dimensions.
     */
    public ImageInfo(int imageViewX, int imageViewY, int imageViewHeight, int imageViewWidth, String thumbnailUrl, String bigImageUrl) {
        this.imageViewX = imageViewX;
        this.imageViewY = imageViewY;
        this.imageViewHeight = imageViewHeight;
        this.imageViewWidth = imageViewWidth;
        this.thumbnailUrl = thumbnailUrl;
        this.bigImageUrl = bigImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public int getImageViewX() {
        return imageViewX;
    }

    public int getImageViewY() {
        return imageViewY;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public void setImageViewX(int imageViewX) {
        this.imageViewX = imageViewX;
    }

    public void setImageViewY(int imageViewY) {
        this.imageViewY = imageViewY;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
