/*
 * Lets the user set a password after phone verification, either to finish registration or to reset
 * a forgotten password. The two companion start functions put the mode, phone number and code into
 * the intent, and lazy properties read them back. Typing in either field enables the confirm
 * button only once both fields reach MIN_PASSWORD_LENGTH. A click compares the two fields, shows a
 * loading dialog and calls the matching PasswordSetVM method. The result comes back through the
 * LiveData observed in setObserver, which closes the dialog and then navigates or shows a business
 * error.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityPasswordSetBinding
import com.nortanor.cloud.model.PasswordSetVM
import com.nortanor.cloud.utils.EditTextCommonUtils.afterTextChanged
import com.nortanor.cloud.utils.EditTextCommonUtils.setPasswordIconClickListener
import com.hjq.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PasswordSetActivity : Hilt_PasswordSetActivity() {

    companion object {
        private val TAG = "PasswordSetActivity"

        private const val KEY_PHONE = "KEY_PHONE"
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_VERIFICATION_CODE = "KEY_VERIFICATION_CODE"

        /**
         * These values pick which view model call the confirm button makes; the missing-extra
         * default of 0 in actionType equals TYPE_REGISTER.
         */
        private const val TYPE_REGISTER = 0
        private const val TYPE_RESET = 1

        /**
         * Both fields must be at least this long to enable confirm: with lengths 8 and 8 the
         * button is enabled, with 8 and 7 it stays disabled.
         */
        const val MIN_PASSWORD_LENGTH = 8

        /**
         * 启动设置密码界面
         */
        fun startRegister(context: Context, phoneNum: String, code: String) {
            // The extras written here are read back by the lazy phoneNum, actionType and
            // verificationCode properties.
            val toSetPwdIntent = Intent(context, PasswordSetActivity::class.java)
            toSetPwdIntent.putExtra(KEY_TYPE, TYPE_REGISTER)
            toSetPwdIntent.putExtra(KEY_PHONE, phoneNum)
            toSetPwdIntent.putExtra(KEY_VERIFICATION_CODE, code)
            context.startActivity(toSetPwdIntent)
        }

        fun startResetPassword(context: Context, phoneNum: String, code: String) {
            val toSetPwdIntent = Intent(context, PasswordSetActivity::class.java)
            toSetPwdIntent.putExtra(KEY_TYPE, TYPE_RESET)
            toSetPwdIntent.putExtra(KEY_PHONE, phoneNum)
            toSetPwdIntent.putExtra(KEY_VERIFICATION_CODE, code)
            context.startActivity(toSetPwdIntent)
        }
    }

    private lateinit var binding: ActivityPasswordSetBinding

    /**
     * The !! throws if the activity is started without this extra; both start functions always put
     * it.
     */
    private val phoneNum by lazy { intent.getStringExtra(KEY_PHONE)!! }
    private val actionType by lazy { intent.getIntExtra(KEY_TYPE, 0) }
    private val verificationCode by lazy { intent.getStringExtra(KEY_VERIFICATION_CODE)!! }

    /**
     * A type value other than the two constants matches neither check, so a confirm click with
     * matching passwords does nothing.
     */
    private val isRegister: Boolean
        get() = this.actionType == TYPE_REGISTER
    private val isResetPassword: Boolean
        get() = this.actionType == TYPE_RESET

    private val passwordSetVM: PasswordSetVM by lazy {
        ViewModelProvider(this)[PasswordSetVM::class.java]
    }
    /**
     * Read from the edit text on every access, so it always reflects the current input.
     */
    private val password
        get() = binding.apsPasswordEdt.text.toString()
    private val confirmPassword
        get() = binding.apsPasswordConfirmEdt.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUi()
        setObserver()
    }

    private fun setObserver() {
        // Every register result closes the dialog. Success opens the main screen, and a failure
        // shows a toast only when it is a BusinessException, so other exceptions pass without a
        // message.
        passwordSetVM.registerData.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                MainTabActivity.startMain(this)
            }
            it.exceptionOrNull()?.let {
                (it as? BusinessException)?.errorToast()
            }
        }
        // A true response resets app state through CloudApplication.resetAll. A false success
        // still shows the success toast and opens login.
        passwordSetVM.modifyPasswordData.observe(this) {
            if (it.isSuccess) {
                dismissLoadingDialog()
                // getOrNull is non-null here only because isSuccess was checked; a null success
                // value would throw at the !!.
                val response = it.getOrNull()!!
                if (response) {
                    CloudApplication.resetAll()
                }
                ToastUtils.show(R.string.modify_password_success)
                LoginActivity.start(this)
            }

            it.exceptionOrNull()?.let {
                dismissLoadingDialog()
                (it as? BusinessException)?.errorToast()
            }
        }
    }

    override fun getToolbar(): Toolbar = binding.apsToolbar

    private fun setupUi() {
        // Each listener checks its own new text plus the other field's current text, so the button
        // state stays right whichever field was edited last. It also clears any mismatch error.
        binding.apsPasswordEdt.afterTextChanged {
            binding.apsConfirmTv.isEnabled =
                it.length >= MIN_PASSWORD_LENGTH && confirmPassword.length >= MIN_PASSWORD_LENGTH
            binding.apsPwdConfirmEdtLyt.isErrorEnabled = false
        }
        binding.apsPasswordConfirmEdt.afterTextChanged {
            binding.apsConfirmTv.isEnabled =
                it.length >= MIN_PASSWORD_LENGTH && password.length >= MIN_PASSWORD_LENGTH
            binding.apsPwdConfirmEdtLyt.isErrorEnabled = false
        }

        binding.apsConfirmTv.setOnClickListener {
            // Only matching passwords send a request; otherwise the mismatch error is shown on the
            // confirm field's layout.
            if (password == confirmPassword) {
                if (this.isRegister) {
                    showLoadingDialog(R.string.register_ing)
                    passwordSetVM.startRegister(
                        phoneNum,
                        password,
                        verificationCode
                    )
                } else if (this.isResetPassword) {
                    showLoadingDialog(R.string.setting_password_ing)
                    passwordSetVM.modifyPassword(phoneNum, password, verificationCode)
                }
            } else {
                binding.apsPwdConfirmEdtLyt.error =
                    getString(R.string.error_set_password)
            }
        }

        binding.apsPasswordEdt.setPasswordIconClickListener()
        binding.apsPasswordConfirmEdt.setPasswordIconClickListener()
    }
}
