/*
 * Hosts BoxMediaFragment as a screen for images and videos. The screen is configured only through
 * intent extras: start() packs a media type, a title and an optional LocationGroup, and the lazy
 * properties read them back with defaults. Back presses are first offered to the topmost visible
 * BaseFragment.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commitNow
import com.blankj.utilcode.util.BarUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityBoxMediaBinding
import com.nortanor.cloud.model.LocationGroup
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.ui.fragment.BoxMediaFragment
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

/**
 * 图片、视频页面
 */
@AndroidEntryPoint(BaseActivity::class)
class BoxMediaActivity : Hilt_BoxMediaActivity() {
    companion object {
        val TAG: String = BoxMediaActivity::class.java.simpleName

        const val KEY_MEDIA_LOCATION_GROUP = "KEY_MEDIA_LOCATION_GROUP"

        const val KEY_MEDIA_TYPE = "KET_MEDIA_TYPE"
        const val KEY_MEDIA_TITLE = "KET_MEDIA_TITLE"

        /**
         * Values for KEY_MEDIA_TYPE. When the extra is missing, mMediaType falls back to
         * MEDIA_TYPE_ALL (0).
         */
        const val MEDIA_TYPE_ALL = 0
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2
        const val MEDIA_TYPE_LOCATION = 3
        const val MEDIA_MIRROR_MEDIA = 4

        /**
         * The location group is put into the intent only when it is non-null, so mLocationGroup
         * reads null otherwise.
         */
        fun start(
            context: Context,
            mediaType: Int,
            mediaTitle: String,
            locationGroup: LocationGroup? = null
        ) {
            Intent(context, BoxMediaActivity::class.java).apply {
                putExtra(KEY_MEDIA_TYPE, mediaType)
                putExtra(KEY_MEDIA_TITLE, mediaTitle)
                locationGroup?.let {
                    putExtra(KEY_MEDIA_LOCATION_GROUP, locationGroup)
                }
                context.startActivity(this)
            }
        }
    }

    private lateinit var binding: ActivityBoxMediaBinding

    /**
     * Read from the intent on first access and cached after that. For example, starting with
     * MEDIA_TYPE_VIDEO yields 2 on every read.
     */
    val mMediaType by lazy {
        intent.getIntExtra(KEY_MEDIA_TYPE, MEDIA_TYPE_ALL)
    }
    val mMediaTitle by lazy {
        intent.getStringExtra(KEY_MEDIA_TITLE) ?: "媒体"
    }
    val mLocationGroup by lazy {
        intent.getParcelableExtra<LocationGroup>(KEY_MEDIA_LOCATION_GROUP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()

        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.transparentStatusBar(window)
    }

    private fun setUi() {
        // commitNow runs the replace synchronously, so the fragment is in the manager before
        // onCreate continues.
        supportFragmentManager.commitNow {
            replace(R.id.abm_container, BoxMediaFragment.newInstance())
        }
    }

    /**
     * Returns the current fragment's interrupted flag and also sets that fragment's back-pressed
     * enabled state to the same value. It returns false when no visible BaseFragment exists.
     */
    override fun isFragmentInterruptedBackPressed(): Boolean {
        return getCurrentFmt()?.let {
            val interrupted = it.isInterruptedBackPressed()
            it.setBackPressedEnabled(interrupted)
            interrupted
        } ?: false
    }

    /**
     * Walks the fragment list from last to first and returns the first visible BaseFragment. For
     * example, [A visible, B hidden] gives A. An empty list gives null.
     */
    private fun getCurrentFmt() = supportFragmentManager.fragments.let {
        for (i in it.size - 1 downTo 0) {
            val fmt = it[i]
            if (fmt is BaseFragment) {
                if (fmt.isVisible) {
                    return@let fmt
                }
            }
        }
        null
    }
}
