/*
 * Lets the user confirm the logged-in phone number with a verification code before moving to the
 * new-number screen. Clicks call the view model, and setObserver reacts to its two results: a sent
 * code starts a one-minute countdown that disables the resend button, and an accepted code opens
 * the next screen and closes this one. The companion timestamp mLastGetCodeTime outlives the
 * activity, so reopening the screen resumes the remaining countdown. Keyboard height changes slide
 * the content up and shrink the icon so the input stays visible.
 */
package com.nortanor.cloud.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityPhoneModifyBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.model.VerificationCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils.afterTextChanged
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PhoneModifyActivity :
    Hilt_PhoneModifyActivity(),
    KeyboardUtils.OnSoftInputChangedListener {

    companion object {

        private const val TAG = "PhoneModifyActivity"

        private const val ANIMATION_DURATION = 300L

        fun start(context: Context) {
            val intent = Intent(context, PhoneModifyActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Lives in the companion, so it persists in the process after this activity finishes; 0
         * means no countdown is pending. It is set when a code is sent and cleared when the
         * countdown ends or the code is accepted.
         */
        var mLastGetCodeTime = 0L
        const val DEFAULT_COUNT_DOWN_TIME = 60 * 1000L

    }

    override fun getToolbar(): Toolbar = binding.apmToolbar

    /**
     * Fills the single-button dialog shown when a send request fails with the maximum-count error;
     * its confirm button only dismisses it.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.dsbContentTv.text = getString(R.string.error_get_verification_code_max)
        //确定
        binging.dsbConfirmTv.apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_main_color
                )
            )
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener {
                dismissSingleTipDialog()
            }
        }
    }

    private val mViewModel: VerificationCodeVM by lazy {
        ViewModelProvider(this)[VerificationCodeVM::class.java]
    }

    /**
     * Used with the keyboard height in onSoftInputChanged to work out how much screen stays
     * visible.
     */
    private val mScreenHeight by lazy {
        ScreenUtils.getScreenHeight()
    }

    /**
     *如果软键盘弹出，输入框距离底部的距离
     */
    private val mVisibleViewMarginHeight by lazy {
        SizeUtils.dp2px(40f)
    }

    private lateinit var binding: ActivityPhoneModifyBinding

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keyboard height changes arrive in onSoftInputChanged.
        KeyboardUtils.registerSoftInputChangedListener(this, this)
        setupUi()
        setObserver()
    }

    /**
     * 设置UI
     */
    private fun setupUi() {

        binding.apmPhoneInfoTv.text =
            getString(R.string.phone_num_info, CloudApplication.getLoginPhone())

        //下一步
        binding.apmNextTv.setOnClickListener {
            mViewModel.checkVerificationCode(CloudApplication.getLoginPhone(), getCode())
        }

        //ApmCodeEdt
        binding.apmCodeEdt.afterTextChanged {
            enableNext()
        }

        //GetCodeTv
        binding.apmGetCodeTv.setOnClickListener {
            mViewModel.sendVerificationCode(CloudApplication.getLoginPhone())
        }

        //获取验证码限制为1min 一次
        if (mLastGetCodeTime > 0) {
            val currentTimeMillis = System.currentTimeMillis()
            val target = mLastGetCodeTime + DEFAULT_COUNT_DOWN_TIME
            val cutItem = target - currentTimeMillis
            if (cutItem > 0) startCountDown(cutItem)
        }
    }

    private fun setObserver() {
        mViewModel.run {
            verificationCodeData.observe(this@PhoneModifyActivity) { result ->
                if (result.isSuccess) {


                    // The timestamp is recorded here so that a later visit to this screen can
                    // resume the countdown.
                    mLastGetCodeTime = System.currentTimeMillis()

                    startCountDown(DEFAULT_COUNT_DOWN_TIME)
                    //弹出toast提示验证码发送成功
                    ToastUtils.show(R.string.verification_code_send_success)
                    KeyboardUtils.showSoftInput(binding.apmCodeEdt)
                }

                result.exceptionOrNull()?.let { e ->
                    if (e is BusinessException) {
                        // Makes resend available again after a failed request.
                        enableGetCode(true)
                        if (e.isVerificationCodeMax()) showSingleTipDialog() else e.errorToast()

                    }

                }
            }

            checkVerificationCodeData.observe(this@PhoneModifyActivity) { result ->
                if (result.isSuccess) {
                    val it = result.getOrNull()


                    // Clearing the timestamp means the next visit starts with no countdown.
                    mLastGetCodeTime = 0L

                    //跳转到修改手机号界面
                    PhoneNewActivity.start(this@PhoneModifyActivity, getCode())

                    // Finishing means that going back from the new-number screen skips this one.
                    finish()

                    LogUtils.dTag(TAG, "checkVerificationCodeData it:$it")
                }

                result.exceptionOrNull()?.let { e ->
                    dismissLoadingDialog()
                    if (e is BusinessException) e.errorToast()

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     *开始倒计时
     * @param countDownTime: 毫秒
     */
    private fun startCountDown(countDownTime: Long) {
        // A second call while a timer runs does nothing; onFinish resets the field to null, so at
        // most one countdown runs at a time.
        if (countDownTimer == null) {
            enableGetCode(false)
            countDownTimer = object : CountDownTimer(countDownTime, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates: 60 000 ms left shows 60s and 59 999 ms shows
                    // 59s.
                    val countDownSecond = (millisUntilFinished / 1000).toInt()
                    enableGetCode(false)
                    binding.apmGetCodeTv.text = "${countDownSecond}s"
                }

                override fun onFinish() {
                    enableGetCode(true)
                    binding.apmGetCodeTv.text = getString(R.string.get_verification_code)

                    mLastGetCodeTime = 0L
                    countDownTimer = null

                }
            }.also {
                it.start()
            }
        }
    }

    private fun getCode() = binding.apmCodeEdt.text.toString()

    private fun isValidCode(): Boolean {
        val code = getCode()
        // Next is enabled only when the input has exactly six characters, whatever they are.
        return code.isNotEmpty() && code.length == 6
    }

    private fun enableGetCode(enable: Boolean) {
        binding.apmGetCodeTv.isEnabled = enable
    }

    private fun enableNext() {
        binding.apmNextTv.isEnabled = isValidCode()
    }

    override fun onSoftInputChanged(height: Int) {

        //内容区域位移距离
        val translationY = binding.apmInfoContainer.translationY

        // Acts only on a transition: the keyboard opening while the content is at rest, or closing
        // while it is shifted; any other event returns early.
        val toY: Float = if (height > 0 && translationY == 0.0F) {
            //软键盘弹出时
            val y = binding.apmInfoContainer.y
            val totalHeight = y + binding.apmInfoContainer.height + mVisibleViewMarginHeight
            // Example: container top 900 px, height 600, margin 120 px gives a bottom of 1620; a
            // 2400 px screen with a 1000 px keyboard leaves 1400 visible, so the content moves up
            // 220 px.
            val toY = totalHeight.minus(mScreenHeight - height)
            -toY
        } else if (height == 0 && translationY != 0.0F) {
            //软键盘收起
            0F
        } else {
            //都不进行
            return
        }
        // When the keyboard opens, the icon shrinks from 1 to 0.8 and moves with the content; when
        // it closes, both go back to normal, starting from the current offset.
        animationIcon(if (height == 0) translationY else 0f, toY, if (height == 0) 0.8f else 1f, if (height == 0) 1f else 0.8f)
        transContentY(if (height == 0) translationY else 0f, toY)
    }


    /**
     * Animates the content container's translationY between the two offsets, so layout positions
     * stay unchanged.
     */
    private fun transContentY(fromY: Float, toY: Float) {
        ObjectAnimator.ofFloat(
            binding.apmInfoContainer, "translationY",
            fromY, toY
        ).apply {
            duration = ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun animationIcon(fromY: Float, toY: Float, fromScale: Float, toScale: Float) {

        val view = binding.apmPhoneIconIv
        // 设置缩放中心点为底部中心
        view.pivotX = view.width / 2f
        // With the pivot at the bottom edge, the scale change keeps the icon's base in place while
        // its top shrinks.
        view.pivotY = view.height.toFloat()

        val animatorSet = AnimatorSet()

        val animTransY = ObjectAnimator.ofFloat(
            view,
            "translationY",
            fromY,
            toY
        )

        //缩放
        val animScaleX = ObjectAnimator.ofFloat(
            view,
            "scaleX",
            fromScale,
            toScale
        )
        val animScaleY = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            fromScale,
            toScale
        )

        // The move and both scale changes run together over the same duration.
        animatorSet.play(animTransY).with(animScaleX).with(animScaleY)

        animatorSet.duration = ANIMATION_DURATION
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

}
