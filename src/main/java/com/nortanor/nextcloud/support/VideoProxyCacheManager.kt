package com.nortanor.nextcloud.support

import com.danikula.videocache.file.FileNameGenerator
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager

/**
 * The video cache manager the players use (CacheFactory.setCacheManager): GSY's proxy cache,
 * with the cache file name of a url chosen by the generator given here, so the same video under
 * a changing token url is cached once.
 */
class VideoProxyCacheManager : ProxyCacheManager() {

    companion object {
        fun setFileNameGenerator(generator: FileNameGenerator) {
            ProxyCacheManager.setFileNameGenerator(generator)
        }
    }
}
