// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// the layout as its listener and header are handed it (the code calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
