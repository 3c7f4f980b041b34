/*
 * A ViewPager whose user swiping can be switched off with setScrollable. When it is off, both
 * touch hooks return false, so the pager neither intercepts nor consumes drags and the events go
 * to its children. setCurrentItem still changes pages from code.
 */
package com.bx.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FreenoteViewPager extends ViewPager {
    /**
     * True by default, so the pager swipes normally until a caller disables it.
     */
    private boolean scrollable = true;

    public FreenoteViewPager(Context context) {
        super(context);
    }

    public FreenoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止viewpager页面左右滑动
        if (scrollable)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
