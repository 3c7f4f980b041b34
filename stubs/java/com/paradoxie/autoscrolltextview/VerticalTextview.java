// Stand-in for autoscrolltextview's VerticalTextview (com.paradoxie.autoscrolltextview), which no reachable
// registry serves: shows the lines of a list one at a time, each staying textStillTime ms and then sliding
// up out of view as the next slides in; a click reports the shown line's position.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private float mTextSize;
    private int mPadding;
    private int mTextColor;
    private long mStillTime;
    private ArrayList<String> mTextList = new ArrayList<>();
    private int mCurrentId = -1;
    private OnItemClickListener mItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (mTextList.size() > 0) {
                mCurrentId++;
                // the child not shown, found from getDisplayedChild(): under Robolectric getNextView() does not follow it
                TextView next = (TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0);
                next.setText(mTextList.get(mCurrentId % mTextList.size()));
                showNext();
            }
            mHandler.postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null && mTextList.size() > 0 && mCurrentId != -1) {
                    mItemClickListener.onItemClick(mCurrentId % mTextList.size());
                }
            }
        });
    }

    public void setTextList(ArrayList<String> titles) {
        mTextList = titles;
        mCurrentId = -1;
    }

    // Text size in sp, padding in px; used for the line views made by setAnimTime.
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    public void setAnimTime(long animDuration) {
        setFactory(this);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return t;
    }

    public void startAutoScroll() {
        mHandler.removeCallbacks(mScroll);
        mHandler.post(mScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mScroll);
    }
}
