// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// a title drawing its text in the text colour, and in the clip colour while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {

    private String mText;
    private int mTextColor;
    private int mClipColor;
    private boolean mSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipPagerTitleView(Context context) {
        super(context);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    // Text size in px.
    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    // A Typeface style: Typeface.NORMAL, BOLD (1), ITALIC, BOLD_ITALIC.
    public void setStyle(int style) {
        mPaint.setTypeface(Typeface.defaultFromStyle(style));
        requestLayout();
        invalidate();
    }

    private int textWidth() {
        return mText == null ? 0 : (int) mPaint.measureText(mText);
    }

    private int textHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(textWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(textHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        // The whole text switches colour on select here, where MagicIndicator clips the clip
        // colour in gradually as the page scrolls.
        mPaint.setColor(mSelected ? mClipColor : mTextColor);
        canvas.drawText(mText, getContentLeft(), getContentTop() - mPaint.getFontMetrics().ascent, mPaint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mSelected = true;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mSelected = false;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        return (getWidth() - textWidth()) / 2;
    }

    @Override
    public int getContentTop() {
        return (getHeight() - textHeight()) / 2;
    }

    @Override
    public int getContentRight() {
        return getContentLeft() + textWidth();
    }
}
