/*
 * Shows a full-screen launch ad stored in MMKVUtils.luanchAd and closes itself after a short
 * countdown. The companion start decides whether to open the page. An ad must be stored, the
 * caller must not be one of the excluded activities, none of those may be running in
 * CloudApplication.mActivitySet, and adType must still be TYPE_AD. Whenever an ad is stored, start
 * then resets adType, so calling setAdType with another type suppresses just one launch. Once
 * open, setUi picks an image source, loads it, and makes a tap open the ad's url. It also starts a
 * timer that updates the skip label and finishes the page; onDestroy cancels that timer.
 */
package com.nortanor.cloud.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityAdShowBinding
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.MMKVUtils

class AdShowActivity : BaseActivity() {
    private lateinit var binding: ActivityAdShowBinding
    /**
     * Only created when an image source exists, and cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        private val TAG = AdShowActivity::class.java.simpleName
        /**
         * Activities that must never lead to the ad. They are matched against the caller's class
         * and, by class name, against activities already running.
         */
        private val noAdShowActList by lazy {
            arrayListOf<Class<*>>(
                SplashActivity::class.java,
                AdShowActivity::class.java
            )
        }
        /**
         * In start, every type other than TYPE_AD has the same effect: no launch.
         */
        const val TYPE_AD = 0
        const val TYPE_AD_NOT_SHOW_TAKE_PHOTO = 1
        const val TYPE_AD_NOT_SHOW_SHARE_FILE = 2
        const val TYPE_AD_NOT_SHOW_SELECT_FILE = 3

        /**
         * Shared across the process. start resets it to TYPE_AD whenever an ad is stored, so a
         * non-default type holds for one start call only.
         */
        internal var adType = TYPE_AD
        fun setAdType(type: Int = 0) {
            adType = type
        }

        /**
         * Countdown length in seconds. The timer below multiplies it by 1000, giving 3000 ms with
         * 1000 ms ticks.
         */
        const val AD_SHOW_TIME = 3

        fun start(activity: BaseActivity) {
            // With no stored ad there is no launch and adType is not reset.
            if (MMKVUtils.luanchAd != null) {
                // noAdShowActList中有的Activity也要过滤
                var isInNoAdShowAct = false
                val className = activity::class.java
                if (noAdShowActList.contains(className)) {
                    isInNoAdShowAct = true
                } else {
                    // 检查noAdShowActList中的类是否在已启动的Activity中
                    noAdShowActList.forEach { noAdCls ->
                        isInNoAdShowAct = isInNoAdShowAct || CloudApplication.mActivitySet.contains(noAdCls.name)
                    }
                }
                if (!isInNoAdShowAct) {
                    if (adType == TYPE_AD) {
                        val intent = Intent(activity, AdShowActivity::class.java)
                        activity.startActivity(intent)
                    }
                }

                // 重置广告类型
                setAdType()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdShowBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        setStatusBar()
        setUi()
    }

    private fun setStatusBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
    }

    private fun setUi() {
        // 广告页设置
        binding.vaSkipTv.text = getString(R.string.skip_ad_show)
        binding.vaSkipTv.setOnClickListener {
            finish()
        }

        val launchAd = MMKVUtils.luanchAd
        launchAd?.let {
            // A local storagePath is preferred. remotePath is used only if it starts with http;
            // otherwise the source is empty. With an empty source no image, click handler or timer
            // is set up, leaving the skip text as the only way to close the page.
            val source = if (it.storagePath.isNullOrEmpty()) {
                if (it.remotePath?.startsWith("http") == true) {
                    it.remotePath.orEmpty()
                } else {
                    ""
                }
            } else {
                it.storagePath.orEmpty()
            }
            LogUtils.dTag(TAG, "showAd source:$source")
            if (source.isNotEmpty()) {
                GlideEngine.loadImage(this, source, binding.vaImgIv)
                // A url that is null or does not start with http makes the tap do nothing.
                binding.vaContainer.setOnClickListener { _ ->
                    // 检查url是否可用
                    val url = it.url
                    if (url != null && url.startsWith("http")) {
                        WebActivity.start(
                            this,
                            url,
                            "\u5e7f\u544a"
                        )
                        finish()
                    }
                }

                // 设置倒计时
                countDownTimer = object : CountDownTimer(
                    1000L * AD_SHOW_TIME,
                    1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Adding one shows the whole-second ceiling. For example, 2400 ms left
                        // gives 2400/1000+1 = 3, and 400 ms gives 1.
                        val countNum = millisUntilFinished / 1000 + 1
                        binding.vaSkipTv.text =
                            getString(R.string.skip_ad_show_count_down, countNum)
                    }

                    // Closes the page when time runs out, the same as tapping skip.
                    override fun onFinish() {
                        finish()
                    }
                }.also {
                    it.start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a still-running timer, so it no longer updates binding or calls finish after
        // destruction.
        countDownTimer?.cancel()
    }
}
