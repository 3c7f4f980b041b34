// Stand-in for XUI's Badge (com.xuexiang.xui.widget.textview.badge), which no reachable registry serves:
// a number badge on a target view (BadgeView here).
package com.xuexiang.xui.widget.textview.badge;

public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    void hide(boolean animate);
}
