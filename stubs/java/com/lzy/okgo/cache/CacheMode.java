// Stand-in for OkGo (com.lzy.okgo), which no reachable registry serves: the cache mode the code passes.
// The stand-in keeps no cache, so every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
