package com.ixvator.zx.widget;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Drop-down panel that fills the screen below its anchor: a MATCH_PARENT height would otherwise
 * cover the anchor too (Android 7 and later).
 */
public class FilterPopupWindow extends PopupWindow {

    public FilterPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect visible = new Rect();
        anchor.getGlobalVisibleRect(visible);
        // The height is the screen height minus the anchor's visible bottom: a 1920 px screen with
        // the anchor ending at 300 gives 1620. It is set before showing so the popup uses it.
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        super.showAsDropDown(anchor);
    }
}
