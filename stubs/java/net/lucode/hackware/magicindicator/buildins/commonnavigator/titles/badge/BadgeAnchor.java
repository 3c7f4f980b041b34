// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// the edge of the inner title's content a badge is placed from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Only two of MagicIndicator's anchors are here.
 */
public enum BadgeAnchor {
    CONTENT_TOP, CONTENT_RIGHT
}
