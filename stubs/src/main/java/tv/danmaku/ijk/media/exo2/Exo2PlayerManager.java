// Stand-in for GSYVideoPlayer's exo2 Exo2PlayerManager: the ExoPlayer engine (plays nothing here).
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
    @Override
    public void release() {
        // nothing held
    }
}
