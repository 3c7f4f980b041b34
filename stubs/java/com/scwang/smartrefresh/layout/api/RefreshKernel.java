// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// the kernel handed to a header's onInitialized (the header in this code does not use it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
