// Stand-in for com.shockwave.pdfium.util.SizeF of pdfium-android (the native PDFium renderer of android-pdf-viewer), which cannot load on the JVM host.
package com.shockwave.pdfium.util;

/** A scaled page size in fractional pixels. */
public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
