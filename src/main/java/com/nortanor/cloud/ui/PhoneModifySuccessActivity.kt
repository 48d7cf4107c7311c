/*
 * Shows the newly set phone number after a successful change. Both the done button and the toolbar
 * navigation icon go to the login screen instead of returning to the previous one.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPhoneModifySuccessBinding

class PhoneModifySuccessActivity : BaseActivity() {

    companion object {

        private const val KEY_NEW_PHONE = "KEY_NEW_PHONE"

        private const val TAG = "PhoneModifySuccessActivity"

        fun start(context: Context, phone: String) {
            val intent = Intent(context, PhoneModifySuccessActivity::class.java)
            intent.putExtra(KEY_NEW_PHONE, phone)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: ActivityPhoneModifySuccessBinding

    private val newPhone by lazy {
        // The !! throws if the activity is launched without the extra, so it should be opened
        // through start.
        intent.getStringExtra(KEY_NEW_PHONE)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPhoneModifySuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUi()
    }

    private fun setupUi() {

        binding.apmsPhoneInfoTv.text = getString(R.string.phone_num_info, newPhone)

        binding.apmsCompletedTv.setOnClickListener {
            // Completing the change always leads to the login screen.
            LoginActivity.start(this)
        }

        binding.apmsToolbar.setNavigationOnClickListener {
            LoginActivity.start(this)
        }


    }

}
