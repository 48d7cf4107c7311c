/*
 * Opens the photo location search screen. start launches it with an intent that has no extras, and
 * onCreate inflates the layout and synchronously places a new PhotoLocationSearchFragment in
 * R.id.apls_container.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPhotoLocationSearchBinding
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class PhotoLocationSearchActivity : Hilt_PhotoLocationSearchActivity() {
    companion object {
        val TAG: String = PhotoLocationSearchActivity::class.java.simpleName

        fun start(
            context: Context
        ) {
            context.startActivity(
                Intent(
                    context,
                    PhotoLocationSearchActivity::class.java,
                )
            )
        }
    }

    private lateinit var binding: ActivityPhotoLocationSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before setUi, because the fragment transaction needs
        // apls_container to be attached.
        binding = ActivityPhotoLocationSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        // commitNow attaches the fragment immediately, and a transaction committed this way cannot
        // be added to the back stack.
        supportFragmentManager.beginTransaction().replace(
            R.id.apls_container, PhotoLocationSearchFragment.newInstance()
        ).commitNow()
    }

}
