// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// the mark (a View behind the titles) under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * No onPageSelected or onPageScrollStateChanged here, unlike MagicIndicator.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    // Where each title and its content lie in the strip, given after every layout.
    void onPositionDataProvide(List<PositionData> dataList);
}
