// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// the type of the states a header is told about (the header in this code looks at none of them).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
}
