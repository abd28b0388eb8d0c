package com.github.barteksc.pdfviewer.g;

/**
 * Carries the page number that failed, together with the underlying cause.
 */
public class a extends Exception {

    private final int page;

    public a(int page, Throwable cause) {
        super(cause);
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
