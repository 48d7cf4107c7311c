// Stand-in for GSYVideoPlayer GSYVideoManager: the one player currently in use, paused/resumed/released with the screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private StandardGSYVideoPlayer current;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public int getPlayPosition() {
        return current == null ? -22 : current.getPlayPosition();
    }

    public String getPlayTag() {
        return current == null ? "" : current.getPlayTag();
    }

    public void stop() {
        if (current != null) {
            current.release();
        }
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().current;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        StandardGSYVideoPlayer player = instance().current;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.current != null) {
            manager.current.release();
            manager.current = null;
        }
    }

    /** Leaves full screen if a player is in it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = instance().current;
        if (player != null && player.isIfCurrentIsFullscreen()) {
            player.clearFullscreen();
            return true;
        }
        return false;
    }
}
