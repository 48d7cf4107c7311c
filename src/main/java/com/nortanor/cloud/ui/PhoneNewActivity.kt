/*
 * Runs the change-phone-number screen, where the user enters a new phone number and a six-digit
 * code, and the old code from the launching intent is sent along with both. Tapping the get-code
 * button first asks the view model to check the number. A success result from that check shows a
 * "phone exists" toast, and a failure result sends a code. A successful send starts a 60-second
 * countdown that keeps the button disabled. Submitting calls upAccount, and on success the app
 * state is reset, the success screen opens and this screen finishes.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityPhoneNewBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.model.VerificationCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PhoneNewActivity : Hilt_PhoneNewActivity() {

    companion object {
        private val TAG = "PhoneNewActivity"
        private const val KEY_OLD_CODE = "key_old_code"
        /**
         * Lives in the companion object, so it outlasts this activity instance and lets a
         * recreated screen resume the countdown. A value of 0 means no countdown is pending.
         */
        private var mLastGetCodeTime = 0L

        fun start(context: Context, oldCode: String) {
            val intent = Intent(context, PhoneNewActivity::class.java)
            intent.putExtra(KEY_OLD_CODE, oldCode)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityPhoneNewBinding

    private val mViewModel: VerificationCodeVM by lazy {
        ViewModelProvider(this).get(VerificationCodeVM::class.java)
    }

    /**
     * Read on first use. The !! throws if the activity was started without the extra that start()
     * puts in.
     */
    private val oldCode: String by lazy { intent.getStringExtra(KEY_OLD_CODE)!! }

    private fun isValidPhone(): Boolean {
        val phone = getPhone()
        // Only checks that the field is not empty; the number's format is not checked here.
        return !phone.isNullOrEmpty()
    }

    private fun getPhone(): String {
        return binding.apnPhoneEdt.text.toString()
    }

    private fun getCode(): String {
        return binding.apnCodeEdt.text.toString()
    }

    private fun isValidCode(): Boolean {
        val code = getCode()
        // Needs exactly six characters, so "12345" keeps submit disabled.
        return code.isNotEmpty() && code.length == 6
    }

    fun enableGetCode(enable: Boolean) {
        binding.apnGetCodeTv.isEnabled = enable
    }

    private fun enableSubmit() {
        // Called after every text change in either field, so the submit button follows both
        // fields' current contents.
        binding.apnSubmitTv.isEnabled = isValidCode() && isValidPhone()
    }

    private fun errorPhone(errorRes: Int) {
        binding.apnPhoneEdtLyt.error = getString(errorRes)
    }

    private fun verifyPhoneLoginValid() {
        if (isValidPhone()) {
            // The loading dialog is dismissed by the upAccountData observer when the result
            // arrives.
            showLoadingDialog(R.string.setting_ing)
            mViewModel.upAccount(getPhone(), oldCode, getCode())
        } else {
            errorPhone(R.string.empty_phone_tip)
        }
    }

    override fun getToolbar(): Toolbar = binding.apnToolbar

    /**
     * Fills the single-button dialog shown when the server reports the code-send limit has been
     * reached.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.dsbContentTv.text = getString(R.string.error_get_verification_code_max)
        binging.dsbConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener {
                dismissSingleTipDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUi()
        setObserver()
    }

    private fun setupUi() {
        binding.run {
            apnSubmitTv.setOnClickListener {
                hideSoftInput()
                verifyPhoneLoginValid()
            }

            EditTextCommonUtils.setClearIconClickListener(apnPhoneEdt)
            EditTextCommonUtils.afterTextChanged(apnPhoneEdt) {
                enableSubmit()
                val drawableRes = if (it.isEmpty()) 0 else R.drawable.ic_edt_del
                apnPhoneEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
                // Clears any earlier phone error as soon as the user edits the field.
                apnPhoneEdtLyt.isErrorEnabled = false
            }


            apnGetCodeTv.setOnClickListener {
                if (getPhone().isEmpty()) {
                    errorPhone(R.string.empty_phone_tip)
                    return@setOnClickListener
                }
                if (isValidPhone()) {
                    mViewModel.checkPhoneValid(getPhone())
                } else {
                    errorPhone(R.string.empty_phone_tip)
                }
            }

            EditTextCommonUtils.afterTextChanged(apnCodeEdt) {
                enableSubmit()
            }
        }

        // Resumes a running countdown. For example, if a code was sent 45 s ago, 60000 + t − (t +
        // 45000) leaves 15000 ms, so the timer restarts at 15 s. After 60 s or more the value is 0
        // or less and nothing starts.
        if (mLastGetCodeTime > 0) {
            val remainingOpportunities = 60 * 1000 + mLastGetCodeTime - System.currentTimeMillis()
            if (remainingOpportunities > 0) {
                startCountDown(remainingOpportunities)
            }
        }
    }

    private fun getVerificationCode() {
        enableGetCode(false)
        binding.apnGetCodeTv.isEnabled = false
        mViewModel.sendVerificationCode(getPhone())
    }

    private fun setObserver() {
        // A successful send records the time and starts a full 60 s countdown. A failure
        // re-enables the button and shows the limit dialog or an error toast.
        mViewModel.verificationCodeData.observe(this) { result ->
            result.onSuccess {
                mLastGetCodeTime = System.currentTimeMillis()
                startCountDown(60 * 1000L)
                ToastUtils.show(R.string.verification_code_send_success)
                KeyboardUtils.showSoftInput(binding.apnCodeEdt)
            }
            result.onFailure { e ->
                enableGetCode(true)
                if (e is BusinessException) {
                    if (e.isVerificationCodeMax()) showSingleTipDialog() else e.errorToast()
                }
            }
        }
        mViewModel.upAccountData.observe(this) { result ->
            dismissLoadingDialog()
            result.onSuccess {
                //更换手机号成功, 跳转至新的手机登录
                CloudApplication.resetAll()
                PhoneModifySuccessActivity.start(this, getPhone())
                finish()
            }
            result.onFailure { e ->
                (e as? BusinessException)?.errorToast()
            }
        }
        //手机号检测结果
        mViewModel.checkPhoneExist.observe(this) { result ->
            dismissLoadingDialog()
            // A success means the number is already registered, so no code is sent.
            result.onSuccess {
                ToastUtils.show(R.string.phone_exist)
            }
            result.onFailure {
                // A failed check is the path that actually sends the code.
                getVerificationCode()
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick from writing to the views after the screen is gone.
        if (countDownTimer != null) countDownTimer!!.cancel()
    }

    private fun startCountDown(countDownTime: Long) {
        // While a timer is running, further calls are ignored, so two countdowns never run at
        // once.
        if (countDownTimer == null) { // 倒计时还没开始
            enableGetCode(false)
            countDownTimer = object : CountDownTimer(countDownTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so 14999 ms shows as "14s".
                    val second = millisUntilFinished / 1000
                    enableGetCode(false)
                    binding.apnGetCodeTv.text = "${second}s"
                }

                override fun onFinish() {
                    enableGetCode(true)
                    binding.apnGetCodeTv.text = "${getString(R.string.get_verification_code)}"
                    // Clearing both fields lets the next send start a fresh timer and stops a
                    // recreated screen from resuming.
                    mLastGetCodeTime = 0L
                    countDownTimer = null
                }
            }.start()
        }
    }

}
