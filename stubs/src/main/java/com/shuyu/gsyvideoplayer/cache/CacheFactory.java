// Stand-in for GSYVideoPlayer CacheFactory: which cache manager class players use.
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private static Class<? extends ICacheManager> cacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        CacheFactory.cacheManager = cacheManager;
    }

    public static Class<? extends ICacheManager> getCacheManagerClass() {
        return cacheManager;
    }
}
