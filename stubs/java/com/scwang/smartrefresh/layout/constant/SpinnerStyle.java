// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// how a header moves with the drag.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
