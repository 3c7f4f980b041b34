// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// where one title and its content lie in the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Only left and right edges here; MagicIndicator's class also keeps tops and bottoms.
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
