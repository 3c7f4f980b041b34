/*
 * An ImageView that feeds its own touches into a GestureDetector and reports single taps and long
 * presses through two callback interfaces. A tap reports the attached data and list position, and
 * a long press reports the view itself. The constructor registers the view as its own touch
 * listener, so every touch goes to onTouch, then to the detector, then to these gesture callbacks.
 * Callers set imgData, position and both listeners before the view receives input.
 */
package com.bx.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bx.note.bean.EditDataBean;

public class FnImageView extends ImageView implements GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * Field initializers run after the super constructor, so getContext() is already valid here.
     */
    private GestureDetector mDetector = new GestureDetector(getContext(), this);
    private OnLongPressListener mOnLongPressedListener;
    private OnClickPressListener mOnClickPressListener;
    /**
     * Caller-assigned index, passed back unchanged with each tap so the handler can tell which
     * image in a list was hit.
     */
    private int position;
    public String imgPath;
    public EditDataBean imgData;

    public FnImageView(Context context) {
        this(context, null);
    }

    public FnImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FnImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressedListener) {
        this.mOnLongPressedListener = onLongPressedListener;
    }

    public void setOnClickPressListener(OnClickPressListener onClickPressListener) {
        this.mOnClickPressListener = onClickPressListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Requires setOnClickPressListener to have been called before the first tap, since the
        // listener is invoked directly.
        mOnClickPressListener.clickPressed(imgData, position);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Requires setOnLongPressListener to have been set beforehand, since the listener is
        // invoked directly.
        mOnLongPressedListener.longPressed(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public interface OnLongPressListener {
        void longPressed(View view);
    }

    public interface OnClickPressListener {
        void clickPressed(EditDataBean imgData, int position);
    }
}
