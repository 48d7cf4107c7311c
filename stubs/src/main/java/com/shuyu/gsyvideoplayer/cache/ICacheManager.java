// Stand-in for GSYVideoPlayer ICacheManager: the cache used while playing.
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {
    void release();
}
