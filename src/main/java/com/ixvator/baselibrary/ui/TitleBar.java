/*
 * Builds a toolbar from a base layout. The Builder collects settings into one ToolbarParams, build
 * constructs a TitleBar, and the BaseView constructor inflates the layout and calls bindViews to
 * apply them. The Builder always passes a null group, so the bar is inserted first in the first
 * child of the Activity's decor view, and the context must be an Activity. Int settings left at 0
 * count as unset; both visibilities default to VISIBLE, and the back click defaults to finishing
 * the Activity.
 */
package com.ixvator.baselibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvator.zx.R;

public class TitleBar<D extends TitleBar.Builder.ToolbarParams> extends BaseView<TitleBar.Builder.ToolbarParams> {

    public TitleBar(Builder.ToolbarParams params) {
        super(params);
    }

    /**
     * Order matters. Texts are set before icons, so setLeftIcon's clearing wins when one view gets
     * both. The size step resizes the drawable that setLeftIcon installed. Visibility runs last,
     * so it overrides the VISIBLE forced by the text, color and icon helpers.
     */
    @Override
    public void bindViews() {
        setText(R.id.base_toolbar_title, getParams().title);
        setText(R.id.base_toolbar_right_text, getParams().rightText);
        setText(R.id.base_toolbar_back, getParams().backText);
        setTextColor(R.id.base_toolbar_back, getParams().backTextColor);
        setTextColor(R.id.base_toolbar_right_text, getParams().rightTextColor);
        // Each icon also sets its view's start margin to 50 pixels; a nonzero leftMargin set
        // further down replaces that value for the back view.
        setLeftIcon(R.id.base_toolbar_back, getParams().leftIcon);
        setLeftIcon(R.id.base_toolbar_right_text, getParams().rightIcon);
        setTextColor(R.id.base_toolbar_title, getParams().titleColor);
        // A left icon size draws the back icon as a square of that many pixels.
        TextView back = findView(R.id.base_toolbar_back);
        // Index 0 of getCompoundDrawables is the left drawable, which is null unless the view has
        // one.
        Drawable icon = back == null ? null : back.getCompoundDrawables()[0];
        if (getParams().leftIconSize != 0 && icon != null) {
            icon.setBounds(0, 0, getParams().leftIconSize, getParams().leftIconSize);
            // setCompoundDrawables keeps the bounds just set, whereas the WithIntrinsicBounds form
            // would reset them to the image's own size.
            back.setCompoundDrawables(icon, null, null, null);
        }

        setRightMargin(R.id.base_toolbar_right_text, getParams().rightMargin);
        setLeftMargin(R.id.base_toolbar_back, getParams().leftMargin);

        setBackgroundColor(R.id.base_toolbar, getParams().toolbarBackground);

        // Both views must exist in the layout; a null right listener clears clicks on the right
        // text.
        setClickListener(R.id.base_toolbar_right_text, getParams().rightClickListener);
        setClickListener(R.id.base_toolbar_back, getParams().backClickListener);

        setVisibility(R.id.base_toolbar_back, getParams().backVisibility);
        setVisibility(R.id.base_toolbar_right_text, getParams().rightVisibility);


    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_toolbar;
    }


    /**
     * Each setter writes directly into one ToolbarParams, so calling build twice gives two bars
     * that share the same params object.
     */
    public static class Builder extends Params {

        ToolbarParams params;

        public Builder(Context context) {
            super(context, null);
            params = new ToolbarParams(context, null);
        }

        /**
         * Each call inflates another bar and adds it to the Activity.
         */
        public TitleBar build() {
            return new TitleBar<>(params);
        }

        public Builder setLeftIcon(int leftIcon) {
            params.leftIcon = leftIcon;
            return this;
        }
        /**
         * Sets the back icon's width and height in pixels; 0 keeps its intrinsic size.
         */
        public Builder setLeftIconSize(int leftIconSize) {
            params.leftIconSize = leftIconSize;
            return this;
        }
        public Builder setTitleColor(int titleColor) {
            params.titleColor = titleColor;
            return this;
        }
        /**
         * Start margin of the back view in pixels; 0 keeps the layout's value, or the 50 set by a
         * left icon.
         */
        public Builder setLeftMargin(int leftMargin) {
            params.leftMargin = leftMargin;
            return this;
        }
        public Builder setRightMargin(int rightMargin) {
            params.rightMargin = rightMargin;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setRightText(String rightText) {
            params.rightText = rightText;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            params.toolbarBackground = backgroundColor;
            return this;
        }

        public Builder setBackClickListener(View.OnClickListener backClickListener) {
            params.backClickListener = backClickListener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            params.rightClickListener = rightClickListener;
            return this;
        }


        public Builder setRightTextColor(int rightTextColor) {
            params.rightTextColor = rightTextColor;
            return this;
        }

        /**
         * Fields default to 0 or null, meaning unset, except the two visibilities and
         * backClickListener.
         */
        public static class ToolbarParams extends Params.Environment {

            public ToolbarParams(Context context, ViewGroup group) {
                super(context, group);
            }


            public String title;
            public String rightText;

            public String backText;
            public int backTextColor;


            public int toolbarBackground;

            public int backVisibility = View.VISIBLE;
            public int rightVisibility = View.VISIBLE;

            /**
             * Reads the context field when clicked and casts it to Activity, so the default back
             * action finishes the Activity that built this bar.
             */
            public View.OnClickListener backClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((Activity) context).finish();
                }
            };
            public View.OnClickListener rightClickListener;
            public int rightTextColor;

            public int rightIcon;
            public int leftIcon;
            public int leftMargin;
            public int rightMargin;
            public int titleColor;
            public int leftIconSize;
        }
    }
}
