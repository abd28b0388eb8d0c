// Stand-in for com.shockwave.pdfium.PdfiumCore of pdfium-android, the native PDFium renderer that android-pdf-viewer draws with; its native library cannot load on the JVM host (Robolectric). This plain replacement reads the page count and page sizes from the file and renders every page as a blank white page.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-0-9.]+)\\s+([-0-9.]+)\\s+([-0-9.]+)\\s+([-0-9.]+)\\s*\\]");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The password is ignored here, while PDFium uses it to open encrypted files.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The descriptor stays open with the document, as with the native renderer.
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        PdfDocument doc = newDocument(out.toByteArray(), password);
        doc.fd = fd;
        return doc;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        PdfDocument doc = new PdfDocument();
        float[] inherited = {0, 0, 612, 792};
        Matcher first = MEDIA_BOX.matcher(text);
        if (first.find()) {
            inherited = box(first);
        }
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int start = Math.max(0, text.lastIndexOf(" obj", page.start()));
            int end = text.indexOf("endobj", page.end());
            Matcher box = MEDIA_BOX.matcher(text).region(start, end < 0 ? text.length() : end);
            doc.pageSizes.add(box.find() ? box(box) : inherited);
        }
        if (doc.pageSizes.isEmpty()) {
            // Pages kept in compressed object streams: the page tree's count, at the inherited size.
            Matcher count = COUNT.matcher(text);
            int pages = 1;
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
            for (int i = 0; i < pages; i++) {
                doc.pageSizes.add(inherited);
            }
        }
        return doc;
    }

    private static float[] box(Matcher m) {
        return new float[]{Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)),
                Float.parseFloat(m.group(3)), Float.parseFloat(m.group(4))};
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    /**
     * Returns the index itself, not a native page handle as PDFium does.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** The page size in pixels at the screen's density (PDF points are 1/72 inch). */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] b = doc.pageSizes.get(index);
        return new Size(Math.round(Math.abs(b[2] - b[0]) * dpi / 72f), Math.round(Math.abs(b[3] - b[1]) * dpi / 72f));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // Only fills the bitmap white, while PDFium draws the page's content into the given area.
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** Maps a rectangle in page points (origin bottom left) to the drawn page's pixels. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] b = doc.pageSizes.get(pageIndex);
        float sx = sizeX / Math.abs(b[2] - b[0]);
        float sy = sizeY / Math.abs(b[3] - b[1]);
        return new RectF(startX + (coords.left - b[0]) * sx, startY + (b[3] - coords.top) * sy,
                startX + (coords.right - b[0]) * sx, startY + (b[3] - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        if (doc.fd != null) {
            try {
                doc.fd.close();
            } catch (IOException ignored) {
            }
        }
    }
}
