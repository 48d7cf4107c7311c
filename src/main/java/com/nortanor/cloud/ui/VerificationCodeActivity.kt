/*
 * Requests a verification code for the phone number passed in the intent, lets the user enter it,
 * checks it through VerificationCodeVM and then acts on the action type. Callers open it with one
 * of the companion starters. onCreate sends the first code and subscribes to three observable
 * results: send, check and login. A successful send starts a 60-second countdown on the resend
 * button. A successful check either opens PasswordSetActivity (register, forgot password) or
 * starts a code login that opens the main tabs, and a login launch returns the remaining countdown
 * seconds when the screen finishes.
 */
package com.nortanor.cloud.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityVerificationCodeBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.model.VerificationCodeVM
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class VerificationCodeActivity : Hilt_VerificationCodeActivity() {

    companion object {
        private const val TAG = "VerificationCodeActivity"
        private const val KEY_PHONE = "KEY_PHONE"
        const val KEY_ACTION_TYPE = "KEY_ACTION_TYPE"

        private const val TYPE_LOGIN = 0
        private const val TYPE_REGISTER = 1
        private const val TYPE_FORGOT_PASSWORD = 2

        /**
         * Result extra key that finish fills for login launches. It holds the whole seconds left
         * at the last countdown tick.
         */
        const val COUNT_DOWN_TIME = "COUNT_DOWN_TIME"

        /**
         * Only the login entry uses a result launcher, so only that caller receives the
         * COUNT_DOWN_TIME result set in finish.
         */
        fun startLogin(context: Context, phone: String, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, VerificationCodeActivity::class.java).apply {
                putExtra(KEY_PHONE, phone)
                putExtra(KEY_ACTION_TYPE, TYPE_LOGIN)
            }
            launcher.launch(intent)
        }

        fun startRegister(context: Context, phone: String) {
            context.startActivity(Intent(context, VerificationCodeActivity::class.java).apply {
                putExtra(KEY_PHONE, phone)
                putExtra(KEY_ACTION_TYPE, TYPE_REGISTER)
            })
        }

        fun startForgetPassword(context: Context, phone: String) {
            context.startActivity(Intent(context, VerificationCodeActivity::class.java).apply {
                putExtra(KEY_PHONE, phone)
                putExtra(KEY_ACTION_TYPE, TYPE_FORGOT_PASSWORD)
            })
        }
    }

    private val mViewModel by lazy {
        ViewModelProvider(this)[VerificationCodeVM::class.java]
    }

    private val phoneNum by lazy {
        // Every starter puts this extra, so launching the screen any other way makes the first
        // access throw. startSendCode also needs at least 8 characters here.
        intent.getStringExtra(KEY_PHONE)!!
    }

    private val actionType by lazy {
        // A missing extra falls back to login.
        intent.getIntExtra(KEY_ACTION_TYPE, TYPE_LOGIN)
    }

    /**
     * Reads the field when called. After a successful check, the code passed on is whatever the
     * field holds at that moment.
     */
    private val verificationCode: String
        get() = binding.avcVerifyEdt.getContent()

    private val isRegister: Boolean
        get() = actionType == TYPE_REGISTER

    private val isLogin: Boolean
        get() = actionType == TYPE_LOGIN

    private val isForgetPassword: Boolean
        get() = actionType == TYPE_FORGOT_PASSWORD

    /**
     * Updated only by onTick and never reset by onFinish, so after a full countdown it keeps the
     * last tick's value. It stays 0 if no countdown has run.
     */
    private var countDownTime: Long = 0

    /**
     * Content of the single-button dialog that the send observer shows when the send-limit error
     * arrives.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.dsbContentTv.text = getString(R.string.error_get_verification_code_max)
        binging.dsbConfirmTv.let { tv ->
            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.blue_main_color))
            tv.text = getString(R.string.dialog_confirm_text)
            tv.setOnClickListener {
                dismissSingleTipDialog()
            }
        }
    }

    private lateinit var binding: ActivityVerificationCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.avcToolbar.apply {
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                finish()
            }
        }
        binding.avcCountDownTv.setOnClickListener {
            startSendCode()
        }
        // The loading dialog shown here stays up until the check observer fails or routes, or
        // until the login result arrives.
        binding.avcVerifyEdt.setInputCompleteListener {
            if (isRegister || isForgetPassword || isLogin) {
                showLoadingDialog(R.string.check_verification_code)
                mViewModel.checkVerificationCode(phoneNum, it)
            }
        }
        // Runs on every creation of the activity, including recreation, so each one requests a new
        // code.
        startSendCode()
        setObserve()
    }

    private fun setObserve() {
        mViewModel.verificationCodeData.observe(this) { result ->
            if (result.isSuccess) {
                startCountDown()
                ToastUtils.show(R.string.verification_code_send_success)
            }
            result.exceptionOrNull()?.let { e ->
                binding.avcCountDownTv.isEnabled = true
                if (e is BusinessException) {
                    if (e.isVerificationCodeMax) {
                        showSingleTipDialog()
                    } else {
                        e.errorToast()
                    }
                }
            }
        }
        // Handles the code-check result and routes it by action type.
        mViewModel.checkVerificationCodeData.observe(this) { result ->
            LogUtils.dTag(TAG,"checkVerificationCodeData actionType:$actionType")
            if (result.isSuccess) {
                result.getOrThrow().let {
                    when {
                        isRegister -> {
                            dismissLoadingDialog()
                            PasswordSetActivity.startRegister(
                                this,
                                phoneNum, verificationCode
                            )
                            // finish adds no result here because the action type is not login.
                            finish()
                        }

                        isForgetPassword -> {
                            dismissLoadingDialog()
                            PasswordSetActivity.startResetPassword(
                                this,
                                phoneNum, verificationCode
                            )
                            finish()
                        }

                        else -> {
                            if (isLogin) {
                                // The loading dialog is left open here and is dismissed by the
                                // loginResponseData observer.
                                mViewModel.verificationCodeLogin(phoneNum, verificationCode)
                            }
                        }
                    }
                }
            }
            // A failure closes the loading dialog; only a BusinessException shows a toast.
            result.exceptionOrNull()?.let { e ->
                dismissLoadingDialog()
                (e as? BusinessException)?.errorToast()
            }
        }
        // On success this opens the main tabs but does not finish this activity.
        mViewModel.loginResponseData.observe(this) { result ->
            dismissLoadingDialog()
            if (result.isSuccess) {
                result.getOrThrow().let {
                    MainTabActivity.startMain(this)
                }
            }
            result.exceptionOrNull()?.let {
                if (it is BusinessException) {
                    it.errorToast()
                }
            }
        }
    }

    private fun startSendCode() {
        mViewModel.sendVerificationCode(phoneNum)
        // Mask the middle digits of the phone number for display
        val phoneStr = phoneNum.replaceRange(3, 8, "*****")
        binding.avcTipTv.text =
            getString(R.string.verification_code_send_to_phone, phoneStr)
        // The resend button stays disabled until the send result arrives. Success starts the
        // countdown, and a failure enables it again.
        binding.avcCountDownTv.let {
            it.isEnabled = false
            it.setText(R.string.verification_code_re_get)
        }
    }

    private fun startCountDown() {
        binding.avcCountDownTv.let {
            it.isEnabled = false
            val countDownTimer = object :
                CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val time = millisUntilFinished / 1000
                    countDownTime = time
                    it.text =
                        getString(R.string.verification_code_count_down, time)
                }

                override fun onFinish() {
                    it.isEnabled = true
                    it.setText(R.string.verification_code_re_get)
                }
            }
            countDownTimer.start()
            // Kept so that onDestroy can stop the timer.
            mCountDownTimer = countDownTimer
        }
    }

    private var mCountDownTimer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from writing to the views after the activity is destroyed.
        mCountDownTimer?.cancel()
    }

    override fun finish() {
        // Only login launches set a result, carrying the seconds left so the caller can keep its
        // own resend timer in step.
        if (isLogin) {
            Intent().apply {
                putExtra(COUNT_DOWN_TIME, countDownTime)
                setResult(Activity.RESULT_OK, this)
            }
        }
        super.finish()
    }
}
