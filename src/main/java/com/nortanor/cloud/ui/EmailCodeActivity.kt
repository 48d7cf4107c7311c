/*
 * Lets the user enter a code mailed to the address passed in through start(). On creation it asks
 * EmailCodeVM to send the code, then reacts to two LiveData results. A successful send starts a
 * 60-second countdown that keeps the resend label disabled, and a successful check passes the
 * email and the entered code to ResetAccountActivity and closes this screen. Entering a complete
 * code triggers the check under a loading dialog, which either result branch dismisses.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityEmailCodeBinding
import com.nortanor.cloud.model.EmailCodeVM
import dagger.hilt.android.AndroidEntryPoint

/**
 *      desc    : 填写邮箱接收到的验证码
 */
@AndroidEntryPoint(BaseActivity::class)
class EmailCodeActivity : Hilt_EmailCodeActivity() {

    companion object {
        private const val TAG = "EmailCodeActivity"
        private const val KEY_EMAIL_ADDRESS = "key_email_address"

        // 组装 Intent 参数并启动页面
        fun start(context: Context, email: String) {
            context.startActivity(
                Intent(context, EmailCodeActivity::class.java).putExtra(KEY_EMAIL_ADDRESS, email)
            )
        }
    }


    private lateinit var binding: ActivityEmailCodeBinding

    // 从 Intent 中读取邮箱地址，首次使用时读取
    private val email by lazy { intent.getStringExtra(KEY_EMAIL_ADDRESS)!! }


    override fun getToolbar(): Toolbar = binding.aecToolbar

    /**
     * ViewModelProvider(this) scopes the view model to this activity; it is created lazily on
     * first access inside setObserve.
     */
    private val mViewModel: EmailCodeVM by lazy { ViewModelProvider(this)[EmailCodeVM::class.java] }


    // 倒计时剩余秒数
    private var countDownTime: Long = 0L

    // 持有倒计时对象，以便在 onDestroy() 中取消
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and every later method reads it, so inflation must come before
        // setupUi, setObserve and startSendCode.
        binding = ActivityEmailCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
        setObserve()
        // 进入页面后立即自动发送验证码
        startSendCode()
    }

    private fun setupUi() {
        // 用户点击重新获取时，再次发送验证码
        binding.aecCountDownTv.setOnClickListener { startSendCode() }
        // 验证码输入完整后，直接发起验证请求
        binding.aecVerifyEdt.setInputCompleteListener {
            showLoadingDialog(R.string.check_verification_code)
            // it is the completed code from the input view. The loading dialog shown here is
            // dismissed in both branches of the verifyCodeResponseData observer.
            mViewModel.checkEmailCode(email, it)
        }
    }


    private fun setObserve() {
        // 监听邮箱验证码发送结果，发送成功后启动倒计时并提示用户，失败时恢复按钮状态。
        mViewModel.sendEmailResponseData.observe(this) { result ->
            result.onSuccess {
                startCountDown()
                ToastUtils.show(R.string.email_code_send_success)
            }.onFailure {
                binding.aecCountDownTv.isEnabled = true
                // Failures that are not BusinessException only re-enable the label, with no
                // message.
                if (it is BusinessException) it.errorToast()
            }
        }

        // 监听验证码校验结果，校验通过后进入重置账户页面，校验失败时提示。
        mViewModel.verifyCodeResponseData.observe(this) { result ->
            result.onSuccess {
                // The code is read back from the input view, not from the result.
                val emailCode = binding.aecVerifyEdt.content
                LogUtils.dTag(TAG, "emailCode:$emailCode 邮箱验证码验证成功！！！")
                dismissLoadingDialog()
                // 把当前邮箱和验证码一并带到账户重置页
                ResetAccountActivity.start(this, email, emailCode)
                // Finishing removes this screen, so going back from the reset page does not return
                // here.
                finish()
            }.onFailure {
                dismissLoadingDialog()
                if (it is BusinessException) it.errorToast()
            }
        }
    }

    // 页面入口和重新获取按钮共用的发送逻辑
    private fun startSendCode() {
        mViewModel.sendEmail(email)
        // 提示文案中显示验证码发送到的邮箱地址
        binding.aecTipTv.text = getString(R.string.email_code_send_tip, email)
        // The label is disabled before the result arrives, so repeated taps cannot send again
        // while a request is pending. It becomes enabled again on a send failure or when the
        // countdown finishes.
        binding.aecCountDownTv.isEnabled = false
        binding.aecCountDownTv.setText(R.string.verification_code_re_get)
    }

    // 禁用按钮并开始 60 秒倒计时
    private fun startCountDown() {
        // 倒计时期间按钮保持禁用
        binding.aecCountDownTv.isEnabled = false

        // Total 60000 ms with a tick every 1000 ms. For example, a tick at 59400 ms left shows
        // 59400 / 1000 = 59 seconds, because of integer division.
        countDownTimer = object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // 将毫秒转换为秒后显示剩余倒计时
                countDownTime = millisUntilFinished / 1000
                binding.aecCountDownTv.text =
                    getString(R.string.verification_code_count_down, countDownTime)
            }

            override fun onFinish() {
                // 倒计时结束后恢复按钮可点击状态，允许用户重新获取验证码。
                binding.aecCountDownTv.isEnabled = true
                binding.aecCountDownTv.setText(R.string.verification_code_re_get)
            }
        }.apply {
            start()
        }
    }

    // 页面销毁时取消倒计时
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish callbacks from writing into binding after
        // the activity is destroyed.
        countDownTimer?.cancel()
    }
}
