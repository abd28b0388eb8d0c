package com.ixvator.baselibrary.dialog;

/**
 * Fills a Dialogs layout once its views exist.
 */
public abstract class ADialogsConvertListener {

    /**
     * Called from onCreateView, before the view is returned to the dialog.
     */
    protected abstract void convert(DialogViewHolder holder, ADialogs dialog);
}
