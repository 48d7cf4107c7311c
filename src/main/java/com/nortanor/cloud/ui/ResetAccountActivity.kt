/*
 * Runs the phone-and-code step of an account reset, after the email step has supplied an address
 * and email code. `start` packs both into the launch intent. `onCreate` inflates the binding,
 * wires the field and button listeners, then subscribes to two result streams from
 * `VerificationCodeVM`. A get-code tap sends a code request. Success starts a countdown that keeps
 * the button locked, and failure unlocks it. A next tap checks both fields, shows a loading dialog
 * and asks the view model to verify the code. On success it opens `ResetAccountSubmitActivity`
 * with the email, email code, phone and code.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityResetAccountBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.model.VerificationCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * ClassName: ResetAccountActivity.kt
 * Description: 账号重置界面
 */
@AndroidEntryPoint(BaseActivity::class)
class ResetAccountActivity : Hilt_ResetAccountActivity() {
    companion object {
        private const val TAG = "ResetAccountActivity"
        private const val KEY_EMAIL_ADDRESS = "key_email_address"
        private const val KEY_EMAIL_CODE = "key_email_code"

        /**
         * Both values are non-null Strings, so an activity launched through here always has the
         * extras that the lazy reads below force-unwrap.
         */
        fun start(context: Context, email: String, emailCode: String) {
            val intent = Intent(context, ResetAccountActivity::class.java)
            intent.putExtra(KEY_EMAIL_ADDRESS, email)
            intent.putExtra(KEY_EMAIL_CODE, emailCode)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first use. If the activity is started without this extra, that first read throws.
     */
    private val email: String by lazy {
        intent.getStringExtra(KEY_EMAIL_ADDRESS)!!
    }
    private val emailCode: String by lazy {
        intent.getStringExtra(KEY_EMAIL_CODE)!!
    }

    private lateinit var binding: ActivityResetAccountBinding
    private var countDownTimer: CountDownTimer? = null

    override fun getToolbar(): Toolbar {
        return binding.araToolbar
    }

    /**
     * Read fresh from the field on every access, untrimmed, so a field holding only spaces still
     * counts as non-empty.
     */
    private val phoneNum get() = binding.araAccountEdt.text.toString()
    private val code get() = binding.araCodeEdt.text.toString()

    private val mViewModel: VerificationCodeVM by lazy {
        ViewModelProvider(this).get(VerificationCodeVM::class.java)
    }

    /**
     * Only checks for non-empty text. Length and digits are not checked here.
     */
    private fun isValidPhoneNum(): Boolean {
        return phoneNum.isNotEmpty()
    }

    private fun isValidCode(): Boolean {
        return code.isNotEmpty()
    }

    /**
     * The binding must be assigned before `setupUi` and `setObserve`, since both dereference the
     * lateinit field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUi()
        setObserve()
    }


    private fun setupUi() {
        binding.apply {
            with(EditTextCommonUtils) {
                araAccountEdt.let {
                    it.setClearIconClickListener()
                    it.afterTextChanged { text ->
                        enableNext()
                        // Passing 0 means no drawable, so the clear icon shows only while the
                        // field has text.
                        val drawable = if (text.isEmpty()) 0 else R.drawable.ic_edt_del
                        araAccountEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                        // Any edit clears an error previously set by `errorPhone`.
                        araAccountEdtLyt.isErrorEnabled = false
                    }
                }
                araCodeEdt.afterTextChanged {
                    enableNext()
                }
            }
            araGetCodeTv.setOnClickListener {
                if (phoneNum.isEmpty()) {
                    errorPhone(R.string.empty_phone_tip) //界面提示不能为空
                    return@setOnClickListener
                }

                if (isValidPhoneNum()) {
                    // Disabled before the request so repeated taps cannot send several codes. A
                    // failed send or the countdown's end enables it again.
                    enableGetCode(false)
                    araGetCodeTv.isEnabled = false
                    mViewModel.sendVerificationCode(phoneNum)
                } else {
                    errorPhone(R.string.empty_phone_tip)
                }
            }

            araNextTv.setOnClickListener {
                hideSoftInput()
                verifyAccountResetValid()
            }
        }
    }

    private fun setObserve() {
        // On success the code field gets focus and the countdown starts.
        mViewModel.verificationCodeData.observe(this) { result ->
            result.onSuccess { _ ->
                binding.apply {
                    araCodeEdt.requestFocus() // 聚焦
                    araCodeEdt.requestFocusFromTouch() // 触摸事件获取焦点
                }
                startCountDown()
                ToastUtils.show(R.string.verification_code_send_success)
            }
            // Every failure unlocks the get-code button. A business error for the send limit opens
            // the single-button dialog, other business errors show their own toast, and other
            // exceptions show nothing.
            result.exceptionOrNull()?.let {
                enableGetCode(true)
                if (it is BusinessException) {
                    if (it.isVerificationCodeMax()) {
                        showSingleTipDialog()
                    } else {
                        it.errorToast()
                    }
                }
            }
        }

        mViewModel.checkVerificationCodeData.observe(this) { result ->
            LogUtils.dTag(TAG, "checkVerificationCodeData result:$result")
            // Phone and code are read from the fields when the result arrives, not when next was
            // tapped.
            result.onSuccess { _ ->
                dismissLoadingDialog()
                // 跳转到账号重置提交界面
                ResetAccountSubmitActivity.start(this@ResetAccountActivity, email, emailCode, phoneNum, code)
            }
            // The loading dialog is dismissed on both paths so it never stays over the screen
            // after a reply.
            result.exceptionOrNull()?.let {
                dismissLoadingDialog()
                if (it is BusinessException) {
                    it.errorToast()
                }
            }
        }
    }

    /**
     * Fills the single-button dialog opened for the send limit. Its confirm button only dismisses
     * it.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.apply {
            dsbContentTv.text = getString(R.string.error_get_verification_code_max)
            dsbConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color)) // 设置文本颜色
                text = getString(R.string.dialog_confirm_text)
                setOnClickListener {
                    dismissSingleTipDialog()
                }
            }
        }
    }

    private fun enableNext() {
        // Next is enabled only while both fields are non-empty. It is re-evaluated after each edit
        // of either field.
        binding.araNextTv.isEnabled = isValidPhoneNum() and isValidCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to views after the activity is gone.
        countDownTimer?.cancel()
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps. If a timer is already running, the call does
     * nothing, so repeated successes cannot stack countdowns.
     */
    private fun startCountDown(time: Long = 60 * 1000) {
        if (countDownTimer == null) {
            enableGetCode(false)
            countDownTimer = object : CountDownTimer(time, 1000) {
                override fun onFinish() {
                    enableGetCode(true)
                    binding.apply {
                        araGetCodeTv.setText(R.string.get_verification_code)
                    }
                    // Clearing the field lets the next successful send start a new countdown.
                    countDownTimer = null
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, for example 42,700 ms left shows as 42.
                    val second = millisUntilFinished / 1000
                    // Re-locks the button on every tick, in case anything unlocked it while the
                    // countdown runs.
                    enableGetCode(false)
                    binding.apply {
                        araGetCodeTv.text = getString(R.string.verification_code_count_down, second)
                    }
                }
            }.also {
                it.start()
            }
        }
    }

    private fun enableGetCode(enable: Boolean) {
        binding.apply {
            araGetCodeTv.isEnabled = enable
        }
    }

    /**
     * 输入合理性检查
     * 1.手机号是否合法 2.验证码是否合法
     */
    private fun verifyAccountResetValid() {
        // The phone number is checked first, so only one field error is shown per tap.
        if (isValidPhoneNum()) {
            if (isValidCode()) {
                showLoadingDialog(R.string.title_code_checking)
                mViewModel.checkVerificationCode(phoneNum, code)
            } else {
                errorCode(R.string.error_code)
            }
        } else {
            errorPhone(R.string.empty_phone_tip)
        }
    }

    /**
     * Shows the message on the code field's layout. It stays until that layout's error is changed.
     */
    private fun errorCode(errorRes: Int) {
        binding.apply {
            araCodeEdtLyt.error = getString(errorRes)
        }
    }

    /**
     * Shows the message on the phone field's layout. Typing in the field clears it again.
     */
    private fun errorPhone(errorRes: Int) {
        binding.apply {
            araAccountEdtLyt.error = getString(errorRes)
        }
    }
}
