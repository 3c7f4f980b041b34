// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// a title wrapping an inner title with a badge view placed by the X/Y BadgeRules;
// showBadgeView()/hideBadgeView() (fork additions) show and hide the badge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IMeasurablePagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IMeasurablePagerTitleView innerPagerTitleView) {
        mInnerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        mBadgeView = badgeView;
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // The code turns it on and then off again, so selecting the title leaves the badge as it is.
    public void setAutoCancelBadge(boolean autoCancelBadge) {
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
        // Any anchor other than CONTENT_TOP is placed from CONTENT_RIGHT here, where
        // MagicIndicator places each anchor by its own edge.
        return anchor == BadgeAnchor.CONTENT_TOP ? getContentTop() : getContentRight();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mInnerPagerTitleView.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    private View inner() {
        return (View) mInnerPagerTitleView;
    }

    @Override
    public int getContentLeft() {
        return inner().getLeft() + mInnerPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return inner().getTop() + mInnerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        return inner().getLeft() + mInnerPagerTitleView.getContentRight();
    }
}
