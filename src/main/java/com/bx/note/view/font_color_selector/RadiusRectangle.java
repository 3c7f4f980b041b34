/*
 * A rounded color swatch that draws its fill color with a gray outline and, when checked, a
 * check-mark image stretched over its bounds. A click always checks it, and a change of state
 * schedules a redraw. Only a change to checked is reported to the listener, so the owner is
 * responsible for unchecking the others.
 */
package com.bx.note.view.font_color_selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bx.note.R;

public class RadiusRectangle extends View implements View.OnClickListener {
    private int mColor; // 背景色

    private Paint mPaint; // 背景画笔
    private Paint mBorderPaint; // 边框画笔

    private Bitmap mBitmap; // CheckMark切图
    private boolean isChecked; // 是否正在被选中
    private OnColorCheckChangedListener mOnColorCheckChangedListener;

    public RadiusRectangle(Context context) {
        this(context, null);

    }

    public RadiusRectangle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRectangle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusRectangle);
        // If the attribute is missing the color is 0, so the fill is fully transparent.
        mColor = a.getColor(R.styleable.RadiusRectangle_rectColor, 0);
        a.recycle();
        // The check-mark image is decoded once for each swatch and drawn only while the swatch is
        // checked.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_sel02);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        // 边框画笔
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Light gray outline, 1px wide.
        mBorderPaint.setColor(Color.rgb(200, 200, 200));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.0f);
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Path bgPath = new Path();
        RectF rectF1 = new RectF(0, 0, width, height);
        // Eight values give an x and y radius for each of the four corners, here 10px each.
        float a = 10.0f;
        float radius[] = {a, a, a, a, a, a, a, a};
        bgPath.addRoundRect(rectF1, radius, Path.Direction.CCW);
        canvas.drawPath(bgPath, mPaint);
        // 画边框
        Path borderPath = new Path();
        borderPath.addRoundRect(rectF1, radius, Path.Direction.CCW);
        canvas.drawPath(bgPath, mBorderPaint);
        if (isChecked && mBitmap != null) {
            // A null source rectangle draws the whole image, scaled to fill the view.
            canvas.drawBitmap(mBitmap, null, new RectF(0, 0, width, height), mPaint);
        }
    }

    /**
     * Only a real change of state updates the swatch, fires the callback and redraws.
     * postInvalidate lets this be called from outside the UI thread.
     */
    public void setChecked(boolean isChecked) {
        // 选中状态改变才更改
        if (this.isChecked != isChecked) {
            this.isChecked = isChecked;
            updateCheck();
            postInvalidate();
        }
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void onClick(View view) {
        // A click only ever checks the swatch. Clicking one that is already checked changes
        // nothing and reports nothing.
        setChecked(true);
    }

    public interface OnColorCheckChangedListener {
        void onColorCheckChanged(boolean checked);
    }

    public void setOnColorCheckChangedListener(OnColorCheckChangedListener listener) {
        mOnColorCheckChangedListener = listener;
    }

    // 选择状态回调
    private void updateCheck() {
        // Unchecking reports nothing, so owners hear only about new selections.
        if (isChecked && mOnColorCheckChangedListener != null) {
            mOnColorCheckChangedListener.onColorCheckChanged(isChecked);
        }
    }
}
