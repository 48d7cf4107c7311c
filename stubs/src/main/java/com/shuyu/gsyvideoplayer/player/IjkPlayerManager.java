// Stand-in for GSYVideoPlayer IjkPlayerManager: the ijk engine (a device codec, so it plays nothing here).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
    @Override
    public void release() {
        // nothing held
    }
}
