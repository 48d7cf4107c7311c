/*
 * Checks a phone number before a forgotten-password flow. The next button is enabled only while
 * the field holds exactly 11 characters. A click shows a loading dialog and passes the number to
 * the view model. The checkPhoneExist observer then closes the dialog and either opens
 * VerificationCodeActivity for that number and finishes, or shows an error under the field.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityForgotPwdBinding
import com.nortanor.cloud.model.VerificationCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ForgotPwdActivity : Hilt_ForgotPwdActivity() {

    companion object {
        private val TAG = "ForgotPwdActivity"

        fun start(context: Context) {
            val starter = Intent(context, ForgotPwdActivity::class.java)
            context.startActivity(starter)
        }
    }

    private lateinit var binding: ActivityForgotPwdBinding

    /**
     * The view model is created on first access, which happens when setObserve runs in onCreate.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[VerificationCodeVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
        setObserve()
    }

    private fun setUi() {
        EditTextCommonUtils.afterTextChanged(binding.afpPhoneEdt) {
            // Any edit also clears an error left by an earlier failed check.
            binding.afpNextTv.isEnabled = it.length == 11
            binding.afpPhoneEdtLyt.isErrorEnabled = false
        }
        binding.afpNextTv.setOnClickListener {
            val phoneStr = binding.afpPhoneEdt.text.toString()
            // An empty field sets an error and makes no call to the view model.
            if (phoneStr.isEmpty()) {
                binding.afpPhoneEdtLyt.error = getString(R.string.empty_phone_tip)
            } else {
                showLoadingDialog(R.string.get_ing)
                mViewModel.checkPhoneValid(phoneStr)
            }
        }
    }

    private fun setObserve() {
        mViewModel.checkPhoneExist.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                // The number is read from the field again when the result arrives.
                val phoneStr = binding.afpPhoneEdt.text.toString()
                VerificationCodeActivity.startForgetPassword(this, phoneStr)
                finish()
            }
            // A failed result only sets an error, so the screen stays open for another try.
            it.exceptionOrNull()?.let {
                binding.afpPhoneEdtLyt.error = getString(R.string.error_phone_response)
            }
        }
    }

    override fun getToolbar(): Toolbar = binding.afpToolbar
}
