// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// a title wrapping an inner title with a badge view placed by the X/Y BadgeRules;
// showBadgeView()/hideBadgeView() (fork additions) show and hide the badge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        mInnerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        mBadgeView = badgeView;
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // When set, selecting this title hides its badge.
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        mXBadgeRule = badgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
        requestLayout();
    }

    public void showBadgeView() {
        mBadgeView.setVisibility(View.VISIBLE);
    }

    public void hideBadgeView() {
        mBadgeView.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || mXBadgeRule == null || mYBadgeRule == null) {
            return;
        }
        int x = anchorOf(mXBadgeRule.getAnchor()) + mXBadgeRule.getOffset();
        int y = anchorOf(mYBadgeRule.getAnchor()) + mYBadgeRule.getOffset();
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    private int anchorOf(BadgeAnchor anchor) {
        switch (anchor) {
            case CONTENT_LEFT:
                return getContentLeft();
            case CONTENT_TOP:
                return getContentTop();
            case CONTENT_RIGHT:
                return getContentRight();
            default:
                return getContentBottom();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mInnerPagerTitleView.onSelected(index, totalCount);
        if (mAutoCancelBadge && mBadgeView != null) {
            hideBadgeView();
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    private View inner() {
        return (View) mInnerPagerTitleView;
    }

    private IMeasurablePagerTitleView measurableInner() {
        return mInnerPagerTitleView instanceof IMeasurablePagerTitleView ? (IMeasurablePagerTitleView) mInnerPagerTitleView : null;
    }

    @Override
    public int getContentLeft() {
        return inner().getLeft() + (measurableInner() != null ? measurableInner().getContentLeft() : 0);
    }

    @Override
    public int getContentTop() {
        return inner().getTop() + (measurableInner() != null ? measurableInner().getContentTop() : 0);
    }

    @Override
    public int getContentRight() {
        return inner().getLeft() + (measurableInner() != null ? measurableInner().getContentRight() : inner().getWidth());
    }

    @Override
    public int getContentBottom() {
        return inner().getTop() + (measurableInner() != null ? measurableInner().getContentBottom() : inner().getHeight());
    }
}
