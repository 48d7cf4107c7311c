/*
 * Shows the photos of one recognized group. start packs the group name and id into the intent, and
 * this activity reads them back lazily as groupName, groupId and title_2. onCreate mounts a new
 * PhotoRecognitionDetailFragment in the shared photo recognition layout.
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
 * Hosts PhotoRecognitionDetailFragment, the photos of one recognized group. The group name (also
 * the title) and id arrive as extras.
 */
@AndroidEntryPoint(BaseActivity::class)
class PhotoRecognitionDetailActivity : Hilt_PhotoRecognitionDetailActivity() {
    companion object {
        val TAG: String = PhotoRecognitionDetailActivity::class.java.simpleName
        private const val KEY_GROUP_NAME = "KEY_GROUP_NAME"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"

        fun start(
            context: Context,
            title: String,
            groupId: Int
        ) {
            val intent = Intent(context, PhotoRecognitionDetailActivity::class.java)
            intent.putExtra(KEY_GROUP_NAME, title)
            intent.putExtra(KEY_GROUP_ID, groupId)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent on first access and then kept; a missing extra gives an empty name.
     */
    val groupName: String by lazy {
        intent.getStringExtra(KEY_GROUP_NAME) ?: ""
    }

    /**
     * A missing extra reads as 0.
     */
    val groupId: Int by lazy {
        intent.getIntExtra(KEY_GROUP_ID, 0)
    }

    /**
     * Returns groupName on every read, so it follows the same extra.
     */
    val title_2: String
        get() = groupName

    /**
     * Assigned in onCreate before setUi, which depends on the view being set.
     */
    private lateinit var binding: ActivityPhotoRecognitionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        // commitNow attaches the fragment before onCreate returns, and replace drops any fragment
        // restored into apr_container after recreation.
        supportFragmentManager.beginTransaction().replace(
            R.id.apr_container, PhotoRecognitionDetailFragment.newInstance()
        ).commitNow()
    }

}
