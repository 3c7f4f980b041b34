package com.bx.note.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

/**
 * 盖在预览上的对焦框：点击处画框并对焦
 */
public class OverCameraView extends View {
    private Rect touchFocusRect;
    private Paint touchFocusPaint;

    public OverCameraView(Context context) {
        super(context);
        touchFocusPaint = new Paint();
        touchFocusPaint.setColor(Color.GREEN);
        touchFocusPaint.setStyle(Paint.Style.STROKE);
        touchFocusPaint.setStrokeWidth(3);
    }

    public void setFoucuing(boolean foucuing) {
    }

    //以点击处为中心画边长200的对焦框并对焦
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y) {
        // The side is 200 pixels, not dp. A tap at (300, 500) gives (200, 400, 400, 600). Near
        // screen edges, part of the box falls outside.
        touchFocusRect = new Rect((int) (x - 100), (int) (y - 100), (int) (x + 100), (int) (y + 100));
        // postInvalidate may be called from any thread.
        postInvalidate();
        doTouchFocus(camera, autoFocusCallback);
    }

    public void doTouchFocus(Camera camera, Camera.AutoFocusCallback autoFocusCallback) {
        // autoFocus throws RuntimeException when the preview is not running. That case is only
        // logged, and the box stays drawn.
        try {
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchFocusRect != null) {
            canvas.drawRect(touchFocusRect, touchFocusPaint);
        }
    }
}
