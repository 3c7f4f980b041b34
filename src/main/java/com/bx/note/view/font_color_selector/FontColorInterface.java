/*
 * Declares the two callbacks a font panel uses to report a newly picked text color and text size.
 */
package com.bx.note.view.font_color_selector;

/**
 * 字体大小，颜色监听
 */

public interface FontColorInterface {
    void colorChanaged(int color);

    void textSizeChanged(int size);
}
