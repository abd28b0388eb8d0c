/*
 * Assigns the seven view fields of a PdfViewActivity by resource id from a given root view. Each
 * lookup goes through Butter Knife's findRequiredViewAsType, which fails when the view is missing
 * or of another type, and the description string names the field in that error. unbind drops the
 * target and sets each of the seven fields back to null. Calling it a second time throws
 * IllegalStateException.
 */
package com.ixvator.zx.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixvator.zx.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
    private PdfViewActivity target;

    @UiThread
    public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
        this.target = target;

        // The quoted string only labels the field in the error raised when this view cannot be
        // found or cast.
        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.mPdfView, "field 'mPdfView'", PDFView.class);
        target.mDownPercent = Utils.findRequiredViewAsType(source, R.id.mDownPercent, "field 'mDownPercent'", TextView.class);
        target.mPdfSize = Utils.findRequiredViewAsType(source, R.id.mPdfSize, "field 'mPdfSize'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", LinearLayout.class);
        target.mPdfProgress = Utils.findRequiredViewAsType(source, R.id.mPdfProgress, "field 'mPdfProgress'", ProgressBar.class);
        target.mPdfIvBack = Utils.findRequiredViewAsType(source, R.id.mPdfIvBack, "field 'mPdfIvBack'", ImageView.class);
        target.mPdfBackLayout = Utils.findRequiredViewAsType(source, R.id.mPdfBackLayout, "field 'mPdfBackLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PdfViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any second unbind hit the throw above.
        this.target = null;

        target.mPdfView = null;
        target.mDownPercent = null;
        target.mPdfSize = null;
        target.mProgressLayout = null;
        target.mPdfProgress = null;
        target.mPdfIvBack = null;
        target.mPdfBackLayout = null;

    }
}
