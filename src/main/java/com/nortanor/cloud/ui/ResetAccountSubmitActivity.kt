/*
 * Collects a new password twice and submits it, together with the email address, phone and both
 * verification codes handed over by the launching Intent, to reset the account. start() packs the
 * four strings as extras, and the lazy properties read them back on first use. onCreate inflates
 * the binding before setupUi and setObserve, because the listeners, the field getters and
 * getToolbar all read it. The confirm button is enabled only while both fields hold at least eight
 * characters. A click either flags a mismatch or shows a loading dialog and calls resetAccount,
 * whose outcome arrives through resetAccountData.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityResetAccountSubmitBinding
import com.nortanor.cloud.model.VerificationCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils.afterTextChanged
import com.nortanor.cloud.utils.EditTextCommonUtils.setPasswordIconClickListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ResetAccountSubmitActivity : Hilt_ResetAccountSubmitActivity() {

    private lateinit var binding: ActivityResetAccountSubmitBinding

    /**
     * Obtained through ViewModelProvider with this activity as owner, so a configuration change
     * returns the same instance rather than a new one.
     */
    private val mViewModel: VerificationCodeVM by lazy {
        ViewModelProvider(this@ResetAccountSubmitActivity)[VerificationCodeVM::class.java]
    }
    /**
     * Each extra is read once, on first access; because of the non-null assertion, launching
     * without it throws when the value is first needed, which is the confirm click.
     */
    private val email: String by lazy {
        intent.getStringExtra(KEY_EMAIL_ADDRESS)!!
    }
    private val emailCode: String by lazy {
        intent.getStringExtra(KEY_EMAIL_CODE)!!
    }
    private val phone: String by lazy {
        intent.getStringExtra(KEY_PHONE)!!
    }
    private val phoneCode: String by lazy {
        intent.getStringExtra(KEY_PHONE_CODE)!!
    }

    /**
     * Read from the field on every access rather than cached, so each listener compares against
     * the current text of the other field.
     */
    private val password: String
        get() {
            return binding.arasPasswordEdt.text.toString()
        }

    private val confirmPassword: String
        get() {
            return binding.arasPasswordConfirmEdt.text.toString()
        }

    override fun getToolbar(): Toolbar {
        return binding.arasToolbar
    }

    companion object {

        private const val TAG = "ResetAccountSubmitActivity"

        private const val KEY_EMAIL_ADDRESS = "key_email_address"
        private const val KEY_EMAIL_CODE = "key_email_code"
        private const val KEY_PHONE = "key_phone"
        private const val KEY_PHONE_CODE = "key_phone_code"

        fun start(
            context: Context,
            email: String,
            emailCode: String,
            phone: String,
            phoneCode: String
        ) {
            context.startActivity(Intent(context, ResetAccountSubmitActivity::class.java).apply {
                putExtra(KEY_EMAIL_ADDRESS, email)
                putExtra(KEY_EMAIL_CODE, emailCode)
                putExtra(KEY_PHONE, phone)
                putExtra(KEY_PHONE_CODE, phoneCode)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetAccountSubmitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
        setObserve()
    }

    private fun setupUi() {
        binding.arasPasswordEdt.afterTextChanged {
            // Both lengths must reach 8, so 8 and 7 characters keep the button disabled until the
            // shorter field grows.
            binding.arasConfirmTv.isEnabled = it.length >= 8 && confirmPassword.length >= 8
            // Any edit clears a mismatch error left by an earlier click.
            binding.arasPwdConfirmEdtLyt.isErrorEnabled = false
        }
        binding.arasPasswordConfirmEdt.afterTextChanged {
            binding.arasConfirmTv.isEnabled = it.length >= 8 && password.length >= 8
            binding.arasPwdConfirmEdtLyt.isErrorEnabled = false
        }
        binding.arasConfirmTv.setOnClickListener {
            // Passing the length check is not enough; the two texts must be identical before
            // anything is sent.
            if (password != confirmPassword) {
                binding.arasPwdConfirmEdtLyt.error =
                    getString(R.string.error_set_password)
            } else {
                showLoadingDialog(R.string.setting_password_ing)
                // All five arguments are plain Strings, so the compiler would not catch two of
                // them swapped.
                mViewModel.resetAccount(
                    phoneCode,
                    emailCode,
                    email,
                    phone,
                    password
                )
            }
        }
        binding.arasPasswordEdt.setPasswordIconClickListener()
        binding.arasPasswordConfirmEdt.setPasswordIconClickListener()
    }

    private fun setObserve() {
        // Delivered only while this activity is at least started; on success a toast is shown and
        // the login screen opened, on failure the loading dialog is closed and only a
        // BusinessException produces a message.
        mViewModel.resetAccountData.observe(this) { result ->
            result.onSuccess {
                ToastUtils.show(R.string.phone_modify_success)
                LoginActivity.start(this)
            }
            result.onFailure {
                dismissLoadingDialog()
                (it as? BusinessException)?.errorToast()
            }
        }
    }
}
