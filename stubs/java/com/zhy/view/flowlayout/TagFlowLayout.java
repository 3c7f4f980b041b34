// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout), which no reachable registry serves.
// A plain stand-in only: the editor's label_container is always hidden and never given tags (the label
// editor is not offered by this app), so it lays nothing out.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TagFlowLayout extends FrameLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
