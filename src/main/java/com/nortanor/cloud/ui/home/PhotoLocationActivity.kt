/*
 * Hosts one PhotoLocationFragment as the whole screen: start opens it with an intent that carries
 * no extras, and onCreate inflates the layout and then places a new fragment in its container.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPhotoLocationBinding
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class PhotoLocationActivity : Hilt_PhotoLocationActivity() {
    companion object {
        val TAG: String = PhotoLocationActivity::class.java.simpleName

        fun start(
            context: Context
        ) {
            context.startActivity(
                Intent(
                    context,
                    PhotoLocationActivity::class.java,
                )
            )
        }
    }

    private lateinit var binding: ActivityPhotoLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be set as the content view before setUi runs, because the transaction
        // needs R.id.apl_container to be in the view hierarchy.
        binding = ActivityPhotoLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        // commitNow runs the replace synchronously, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(
            R.id.apl_container, PhotoLocationFragment.newInstance()
        ).commitNow()
    }

}
