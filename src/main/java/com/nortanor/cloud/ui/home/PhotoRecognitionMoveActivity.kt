/*
 * Starts a move flow with the items a user selected and hosts PhotoRecognitionMoveFragment to
 * carry it out. start packs the selection into the intent as a parcelable ArrayList, and moveList
 * reads it back with an empty-list fallback when the extra is missing.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.ActivityPhotoRecognitionBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PhotoRecognitionMoveActivity : Hilt_PhotoRecognitionMoveActivity() {

    companion object {
        val TAG: String = PhotoRecognitionMoveActivity::class.java.simpleName
        private const val KEY_MOVE_RECOGNITION_LIST = "KEY_MOVE_RECOGNITION_LIST"

        fun start(
            context: Context,
            selectedList: List<BoxFilePhotoRecognition>
        ) {
            val intent = Intent(context, PhotoRecognitionMoveActivity::class.java)
            // The list is copied into an ArrayList because this intent method only accepts an
            // ArrayList.
            intent.putParcelableArrayListExtra(
                KEY_MOVE_RECOGNITION_LIST,
                ArrayList(selectedList)
            )
            context.startActivity(intent)
        }
    }

    val moveList: ArrayList<BoxFilePhotoRecognition> by lazy {
        intent.getParcelableArrayListExtra<BoxFilePhotoRecognition>(KEY_MOVE_RECOGNITION_LIST)
            ?: arrayListOf()
    }

    private lateinit var binding: ActivityPhotoRecognitionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) setUi()
    }

    private fun setUi() {
        // commitNow applies the replacement at once, so the fragment exists as soon as onCreate
        // returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.apr_container, PhotoRecognitionMoveFragment.newInstance())
            .commitNow()
    }

}
