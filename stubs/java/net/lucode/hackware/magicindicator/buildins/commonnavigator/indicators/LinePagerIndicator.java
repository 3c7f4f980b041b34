// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// a rounded line under the current title, as wide as its text, moving with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private float mYOffset;
    private final float mLineHeight;
    private List<PositionData> mPositionDataList;
    private int mPosition;
    private float mPositionOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    // The code sets mode 1 (MODE_WRAP_CONTENT) only: the line is always as wide as the title's text.
    public void setMode(int mode) {
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    // The code gives one colour; the line is drawn in the first.
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // A position past the last title sticks to the last one here, where MagicIndicator makes
        // up a title beyond it.
        PositionData current = mPositionDataList.get(Math.min(mPosition, last));
        PositionData next = mPositionDataList.get(Math.min(mPosition + 1, last));
        mLineRect.set(current.mContentLeft + (next.mContentLeft - current.mContentLeft) * mPositionOffset,
                getHeight() - mYOffset - mLineHeight,
                current.mContentRight + (next.mContentRight - current.mContentRight) * mPositionOffset,
                getHeight() - mYOffset);
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
