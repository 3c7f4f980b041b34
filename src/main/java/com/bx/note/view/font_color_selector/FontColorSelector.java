/*
 * A font panel that inflates a layout holding a size slider and forty color swatches, and reports
 * changes through a FontColorInterface. The slider's range and start value come from XML
 * attributes or the setters, and every progress change is passed on as textSizeChanged. The
 * swatches act as a single-choice group: checking one calls its listener, which sends
 * colorChanaged, records it as the current color, and unchecks the swatch checked before it.
 * currentColor and mCurrentCheckedColor are the shared selection state, and setCheckedColor drives
 * the same path from code.
 */
package com.bx.note.view.font_color_selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class FontColorSelector extends FrameLayout {
    private FontColorInterface mFontInterface;
    private Context mContext;
    private SeekBar size_selector;
    /**
     * Slider start value, lower bound and upper bound, read from XML with defaults 0, 0 and 100
     * and changeable later through the setters.
     */
    private int mCurrentSize;
    private int mMinSize;
    private int mMaxSize;

    /**
     * Forty swatches looked up by id from the inflated layout, each also added to radiusRectColors
     * in the same order.
     */
    private RadiusRectangle
            color_1, color_2,
            color_3, color_4,
            color_5, color_6,
            color_7, color_8,
            color_9, color_10,
            color_11, color_12,
            color_13, color_14,
            color_15, color_16,
            color_17, color_18,
            color_19, color_20,
            color_21, color_22,
            color_23, color_24,
            color_25, color_26,
            color_27, color_28,
            color_29, color_30,
            color_31, color_32,
            color_33, color_34,
            color_35, color_36,
            color_37, color_38,
            color_39, color_40;
    /**
     * Parallel to colors: the swatch at index i has colors.get(i) as its color, which is how
     * setCheckedColor maps a color back to a swatch.
     */
    private List<RadiusRectangle> radiusRectColors;
    /**
     * 当前选中的颜色
     */
    private int currentColor;
    private List<Integer> colors;
    /**
     * Swatch that holds the check mark now, so it can be unchecked when another swatch is chosen.
     */
    private RadiusRectangle mCurrentCheckedColor; // 当前选中的块

    public FontColorSelector(Context context) {
        this(context, null);
    }

    public FontColorSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontColorSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // When the view is built from code, attrs is null and every value below falls back to its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontColorSelector);
        // 默认值0
        mCurrentSize = a.getInteger(R.styleable.FontColorSelector_currentSize, 0);
        // 默认值0
        mMinSize = a.getInteger(R.styleable.FontColorSelector_minSize, 0);
        // 默认值100
        mMaxSize = a.getInteger(R.styleable.FontColorSelector_maxSize, 100);
        // The values have already been copied into fields, so the array can be recycled before the
        // views are built.
        a.recycle();
        initView();
    }

    private void initView() {
        // Adds 10dp of horizontal padding on each side, converted to pixels for this screen's
        // density.
        setPadding(ToolUtil.dip2px(getContext(), 10), 0, ToolUtil.dip2px(getContext(), 10), 0);
        // With attachToRoot set to true, the layout is added to this view and inflate returns this
        // view, so the lookups below search this panel.
        View root = LayoutInflater.from(mContext).inflate(R.layout.font_setting, this, true);
        initSizeSelector(root);
        initRadiusRects(root);
    }

    /**
     * 大小选择
     */
    private void initSizeSelector(View root) {
        size_selector = root.findViewById(R.id.size_selector);
        // The max is set before the progress so the start value is not clipped. For example, with
        // maxSize 200 and currentSize 150, setting the progress first would clamp it to the
        // default max of 100.
        size_selector.setMax(mMaxSize);
        // SeekBar.setMin only exists from API 26. On older devices the lower bound stays at 0 and
        // mMinSize has no effect on the slider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            size_selector.setMin(mMinSize);
        }
        // The start progress is applied before the listener is attached, so building the view does
        // not fire textSizeChanged.
        size_selector.setProgress(mCurrentSize);
        size_selector.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mFontInterface != null) {
                    mFontInterface.textSizeChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * On devices older than API 26 the new minimum is only stored and does not limit the slider.
     */
    public void setMinSize(int minSize) {
        mMinSize = minSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            size_selector.setMin(mMinSize);
        }
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        size_selector.setMax(mMaxSize);
    }

    /**
     * SeekBar clamps the value into its range. If the progress changes, the attached
     * FontColorInterface receives textSizeChanged.
     */
    public void setCurrentSize(int currentSize) {
        mCurrentSize = currentSize;
        size_selector.setProgress(mCurrentSize);
    }

    /**
     * Fills colors and radiusRectColors in the same swatch order, then wires the selection
     * listeners and checks color_1 by default.
     */
    private void initRadiusRects(View root) {
        radiusRectColors = new ArrayList<>();
        colors = new ArrayList<>();
        color_1 = (RadiusRectangle) root.findViewById(R.id.color_1);
        // currentColor is seeded before any listener exists, so the default selection below is not
        // reported as a change.
        currentColor = color_1.getColor(); // 默认颜色为Color_1的颜色
        colors.add(color_1.getColor());
        radiusRectColors.add(color_1);
        color_2 = (RadiusRectangle) root.findViewById(R.id.color_2);
        colors.add(color_2.getColor());
        radiusRectColors.add(color_2);
        color_3 = (RadiusRectangle) root.findViewById(R.id.color_3);
        colors.add(color_3.getColor());
        radiusRectColors.add(color_3);
        color_4 = (RadiusRectangle) root.findViewById(R.id.color_4);
        colors.add(color_4.getColor());
        radiusRectColors.add(color_4);
        color_5 = (RadiusRectangle) root.findViewById(R.id.color_5);
        colors.add(color_5.getColor());
        radiusRectColors.add(color_5);
        color_6 = (RadiusRectangle) root.findViewById(R.id.color_6);
        colors.add(color_6.getColor());
        radiusRectColors.add(color_6);
        color_7 = (RadiusRectangle) root.findViewById(R.id.color_7);
        colors.add(color_7.getColor());
        radiusRectColors.add(color_7);
        color_8 = (RadiusRectangle) root.findViewById(R.id.color_8);
        colors.add(color_8.getColor());
        radiusRectColors.add(color_8);
        color_9 = (RadiusRectangle) root.findViewById(R.id.color_9);
        colors.add(color_9.getColor());
        radiusRectColors.add(color_9);
        color_10 = (RadiusRectangle) root.findViewById(R.id.color_10);
        colors.add(color_10.getColor());
        radiusRectColors.add(color_10);
        color_11 = (RadiusRectangle) root.findViewById(R.id.color_11);
        colors.add(color_11.getColor());
        radiusRectColors.add(color_11);
        color_12 = (RadiusRectangle) root.findViewById(R.id.color_12);
        colors.add(color_12.getColor());
        radiusRectColors.add(color_12);
        color_13 = (RadiusRectangle) root.findViewById(R.id.color_13);
        colors.add(color_13.getColor());
        radiusRectColors.add(color_13);
        color_14 = (RadiusRectangle) root.findViewById(R.id.color_14);
        colors.add(color_14.getColor());
        radiusRectColors.add(color_14);
        color_15 = (RadiusRectangle) root.findViewById(R.id.color_15);
        colors.add(color_15.getColor());
        radiusRectColors.add(color_15);
        color_16 = (RadiusRectangle) root.findViewById(R.id.color_16);
        colors.add(color_16.getColor());
        radiusRectColors.add(color_16);
        color_17 = (RadiusRectangle) root.findViewById(R.id.color_17);
        colors.add(color_17.getColor());
        radiusRectColors.add(color_17);
        color_18 = (RadiusRectangle) root.findViewById(R.id.color_18);
        colors.add(color_18.getColor());
        radiusRectColors.add(color_18);
        color_19 = (RadiusRectangle) root.findViewById(R.id.color_19);
        colors.add(color_19.getColor());
        radiusRectColors.add(color_19);
        color_20 = (RadiusRectangle) root.findViewById(R.id.color_20);
        colors.add(color_20.getColor());
        radiusRectColors.add(color_20);
        color_21 = (RadiusRectangle) root.findViewById(R.id.color_21);
        colors.add(color_21.getColor());
        radiusRectColors.add(color_21);
        color_22 = (RadiusRectangle) root.findViewById(R.id.color_22);
        colors.add(color_22.getColor());
        radiusRectColors.add(color_22);
        color_23 = (RadiusRectangle) root.findViewById(R.id.color_23);
        colors.add(color_23.getColor());
        radiusRectColors.add(color_23);
        color_24 = (RadiusRectangle) root.findViewById(R.id.color_24);
        colors.add(color_24.getColor());
        radiusRectColors.add(color_24);
        color_25 = (RadiusRectangle) root.findViewById(R.id.color_25);
        colors.add(color_25.getColor());
        radiusRectColors.add(color_25);
        color_26 = (RadiusRectangle) root.findViewById(R.id.color_26);
        colors.add(color_26.getColor());
        radiusRectColors.add(color_26);
        color_27 = (RadiusRectangle) root.findViewById(R.id.color_27);
        colors.add(color_27.getColor());
        radiusRectColors.add(color_27);
        color_28 = (RadiusRectangle) root.findViewById(R.id.color_28);
        colors.add(color_28.getColor());
        radiusRectColors.add(color_28);
        color_29 = (RadiusRectangle) root.findViewById(R.id.color_29);
        colors.add(color_29.getColor());
        radiusRectColors.add(color_29);
        color_30 = (RadiusRectangle) root.findViewById(R.id.color_30);
        colors.add(color_30.getColor());
        radiusRectColors.add(color_30);
        color_31 = (RadiusRectangle) root.findViewById(R.id.color_31);
        colors.add(color_31.getColor());
        radiusRectColors.add(color_31);
        color_32 = (RadiusRectangle) root.findViewById(R.id.color_32);
        colors.add(color_32.getColor());
        radiusRectColors.add(color_32);
        color_33 = (RadiusRectangle) root.findViewById(R.id.color_33);
        colors.add(color_33.getColor());
        radiusRectColors.add(color_33);
        color_34 = (RadiusRectangle) root.findViewById(R.id.color_34);
        colors.add(color_34.getColor());
        radiusRectColors.add(color_34);
        color_35 = (RadiusRectangle) root.findViewById(R.id.color_35);
        colors.add(color_35.getColor());
        radiusRectColors.add(color_35);
        color_36 = (RadiusRectangle) root.findViewById(R.id.color_36);
        colors.add(color_36.getColor());
        radiusRectColors.add(color_36);
        color_37 = (RadiusRectangle) root.findViewById(R.id.color_37);
        colors.add(color_37.getColor());
        radiusRectColors.add(color_37);
        color_38 = (RadiusRectangle) root.findViewById(R.id.color_38);
        colors.add(color_38.getColor());
        radiusRectColors.add(color_38);
        color_39 = (RadiusRectangle) root.findViewById(R.id.color_39);
        colors.add(color_39.getColor());
        radiusRectColors.add(color_39);
        color_40 = (RadiusRectangle) root.findViewById(R.id.color_40);
        colors.add(color_40.getColor());
        radiusRectColors.add(color_40);
        // 设置颜色选则监听，选择的话就回调
        setRadiusRectsCheckListener();
        // 给color_1添加默认选中状态
        color_1.setChecked(true);
        // The listeners are attached before color_1.setChecked(true), so that call reaches
        // color_1's listener. Because currentColor already equals color_1's color, nothing is
        // sent, and the first checked swatch is recorded here instead.
        mCurrentCheckedColor = color_1; // 初始化默认选中color_1
    }

    /**
     * 向所有RadiusRect添加选中后的监听，选中后取消之前选中的块
     */
    public void setRadiusRectsCheckListener() {
        // Each listener captures its own swatch and that swatch's color at the moment it is
        // attached. Calling this again replaces the listener on every swatch.
        for (int i = 0; i < radiusRectColors.size(); i++) {
            final RadiusRectangle rect = radiusRectColors.get(i);
            final int rectColor = rect.getColor();
            rect.setOnColorCheckChangedListener(new RadiusRectangle.OnColorCheckChangedListener() {
                @Override
                public void onColorCheckChanged(boolean isChecked) {
                    // RadiusRectangle only reports checks, never unchecks. The color test skips a
                    // swatch whose color is already current. For example, with red current,
                    // checking a blue swatch passes and checking a red one does nothing.
                    if (isChecked && currentColor != rectColor) {
                        if (mFontInterface != null) {
                            mFontInterface.colorChanaged(rectColor);
                        }
                        // The previous swatch is unchecked after currentColor is updated. That
                        // uncheck does not call back into this listener, because unchecking
                        // reports nothing.
                        currentColor = rectColor; // 切换当前选中颜色

                        // 取消之前选中的块，并记录新的选中块
                        if (mCurrentCheckedColor != null) {
                            mCurrentCheckedColor.setChecked(false);
                            mCurrentCheckedColor = rect;
                        }
                    }
                }
            });
        }
    }

    // 设置当前的字体大小
    public void setCurrentTextSize(int currentProgress) {
        // Moves the slider like setCurrentSize but leaves mCurrentSize untouched. The listener is
        // still notified if the progress changes.
        size_selector.setProgress(currentProgress);
    }

    // 设置当前的字体颜色
    public void setCurrentTextColor(int currentColor) {
        // Goes through setCheckedColor, so a color that differs from the current one also reaches
        // colorChanaged on the FontColorInterface.
        setCheckedColor(currentColor);
    }

    // 获取字体当前颜色
    public int getCurrentColor() {
        // Returns the color of the swatch last checked, starting with color_1's color.
        return currentColor;
    }

    /**
     * Used by both the slider and the swatch listeners. While it is null, changes still update the
     * selection but are not reported.
     */
    public void setFontInterface(FontColorInterface fontInterface) {
        mFontInterface = fontInterface;
    }

    // 根据color，选定对应的颜色块
    public void setCheckedColor(int color) {
        try {
            // indexOf compares Integer values and returns the first match. A color that is in no
            // swatch gives -1, so get throws, the catch prints the trace, and the selection stays
            // as it was.
            int index = colors.indexOf(color);
            final RadiusRectangle rect = radiusRectColors.get(index); // 要被选择的目标
            // Checking the target swatch runs its listener, which sends colorChanaged, updates
            // currentColor and unchecks the old swatch. A color equal to the current one is left
            // alone.
            if (color != currentColor) { // 如果不是之前的颜色就把当前选中的颜色变为rect
                rect.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
