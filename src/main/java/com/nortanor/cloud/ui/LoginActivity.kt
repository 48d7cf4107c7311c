/*
 * Runs the login screen, which has two modes chosen by loginType: phone plus password, or phone
 * plus an SMS verification code. Tapping the login button validates the input locally and then
 * asks LoginVM whether the phone number exists. The checkPhoneExist observer then either opens the
 * code screen and starts a countdown, or calls loginByPassword. The loginResponseData observer
 * either opens the main screen or counts failed password attempts. The state shared between these
 * steps is loginType, errorTimes and countDownTimer, and a soft-keyboard listener slides the form
 * up so the controls stay visible.
 */
package com.nortanor.cloud.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityLoginBinding
import com.nortanor.cloud.databinding.DialogBottomForgotPwdBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.model.LoginVM
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import com.afollestad.materialdialogs.MaterialDialog

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity(), KeyboardUtils.OnSoftInputChangedListener {

    private lateinit var binding: ActivityLoginBinding

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same LoginVM and its
     * LiveData survive configuration changes.
     */
    private val mViewModel: LoginVM by lazy {
        ViewModelProvider(this)[LoginVM::class.java]
    }

    private val mScreenHeight by lazy {
        ScreenUtils.getScreenHeight()
    }
    /**
     * Extra gap in pixels kept between the mode-switch text and the top of the keyboard when the
     * form is shifted up.
     */
    private val mVisibleViewMarginHeight by lazy {
        SizeUtils.dp2px(40F)
    }

    /**
     * The dialog content is inflated only on first use, so the click listeners are attached once
     * and reused each time the dialog is shown.
     */
    private val forgotPwdDialogBinding by lazy {
        DialogBottomForgotPwdBinding.inflate(layoutInflater).also {
            it.dbfpForgotPwdTv.setOnClickListener {
                //忘记密码
                ForgotPwdActivity.start(this)
            }
            it.dbfpForgotPwdAndAccountTv.setOnClickListener {
                //忘记密码和账号
                RetrieveAccountActivity.start(this)
            }
            it.dbfpCancelTv.setOnClickListener { dismissDialog(mForgotPwdDialog) }
        }
    }
    private val mForgotPwdDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(this, forgotPwdDialogBinding.root, this)
    }

    /**
     * Turns the shared tip dialog into the "too many failed logins" prompt: its cancel button
     * becomes a blue forgot-password link, and only the confirm button closes the dialog.
     */
    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.dstContentTv.text = getString(R.string.error_login)
        binging.dstCancelTv.also {
            it.setTextColor(ContextCompat.getColor(it.context, R.color.blue_main_color))
            it.text = getString(R.string.forgot_password)
            it.setOnClickListener {
                //登录失败
                ForgotPwdActivity.start(this)
            }
        }

        binging.dstConfirmTv.also {
            it.setTextColor(ContextCompat.getColor(it.context, R.color.black_nor))
            it.text = getString(R.string.dialog_confirm_text)
            it.setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
    }

    //登录类型 0：密码 1：验证码
    private var loginType = 0
    private fun isPasswordType() = loginType == TYPE_PASS_WORD
    fun isVerificationCodeType() = loginType == TYPE_VERIFICATION_CODE

    /**
     * Counts HTTP 400 password rejections since the last time the tip dialog was shown; loginFail
     * increments and resets it.
     */
    private var errorTimes = 0

    /**
     * PASSWORD_LIMIT is inclusive, so a password of 8 or 20 characters passes and one of 7 or 21
     * fails.
     */
    private fun isValidPassword(): Boolean {
        val length = getPassword().length
        return length in PASSWORD_LIMIT
    }

    private fun isValidPhoneNum(): Boolean {
        return getPhoneNum().isNotEmpty()
    }

    private fun getPhoneNum(): String {
        return binding.alPhoneEdt.text.toString()
    }

    private fun getPassword(): String {
        return binding.alPasswordEdt.text.toString()
    }

    private fun errorPassword(@StringRes errorRes: Int) {
        binding.alPwdEdtLyt.error = getString(errorRes)
    }

    private fun errorPhone(@StringRes errorRes: Int) {
        binding.alPhoneEdtLyt.error = getString(errorRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        KeyboardUtils.registerSoftInputChangedListener(this, this)
        setupUi()
        setObserve()
    }

    private fun setObserve() {
        // The phone check runs in both modes; its result decides what happens next based on the
        // loginType at the time the answer arrives.
        mViewModel.checkPhoneExist.observe(this, Observer { result ->
            if (result.isSuccess) {
                if (isVerificationCodeType()) {
                    //获取验证码
                    VerificationCodeActivity.startLogin(this, getPhoneNum(), requestVCodeLauncher)
                    startCountDown()
                    dismissLoadingDialog()
                } else if (isPasswordType()) {
                    mViewModel.loginByPassword(getPhoneNum(), getPassword())
                }
            }
            // Any failure of the phone check is shown to the user as an error on the phone field.
            if (result.exceptionOrNull() != null) {
                //手机号不存在
                dismissLoadingDialog()
                errorPhone(R.string.error_phone_response)
            }
        })
        // The loading dialog is dismissed before branching, so it closes on success and on both
        // kinds of failure.
        mViewModel.loginResponseData.observe(this, Observer { response ->
            dismissLoadingDialog()
            if (response.isSuccess) {
                MainTabActivity.startMain(this)
            } else {
                response.exceptionOrNull()?.let {
                    if (it is BusinessException) {
                        loginFail(it)
                    } else {
                        ToastUtils.showShort(R.string.error_login)
                    }
                }
            }
        })
    }

    /**
     * Only HTTP 400 counts as a wrong password. With three 400s in a row, the first two show the
     * inline password error, and the third resets the count to 0 and shows the tip dialog. Any
     * other code shows the exception's own toast.
     */
    private fun loginFail(result: BusinessException) {
        if (result.code == HttpURLConnection.HTTP_BAD_REQUEST) {
            errorTimes++
            if (errorTimes >= 3) {
                errorTimes = 0
                showSimpleTipDialog()
            } else {
                errorPassword(R.string.error_password)
            }
        } else {
            result.errorToast()
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires. The code screen can pass back the time left on
     * its countdown.
     */
    private val requestVCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            result.data?.getLongExtra("COUNT_DOWN_TIME", 0)?.let {
                if (it > 0) {
                    // startCountDown ignores this call while a timer is still running, so the
                    // returned time only takes effect after the earlier countdown has finished.
                    startCountDown(it)
                }
            }
        }
    }

    private fun setupUi() {
        binding.alContainer.setOnClickListener {
            hideSoftInput()
        }
        binding.alLoginTv.setOnClickListener {
            hideSoftInput()
            verifyPhoneLoginValid()
        }
        binding.alForgotPasswordTv.setOnClickListener {
            //忘记密码
            showDialog(mForgotPwdDialog)
        }
        binding.alRegisterTipTv.setOnClickListener {
            //注册手机账号
            RegisterActivity.startRegister(this)
        }
        binding.alRegisterNowTv.setOnClickListener {
            //立即注册
            RegisterActivity.startRegister(this)
        }
        // Flipping the mode goes through changeLoginTypeUi so that the visible fields and the
        // enabled state of the button follow the new type.
        binding.alLoginSwitchTv.setOnClickListener { //密码登录 验证码登录 切换
            loginType = if (isPasswordType()) {
                //密码登录
                TYPE_VERIFICATION_CODE
            } else {
                //验证码登录
                TYPE_PASS_WORD
            }
            changeLoginTypeUi()
        }
        EditTextCommonUtils.setClearIconClickListener(binding.alPhoneEdt)
        // Any edit to the phone field clears its error, shows the delete icon only while there is
        // text, and recomputes whether login is allowed.
        EditTextCommonUtils.afterTextChanged(binding.alPhoneEdt) {
            enableLogin()
            binding.alPhoneEdt.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0, if (it.isEmpty()) 0 else R.drawable.ic_edt_del, 0
            )
            binding.alPhoneEdtLyt.isErrorEnabled = false
        }
        binding.alPwdClearIv.setOnClickListener { binding.alPasswordEdt.setText("") }
        EditTextCommonUtils.setPasswordIconClickListener(binding.alPasswordEdt)
        // Password edits behave the same way, using a separate clear button instead of a compound
        // drawable.
        EditTextCommonUtils.afterTextChanged(binding.alPasswordEdt) {
            binding.alPwdClearIv.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.alPwdEdtLyt.isErrorEnabled = false
            enableLogin()
        }
    }

    /**
     * In code mode the button also stays disabled while a countdown is running, which stops a new
     * code from being requested before the timer ends.
     */
    private fun enableLogin() {
        if (isPasswordType()) {
            //密码登录
            binding.alLoginTv.isEnabled = !(getPhoneNum().isEmpty() || getPassword().isEmpty())
        } else {
            //验证码登录
            binding.alLoginTv.isEnabled = !(getPhoneNum().isEmpty() || countDownTimer != null)
        }
    }

    /**
     * Only password mode shows the loading dialog and checks the length locally; code mode sends
     * the phone check straight away.
     */
    private fun verifyPhoneLoginValid() {
        if (isValidPhoneNum()) {
            if (isPasswordType()) {
                if (isValidPassword()) {
                    showLoadingDialog(R.string.title_login_ing)
                    mViewModel.checkPhoneValid(getPhoneNum())
                } else {
                    //密码错误
                    errorPassword(R.string.error_password_limit)
                }
            } else {
                mViewModel.checkPhoneValid(getPhoneNum())
            }
        } else {
            errorPhone(R.string.empty_phone_tip)
        }
    }

    /**
     * Shows or hides the four password-only views and swaps the button texts and top margin, then
     * calls enableLogin because the enabling rule depends on the mode.
     */
    private fun changeLoginTypeUi() {
        var passwordViewVisibility: Int
        var switchTxtResId: Int
        var loginTxtResId: Int
        var loginTxtMargin: Int
        if (isPasswordType()) {
            //密码登录
            passwordViewVisibility = View.VISIBLE
            switchTxtResId = R.string.verification_code_login
            loginTxtResId = R.string.text_login
            loginTxtMargin = resources.getDimension(R.dimen.login_btn_margin_top).toInt()
        } else {
            passwordViewVisibility = View.GONE
            switchTxtResId = R.string.password_login
            loginTxtResId = R.string.get_verification_code
            loginTxtMargin = resources.getDimension(R.dimen.get_verification_code_margin_top).toInt()
        }
        binding.alPasswordTipTv.visibility = passwordViewVisibility
        binding.alPasswordEdt.visibility = passwordViewVisibility
        binding.alPwdClearIv.visibility = passwordViewVisibility
        binding.alForgotPasswordTv.visibility = passwordViewVisibility
        binding.alLoginSwitchTv.setText(switchTxtResId)
        binding.alLoginTv.setText(loginTxtResId)
        (binding.alLoginTv.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.topMargin = loginTxtMargin
        }

        enableLogin()
    }

    companion object {
        private const val TYPE_PASS_WORD = 0
        private const val TYPE_VERIFICATION_CODE = 1

        private val PASSWORD_LIMIT = 8..20
        const val PHONE_NUM_LIMIT = 11

        private const val TAG = "LoginActivity"

        /**
         * Starts the login screen, then finishes every activity in ActivityUtils' list that is not
         * a LoginActivity, which leaves the login screen as the only page.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            //关闭上一个页面
            val activityList = ActivityUtils.getActivityList()
            if (activityList.isNotEmpty()) {
                activityList.forEach {
                    if (it !is LoginActivity) {
                        LogUtils.dTag(TAG, "=========$it  finish")
                        it.finish()
                    }
                }
            }
        }

        /**
         * The NEW_TASK and CLEAR_TASK flags clear the existing task and start the login screen as
         * the root of a new one.
         */
        fun restart(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    /**
     * A non-null value means a countdown is running; onFinish sets it back to null, and
     * enableLogin and startCountDown both check it.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps pending ticks from updating the binding after the activity is
        // gone.
        countDownTimer?.cancel()
    }

    /**
     * The default is 60 seconds, ticking once per second. For example, a tick with 45,500 ms left
     * shows 45 in the countdown text. Ticks change the button only in code mode, but onFinish
     * re-enables it in either mode.
     */
    private fun startCountDown(time: Long = 60 * 1000L) {
        if (countDownTimer == null) {
            binding.alLoginTv.isEnabled = false
            countDownTimer = object : CountDownTimer(time, 1000L) {
                override fun onFinish() {
                    binding.alLoginTv.also {
                        it.isEnabled = true
                        if (isVerificationCodeType()) {
                            it.setText(R.string.get_verification_code)
                        }
                    }
                    countDownTimer = null
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (isVerificationCodeType()) {
                        //验证码登录
                        val second = millisUntilFinished / 1000
                        binding.alLoginTv.also {
                            it.isEnabled = false
                            it.text = getString(R.string.verification_code_count_down, second)
                        }
                    }
                }
            }.start()
        }
    }

    /**
     * The height argument is the keyboard height, and 0 means the keyboard is hidden. For example,
     * with a 2000 px screen, an 800 px keyboard, the switch text at y=1300 with a height of 50,
     * and a 120 px margin, the bottom is at 1470. That gives 1470 - (2000 - 800) = 270, so the
     * form slides up 270 px.
     */
    override fun onSoftInputChanged(height: Int) {
        val editContainerTop = binding.alLoginContent.y

        val loginSwitchTxtY = binding.alLoginSwitchTv.y

        val loginSwitchTxtBottom =
            loginSwitchTxtY + binding.alLoginSwitchTv.height + mVisibleViewMarginHeight
        if (height > 0) {
            //弹出键盘
            val transY = loginSwitchTxtBottom - (mScreenHeight - height)
            // The shift starts only when the content's y is exactly 0, so repeated keyboard
            // callbacks while the form is already shifted do not add another offset.
            if (transY > 0 && editContainerTop == 0f) {
                //过滤重复
                transY(0f, -transY)
            }
        } else {
            // When the keyboard hides, a negative y means the form is still shifted, so it is
            // animated back from there to 0.
            if (editContainerTop < 0) {
                transY(editContainerTop, 0f)
            }
        }
    }

    /**
     * Animates translationY over 300 ms with ease-in-out, so the layout position of the content is
     * unchanged and only its drawn offset moves.
     */
    private fun transY(from: Float, to: Float) {
        val objectAnimator =
            ObjectAnimator.ofFloat(binding.alLoginContent, "translationY", from, to)
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        // 执行动画
        objectAnimator.duration = 300
        objectAnimator.start()
    }

    override fun openBackPressConfirm(): Boolean {
        return true
    }
}
