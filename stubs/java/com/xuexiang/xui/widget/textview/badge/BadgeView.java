// Stand-in for XUI's Badge (com.xuexiang.xui.widget.textview.badge), which no reachable registry serves:
// a red round badge showing a number at the top right corner of the target it is bound to (a ViewGroup
// such as a FrameLayout); a number of 0 or less, or hide(), removes it from sight.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView implements Badge {

    public BadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
    }

    public Badge bindTarget(ViewGroup target) {
        target.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        // A negative number hides the badge here; XUI's BadgeView shows a plain dot for it.
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        return this;
    }

    // Hides at once: the code's only hide(true) is on a badge it never creates (NewNoteActivity's badge).
    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
