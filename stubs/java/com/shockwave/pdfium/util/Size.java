// Stand-in for com.shockwave.pdfium.util.Size of pdfium-android (the native PDFium renderer of android-pdf-viewer), which cannot load on the JVM host.
package com.shockwave.pdfium.util;

/** A page or view size in whole pixels. */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
