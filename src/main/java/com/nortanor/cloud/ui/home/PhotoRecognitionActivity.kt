/*
 * Shows the list of recognized person groups. start launches the activity with no extras, and
 * onCreate inflates the shared photo recognition layout and places a new PhotoRecognitionFragment
 * in its container.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPhotoRecognitionBinding
import com.nortanor.cloud.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts PhotoRecognitionFragment, the list of recognized person groups.
 */
@AndroidEntryPoint(BaseActivity::class)
class PhotoRecognitionActivity : Hilt_PhotoRecognitionActivity() {
    companion object {
        val TAG: String = PhotoRecognitionActivity::class.java.simpleName

        fun start(
            context: Context
        ) {
            context.startActivity(
                Intent(
                    context,
                    PhotoRecognitionActivity::class.java,
                )
            )
        }
    }

    /**
     * Set in onCreate before setUi runs; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPhotoRecognitionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns. replace also swaps a fragment restored after recreation for a new one.
        supportFragmentManager.beginTransaction().replace(
            R.id.apr_container, PhotoRecognitionFragment.newInstance()
        ).commitNow()
    }

}
