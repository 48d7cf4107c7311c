// Stand-in for GSYVideoPlayer PlayerFactory: which engine class players use; getPlayManager() makes one.
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }

    public static IPlayerManager getPlayManager() {
        Class<? extends IPlayerManager> cls = playManager != null ? playManager : IjkPlayerManager.class;
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new IjkPlayerManager();
        }
    }
}
