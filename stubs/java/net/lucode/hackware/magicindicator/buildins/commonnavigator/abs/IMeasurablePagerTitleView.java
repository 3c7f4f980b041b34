// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, with the app fork's additions), which no reachable registry serves:
// a title that tells where its content (the text) lies, in its own coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * No getContentBottom here, unlike MagicIndicator's interface.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();
}
