/*
 * Plays one video URL, passed in the launching Intent, in a GSYVideoPlayer with a transparent
 * status bar that extends into the display cutout. start() stores the URL under KEY_URL. onCreate
 * inflates the binding, registers VideoProxyCacheManager as the player's cache manager, then calls
 * setUi, which finishes the lazy option builder and starts playback. A lazy OrientationUtils is
 * shared by the callbacks: it is enabled once the video is prepared, disabled while the screen is
 * locked, and returned to portrait on leaving fullscreen. The lifecycle methods forward pause,
 * resume, release and back presses to GSYVideoManager.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.BarUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.nortanor.cloud.databinding.ActivityWebVideoBinding
import com.nortanor.cloud.web.WebActionController
import com.nortanor.nextcloud.support.VideoProxyCacheManager

@Deprecated("H5云盘视频播放器")
class WebVideoActivity : AppCompatActivity() {

    companion object {

        private const val TAG: String = "WebVideoActivity"

        private const val KEY_URL = "KEY_URL"

        /**
         * mUrl reads this extra back with !!, so opening the activity without going through
         * start() throws as soon as setUi reads the URL.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebVideoActivity::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    /**
     * orientation utils
     */
    private val orientationUtils by lazy { OrientationUtils(this, binding.awvVideoPlayer) }

    /**
     * video option builder
     */
    private val gsyVideoOption by lazy {
        // The apply block sets only the fixed options, once. setUi chains the URL, title and
        // callbacks onto this same builder before build.
        GSYVideoOptionBuilder().apply {
            // is touch
            setIsTouchWiget(true)
            // is rotate
            setRotateViewAuto(false)
            // is lock land
            setLockLand(false)
            // when full with size
            setAutoFullWithSize(true)
            // is show full animation
            setShowFullAnimation(false)
            // is need lock screen
            setNeedLockFull(true)
            // play with cache
            setCacheWithPlay(true)
            // view with orientation utils
            setNeedOrientationUtils(true)
        }
    }

    /**
     * 文件的真实URL
     */
    private val mUrl: String by lazy { intent.getStringExtra(KEY_URL)!! }

    // view binding
    private lateinit var binding: ActivityWebVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setUi runs and before orientationUtils is first read,
        // because both dereference binding.awvVideoPlayer.
        binding = ActivityWebVideoBinding.inflate(layoutInflater)
        // The cache manager is registered before setUi builds the player, so the cache-with-play
        // option uses VideoProxyCacheManager.
        setContentView(binding.root)
        // set cache manager
        CacheFactory.setCacheManager(VideoProxyCacheManager::class.java)
        // 设置播放器信息
        setUi()
        // 状态栏
        setStatusBar()
    }

    /**
     * 状态栏
     */
    private fun setStatusBar() {
        // 设置视频播放器沉浸式状态栏
        BarUtils.transparentStatusBar(this)
        // Passing false turns light mode off, which gives light status bar icons over the dark
        // player.
        BarUtils.setStatusBarLightMode(this, false)
        // Forcing the top padding to zero lets the container draw under the transparent status
        // bar. The other padding is kept, and the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.awvContainer) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(v.paddingLeft, 0, v.paddingRight, v.paddingBottom)
            insets
        }
        // 刘海屏全屏显示 FLAG
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short-edges mode lets the window lay out into the notch area. The field exists only
            // from API 28, hence the version check.
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    /**
     * 设置播放器信息
     */
    private fun setUi() {
        val vp = binding.awvVideoPlayer
        // 返回按钮
        vp.backButton.apply {
            visibility = View.VISIBLE
            // The back button goes through onBackPressed, so in fullscreen it leaves fullscreen
            // instead of closing the activity.
            setOnClickListener { onBackPressed() }
        }
        // 全屏按钮
        vp.fullscreenButton
            .setOnClickListener { vp.startWindowFullscreen(vp.context, true, true) }

        val title = WebActionController.getFileNameByUrl(mUrl)
        gsyVideoOption
            .setUrl(mUrl)
            .setVideoTitle(title)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Rotation follows the player's rotate-with-system setting only after preparation,
                // so the screen cannot rotate before there is a video to show.
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils.isEnable = vp.isRotateWithSystem
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    // This returns the screen to portrait after fullscreen ends.
                    orientationUtils.backToProtVideo()
                }

                override fun onComplete(url: String?, vararg objects: Any?) {
                    super.onComplete(url, *objects)
                }
            })
            .setLockClickListener { _, lock ->
                orientationUtils.isEnable = !lock
            }
            .build(vp)

        // Playback must start after build(vp) has applied the URL and options to the player.
        vp.startPlayLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // All videos are released before the orientation listener is dropped, so no callback can
        // re-enable rotation on a destroyed player.
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onBackPressed() {
        // backFromWindowFull returns true when it has just left window fullscreen. In that case
        // the press is consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

}
