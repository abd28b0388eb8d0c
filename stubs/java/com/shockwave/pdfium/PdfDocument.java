// Stand-in for com.shockwave.pdfium.PdfDocument of pdfium-android (the native PDFium renderer of android-pdf-viewer), which cannot load on the JVM host.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

/** An opened document: the page sizes read from the file, in PDF points. */
public class PdfDocument {

    final List<float[]> pageSizes = new ArrayList<>();
    ParcelFileDescriptor fd;

    /** Document information (title, author ...); this stand-in reads none. */
    public static class Meta {
    }

    /** An outline entry; this stand-in reads no outline. */
    public static class Bookmark {
    }

    /** A link on a page; this stand-in reads no links. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
