/*
 * Hosts the photo recognition search screen. start() launches it from any Context, and onCreate
 * inflates the view-binding layout and, on first creation only, places a new
 * PhotoRecognitionSearchFragment in the aprs_container view.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPhotoRecognitionSearchBinding
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

/**
 * commitNow attaches the fragment synchronously. On recreation, the restored fragment in the
 * container is kept.
 */
@AndroidEntryPoint(BaseActivity::class)
class PhotoRecognitionSearchActivity : Hilt_PhotoRecognitionSearchActivity() {

    private lateinit var binding: ActivityPhotoRecognitionSearchBinding

    companion object {
        val TAG: String = PhotoRecognitionSearchActivity::class.java.simpleName

        fun start(context: Context) {
            context.startActivity(Intent(context, PhotoRecognitionSearchActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set as content before setUi, because commitNow builds the fragment's
        // view into aprs_container at once and needs that container to exist.
        binding = ActivityPhotoRecognitionSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) setUi()
    }

    private fun setUi() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.aprs_container, PhotoRecognitionSearchFragment.newInstance())
            .commitNow()
    }
}
