/*
 * Inflates a subclass's layout into a host ViewGroup during construction and gives subclasses
 * helpers that fill in views by id. The constructor stores the params and then calls initView. If
 * no group was given, initView uses the first child of the Activity window's decor view as the
 * host. It then inflates getLayoutId() without attaching, inserts the result at index 0 and calls
 * bindViews. Both ViewContract hooks run from inside this superclass constructor, so they must
 * read their input from the params object, not from subclass fields. Most helpers do nothing when
 * the view is absent or the value is 0 or empty.
 */
package com.ixvator.baselibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * P is the params type that subclasses read through getParams; initView may overwrite its group
 * field with the host it resolves.
 */
public abstract class BaseView<P extends BaseView.Params.Environment> implements ViewContract {
    private View rootView;
    private P params;


    /**
     * initView, and therefore bindViews, runs here, before any subclass constructor body.
     */
    public BaseView(P params) {
        this.params = params;
        initView();
    }


    /**
     * The constructor ignores both arguments; only the nested Environment holds state.
     */
    public abstract static class Params {
        public Params(Context context, ViewGroup group) {
        }

        /**
         * Mutable holder for the context and host group; when group is null, context must be an
         * Activity.
         */
        public static class Environment {

            public Context context;
            public ViewGroup group;

            public Environment(Context context, ViewGroup viewGroup) {
                this.context = context;
                this.group = viewGroup;
            }
        }
    }

    private void initView() {
        if (params.group == null) {
            // The cast throws ClassCastException if the context is not an Activity.
            ViewGroup group = (ViewGroup) ((Activity) params.context).getWindow().getDecorView();
            params.group = (ViewGroup) group.getChildAt(0);
        }
        // The decor view may have no child, so the host can still be null; then nothing is
        // inflated, rootView stays null and bindViews never runs.
        if (params.group == null) return;
        // With attachToRoot false, inflate returns the layout's own root, so it can be added at a
        // chosen index. The group is still passed so the root's layout params match the group's
        // type.
        rootView = LayoutInflater.from(params.context).inflate(getLayoutId(), params.group, false);

        params.group.addView(rootView, 0);
        bindViews();
    }

    /**
     * Throws if initView found no host. Returns null when the id is not in the layout, and the
     * type T is cast unchecked at the caller's assignment.
     */
    public <T extends View> T findView(int viewId) {
        return rootView.findViewById(viewId);
    }


    public P getParams() {
        return params;
    }

    /**
     * Clears the text so only the start drawable shows, and sets the start margin to 50 pixels;
     * the cast requires a RelativeLayout parent.
     */
    protected void setLeftIcon(int textViewId, int leftIconId) {

        TextView view = findView(textViewId);
        if (leftIconId != 0 && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText("");
            Drawable drawable = params.context.getResources().getDrawable(leftIconId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginStart(50);
            view.setLayoutParams(layoutParams);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
    /**
     * A margin of 0 means unset, so 0 itself can't be applied through this helper; the same holds
     * for setRightMargin.
     */
    protected void setLeftMargin(int textViewId, int margin) {
        TextView view = findView(textViewId);
        if (margin != 0 && view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginStart(margin);
            view.setLayoutParams(layoutParams);
        }
    }
    protected void setRightMargin(int textViewId, int margin) {
        TextView view = findView(textViewId);
        if (margin != 0 && view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginEnd(margin);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The view must exist in the layout; a null listener clears any current one.
     */
    protected void setClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);

    }

    /**
     * Null or empty text leaves the view, and its visibility, unchanged; any other text also
     * forces the view VISIBLE.
     */
    protected void setText(int viewId, String text) {
        TextView view = findView(viewId);
        if (!TextUtils.isEmpty(text) && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * colorId is passed on as a color value, not resolved as a resource; 0 counts as unset.
     */
    protected void setTextColor(int viewId, int colorId) {
        TextView view = findView(viewId);
        if (colorId != 0 && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setTextColor(colorId);
        }
    }

    /**
     * The view must be a Toolbar, or the assignment fails with ClassCastException.
     */
    protected void setBackgroundColor(int viewId, int colorId) {
        Toolbar view = findView(viewId);
        if (colorId != 0 && view != null) {
            view.setBackgroundColor(colorId);
        }
    }

    /**
     * Every value is applied, including 0, which is View.VISIBLE.
     */
    protected void setVisibility(int viewId,int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
