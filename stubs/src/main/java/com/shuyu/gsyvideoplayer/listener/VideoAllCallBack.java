// Stand-in for GSYVideoPlayer VideoAllCallBack: player events.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onComplete(String url, Object... objects);
}
