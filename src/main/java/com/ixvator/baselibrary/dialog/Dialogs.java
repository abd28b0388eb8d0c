/*
 * ADialogs whose layout id and content filler are set at run time with newInstance, setLayoutRes
 * and setConvertListener, chained before show.
 */
package com.ixvator.baselibrary.dialog;

/**
 * ADialogs whose layout and content come from the caller: setLayoutRes, then setConvertListener.
 */
public class Dialogs extends ADialogs {

    private int layoutId;
    private ADialogsConvertListener convertListener;

    public static Dialogs newInstance() {
        return new Dialogs();
    }

    @Override
    public int getLayoutId() {
        // Stays 0 until setLayoutRes is called, and inflating id 0 throws, so setLayoutRes must
        // come before show.
        return layoutId;
    }

    @Override
    public void convertView(DialogViewHolder holder, ADialogs dialog) {
        // With no listener the layout is shown exactly as it was inflated.
        if (convertListener != null) {
            convertListener.convert(holder, dialog);
        }
    }

    public Dialogs setLayoutRes(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public Dialogs setConvertListener(ADialogsConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
