package com.bx.note.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bx.note.utils.DimensionUtil;

/**
 * 圆角图片
 */
public class RoundRectImageView extends ImageView {
    private Path mPath = new Path();
    private float mRadius;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DimensionUtil.dp2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows size changes. Clipping must happen before
        // super.onDraw, or the image is drawn unclipped. The radius is a fixed 6 dp.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
