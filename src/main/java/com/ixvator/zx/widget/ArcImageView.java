/*
 * Draws the image, then paints a white filled shape over its bottom edge whose top is a
 * downward-bending quadratic curve, which gives the picture a curved lower border. onSizeChanged
 * stores the size and the curve's start height, and onDraw reads them.
 */
package com.ixvator.zx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆弧图片控件
 */

public class ArcImageView extends AppCompatImageView {
    private Paint paint;
    private Path path;
    private float width = 0;
    private float height = 0;
    /**
     * The filled shape reaches this many pixels below the view's bottom, so it stays closed past
     * the bounds.
     */
    private float bottomOffset = 50;
    private float arcStartY;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setAlpha(1);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The control point lies at h + (h - arcStartY). With h = 500 the curve starts at 480 and
        // the control is at 520. The curve's midpoint is (480 + 520) / 2 = 500, so its lowest
        // point just touches the bottom at the centre.
        path.moveTo(0, arcStartY);
        // 用二次贝塞尔曲线画出底部圆弧，再向下封闭区域
        path.quadTo(width / 2, height + (height - arcStartY), width, arcStartY);
        path.lineTo(width, height + bottomOffset);
        path.lineTo(0, height + bottomOffset);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are kept as floats so onDraw can halve and extend them without integer
        // rounding.
        width = w;
        height = h;

        //在视图高度的96%处转弯
        arcStartY = (float) (0.96 * h);
    }

}
