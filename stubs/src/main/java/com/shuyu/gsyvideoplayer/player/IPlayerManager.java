// Stand-in for GSYVideoPlayer IPlayerManager: a playback engine.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    void release();
}
