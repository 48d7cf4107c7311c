/*
 * Shows the logged-in phone number and lets the user start changing it. setupUi writes the number
 * into the text view and makes the modify button open the inherited simple tip dialog.
 * initSimpleTipDialog supplies that dialog's message and its two buttons. Confirming opens
 * PhoneModifyActivity and closes this screen.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPhoneInfoBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding

/**
 * 手机号信息界面
 *
 */
class PhoneInfoActivity : BaseActivity() {

    companion object {
        private const val TAG = "PhoneInfoActivity"

        fun start(context: Context) {
            val intent = Intent(context, PhoneInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPhoneInfoBinding

    override fun getToolbar(): Toolbar {
        return binding.apiToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }

    private fun setupUi() {
        // The result of getLoginPhone is passed as the format argument of phone_num_info.
        binding.apiPhoneInfoTv.text = getString(R.string.phone_num_info, CloudApplication.getLoginPhone())
        binding.apiPhoneModifyTv.setOnClickListener {
            showSimpleTipDialog()
        }
    }

    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.dstContentTv.text = getString(R.string.modify_phone_tip)
        binging.dstCancelTv.apply {
            // Inside apply, context is the TextView's own context.
            setTextColor(ContextCompat.getColor(context, R.color.black_nor))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        binging.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = getString(R.string.modify_text)
            setOnClickListener {
                // The modify screen starts first, then the dialog is dismissed and this activity
                // finishes, so pressing back on the modify screen does not return here.
                PhoneModifyActivity.start(this@PhoneInfoActivity)
                dismissSimpleTipDialog()
                finish()
            }
        }
    }
}
