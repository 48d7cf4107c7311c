/*
 * Opens the screen for moving photo recognition items into a chosen group. start puts the group
 * name, the group id and the items into the intent, and the lazy properties read them back on
 * first use. onCreate mounts a new PhotoRecognitionDetailMoveFragment in the shared photo
 * recognition layout.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.ActivityPhotoRecognitionBinding
import com.nortanor.cloud.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts PhotoRecognitionDetailMoveFragment: the target group (name, also the title, and id) and
 * the items to move into it arrive as extras.
 */
@AndroidEntryPoint(BaseActivity::class)
class PhotoRecognitionDetailMoveActivity : Hilt_PhotoRecognitionDetailMoveActivity() {
    companion object {
        val TAG: String = PhotoRecognitionDetailMoveActivity::class.java.simpleName
        private const val KEY_GROUP_NAME = "KEY_GROUP_NAME"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_MOVE_RECOGNITION_LIST = "KEY_MOVE_RECOGNITION_LIST"

        fun start(
            context: Context,
            groupName: String,
            groupId: Int,
            moveList: List<BoxFilePhotoRecognition>
        ) {
            val intent = Intent(context, PhotoRecognitionDetailMoveActivity::class.java)
            intent.putExtra(KEY_GROUP_NAME, groupName)
            intent.putExtra(KEY_GROUP_ID, groupId)
            // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one
            // first; the items travel as Parcelables.
            intent.putParcelableArrayListExtra(KEY_MOVE_RECOGNITION_LIST, ArrayList(moveList))
            context.startActivity(intent)
        }
    }

    /**
     * Empty name when the extra is missing.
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
     * Always the same value as groupName.
     */
    val title_2: String
        get() = groupName

    /**
     * Falls back to an empty list when the extra is absent, so readers never get null.
     */
    val moveList: ArrayList<BoxFilePhotoRecognition> by lazy {
        intent.getParcelableArrayListExtra<BoxFilePhotoRecognition>(KEY_MOVE_RECOGNITION_LIST)
            ?: arrayListOf()
    }

    private lateinit var binding: ActivityPhotoRecognitionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        // commitNow attaches the fragment synchronously before onCreate returns; replace discards
        // any fragment restored into apr_container.
        supportFragmentManager.beginTransaction().replace(
            R.id.apr_container, PhotoRecognitionDetailMoveFragment.newInstance()
        ).commitNow()
    }

}
