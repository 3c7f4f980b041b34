/*
 * Click span that passes taps on its text range to one registered listener and, once a color is
 * set, paints that range in it.
 */
package com.bx.note.abs.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class FreenoteClickSpan extends ClickableSpan { // 继承 ClickableSpan

    private Context context;
    private String text;

    public FreenoteClickSpan(Context context, String text) {
        super();
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Taps before setSpanClickListener is called, or after it is given null, do nothing.
        if (mSpanClickListener != null) {
            mSpanClickListener.onSpanClick();
        }
    }

    public interface SpanClickListener {
        void onSpanClick(); //span点击事件回调
    }

    private SpanClickListener mSpanClickListener;

    public void setSpanClickListener(SpanClickListener listener) {
        mSpanClickListener = listener;
    }

    private int spanClickColor;

    public void setSpanTextColor(int colorId){
        this.spanClickColor = colorId;
    }

    /**
     * Does not call super, so ClickableSpan's underline and link color are never applied; the
     * paint color changes only when spanClickColor is not -1.
     */
    @Override
    public void updateDrawState(TextPaint ds) {//重写父类 ClickableSpan的updateDrawState 方法
        if (spanClickColor != -1){
            ds.setColor(spanClickColor);
        }
    }

}
