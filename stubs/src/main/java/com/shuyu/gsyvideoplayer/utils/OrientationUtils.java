// Stand-in for GSYVideoPlayer OrientationUtils: turns the activity to landscape for full screen and back.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer videoPlayer;
    private boolean enable = true;
    private int screenType;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        if (videoPlayer != null) {
            videoPlayer.setOrientationUtils(this);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getScreenType() {
        return screenType;
    }

    /**
     * The library's OrientationUtils also follows the device's orientation sensor. This stub has
     * no sensor listener, so the orientation changes only through this method and backToProtVideo,
     * and setEnable and releaseListener just toggle a flag.
     */
    public void resolveByClick() {
        if (screenType == 0) {
            screenType = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            backToProtVideo();
        }
    }

    /** Back to portrait; gives the delay (ms) a caller waits before relayout. */
    public int backToProtVideo() {
        if (screenType > 0) {
            screenType = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    public void releaseListener() {
        enable = false;
    }
}
