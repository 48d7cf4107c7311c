package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityEmailBindBinding
import com.nortanor.cloud.databinding.DialogCodeKeyboardBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.model.EmailCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class EmailBindActivity : Hilt_EmailBindActivity(), KeyboardView.OnKeyboardActionListener {

    private lateinit var binding: ActivityEmailBindBinding

    /**
     * Created on first access, which happens in setObserver during onCreate. The ViewModel is
     * scoped to this activity, so its LiveData survives configuration changes for as long as the
     * activity does.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[EmailCodeVM::class.java]
    }

    /**
     * Holds the timer started by startCountDown. Each call replaces the reference, and onDestroy
     * cancels whichever timer is held last.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Written on every tick with the whole seconds left, for example 42 when 42_700 ms remain.
     */
    private var countDownTime: Long = 0

    // Address of the request in flight, and the address the last delivered code was sent to.
    private var pendingEmail: String = ""

    /**
     * Copied from pendingEmail only when a send succeeds, so a failed request never changes the
     * address the code is bound to.
     */
    private var sentEmail: String = ""

    /**
     * Must not be read before inflateMenu in setupUi. Until the menu is inflated, findItem has no
     * item to return.
     */
    private val completedMenuItem by lazy {
        binding.aebToolbar.menu.findItem(R.id.mtc_action_completed)
    }

    /**
     * Built on first use. sendEmailAction and startCountDown write into its views, so it can be
     * inflated before the dialog is ever shown. mCodeKeyboardDialog hosts its root view.
     */
    private val _dialogCodeKeyboard by lazy {
        DialogCodeKeyboardBinding.inflate(layoutInflater).apply {
            dckKeyboard.setOnKeyboardActionListener(this@EmailBindActivity)
            dckKeyboard.keyboard = Keyboard(this@EmailBindActivity, R.xml.kb_pwd)
            // Consume clicks so the system keyboard is not shown; input comes from dckKeyboard
            dckVerifyEdt.setOnClickListener {
            }
            // Resend is disabled while the countdown runs and enabled again in onFinish. It goes
            // through the same validation and request path as the main send button.
            dckResendTv.setOnClickListener {
                dismissLoadingDialog()
                sendEmailAction()
            }
            dckCloseTv.setOnClickListener {
                dismissKeyboardDialog()
            }
        }
    }

    /**
     * A bottom sheet that an outside touch cannot dismiss, so it only closes by the close text, a
     * completed code, or a dismissal from code. Its lifecycle is tied to this activity.
     */
    private val mCodeKeyboardDialog by lazy {
        MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            cornerRadius(res = R.dimen.bottom_dialog_corner)
            cancelOnTouchOutside(false)
            customView(
                view = _dialogCodeKeyboard.root,
                scrollable = true,
                noVerticalPadding = true,
                horizontalPadding = false
            )
            lifecycleOwner(this@EmailBindActivity)
        }
    }

    override fun getToolbar(): Toolbar = binding.aebToolbar

    private fun errorEmail(errorRes:Int) {
        binding.aebEmailEdtLyt.error = getString(errorRes)
    }

    /**
     * Checks the raw field text without trimming, so surrounding spaces make the address invalid.
     */
    private fun isValidEmail(): Boolean {
        return RegexUtils.isEmail(getEmail())
    }

    private fun getEmail(): String {
        return binding.aebEmailEdt.text.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailBindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
        setObserver()
    }

    private fun setupUi() {
        val emailEdt = binding.aebEmailEdt
        EditTextCommonUtils.setClearIconClickListener(emailEdt)
        // Runs on every edit. It shows the clear icon only when the text is non-empty and removes
        // any error shown on the layout.
        EditTextCommonUtils.afterTextChanged(binding.aebEmailEdt) {
            setEditTextDrawable(it)
            binding.aebEmailEdtLyt.isErrorEnabled = false
        }

        binding.aebToolbar.apply {
            inflateMenu(R.menu.menu_text_completed)
            setToolbarActionText(R.string.operate_completed)
            // The single menu item acts as a two-state toggle, chosen by its title. The
            // "completed" title sends the code. Any other title, which is "edit" once
            // startCountDown has run, unlocks the address field so it can be changed. toString
            // drops the span colour, so the plain string comparison still matches.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.mtc_action_completed) {
                    if (completedMenuItem.title.toString() == getString(R.string.operate_completed)) {
                        sendEmailAction()
                    } else {
                        binding.aebEmailEdt.apply {
                            isEnabled = true
                            setEditTextDrawable(text.toString())
                            requestFocus()
                            requestFocusFromTouch()
                        }
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }

        binding.aebSendEmailTv.setOnClickListener {
            sendEmailAction()
        }

        binding.aebEnterCodeTv.setOnClickListener {
            showKeyboardDialog()
        }
    }

    private fun setEditTextDrawable(it: String) {
        // Only the end drawable varies, and 0 means no drawable. Passing "" hides the clear icon,
        // which is used when the field is locked.
        val drawableEnd = if (it.isEmpty()) 0 else R.drawable.ic_edt_del
        val drawableStart = 0
        val drawableTop = 0
        val drawableBottom = 0

        binding.aebEmailEdt.setCompoundDrawablesWithIntrinsicBounds(
            drawableStart,
            drawableTop,
            drawableEnd,
            drawableBottom
        )
    }

    private fun setToolbarActionText(@StringRes stringRes: Int) {
        val color = ContextCompat.getColor(this, R.color.blue_main_color)
        val builder = SpanUtils()
            .append(getString(stringRes))
            .setForegroundColor(color)
            .create()
        completedMenuItem.title = builder
    }

    /**
     * On a valid address, the order is: show the loading dialog, record pendingEmail, fire the
     * request, set the keyboard tip text, then lock the field. On an invalid address, only a toast
     * is shown and no state changes.
     */
    private fun sendEmailAction() {
        if (isValidEmail()) {
            showLoadingDialog(R.string.send_ing)
            pendingEmail = getEmail()
            mViewModel.sendEmail(email = pendingEmail)
            _dialogCodeKeyboard.dckSendTipTv.text = getString(R.string.email_code_send_tip, getEmail())
            binding.aebEmailEdt.isEnabled = false
            setEditTextDrawable("")
        } else {
            ToastUtils.show(R.string.error_email)
        }
    }

    private fun setObserver() {
        with(mViewModel) {
            // On success, sentEmail is set, the countdown starts, and the tip dialog opens. The
            // tip's confirm button leads on to the code keyboard.
            sendEmailResponseData.observe(this@EmailBindActivity) { result ->
                result.onSuccess {
                    dismissLoadingDialog()
                    sentEmail = pendingEmail
                    startCountDown()
                    showSingleTipDialog()
                }
                result.onFailure {
                    dismissLoadingDialog()
                    // On failure, only the send button is re-enabled. A toast appears only for
                    // BusinessException, so other errors close the loading dialog silently.
                    binding.aebSendEmailTv.isEnabled = true
                    if (it is BusinessException) {
                        it.errorToast()
                    }
                }
            }
            bindEmailResponseData.observe(this@EmailBindActivity) { result ->
                result.onSuccess {
                    // A successful bind ends the screen. On failure the screen stays, and the code
                    // was already cleared in onInsertKeyEvent, so the user can reopen the keyboard
                    // from aebEnterCodeTv.
                    dismissLoadingDialog()
                    ToastUtils.show(R.string.bind_email_success)
                    finish()
                }
                result.onFailure {
                    dismissLoadingDialog()
                    if (it is BusinessException) {
                        it.errorToast()
                    }
                }
            }
        }
    }

    /**
     * Reveals the send and enter-code views, then locks both send controls for 60 s with a tick
     * every 1000 ms. Both labels show the same countdown text.
     */
    private fun startCountDown() {
        binding.aebSendEmailTv.isEnabled = false
        binding.aebSendEmailTv.visibility = View.VISIBLE
        binding.aebEnterCodeTv.visibility = View.VISIBLE

        _dialogCodeKeyboard.dckResendTv.isEnabled = false
        countDownTimer = object : CountDownTimer(60_000, 1000) {
            override fun onFinish() {
                // Once the time is up, both controls are enabled again and switch to their resend
                // wording.
                binding.aebSendEmailTv.apply {
                    isEnabled = true
                    setText(R.string.resend_email)
                }
                _dialogCodeKeyboard.dckResendTv.apply {
                    isEnabled = true
                    setText(R.string.resend_text)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 42_700 ms left shows as 42.
                val countDown = millisUntilFinished / 1000
                countDownTime = countDown
                val string = getString(R.string.resend_email_count_down, countDown)
                binding.aebSendEmailTv.text = string
                _dialogCodeKeyboard.dckResendTv.text = string
            }
        }.start()

        binding.aebEmailTipTv.apply {
            setText(R.string.unbind_email_address_tip_content)
            setTextColor(ContextCompat.getColor(this@EmailBindActivity, R.color.default_tip_text_color))
        }
        // Switches the toolbar item to its unlock role, as checked in setupUi.
        setToolbarActionText(R.string.operate_edit)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks do not touch views after destruction.
        countDownTimer?.cancel()
    }

    /**
     * The confirm button chains the flow from the tip dialog straight into the code keyboard.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.apply {
            dsbContentTv.setText(R.string.email_code_send_success)
            dsbConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                setText(R.string.dialog_confirm_text)
                setOnClickListener {
                    dismissSingleTipDialog()
                    showKeyboardDialog()
                }
            }
        }
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        // Every code other than delete and -10 is turned into a character with toChar, so 55
        // becomes "7". The keyboard layout is therefore expected to send character codes.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            onDeleteKeyEvent()
        } else if (primaryCode != -10) {
            // Key code -10 is ignored
            onInsertKeyEvent(primaryCode.toChar().toString())
        }
    }

    private fun onDeleteKeyEvent() {
        // Keys only count while the keyboard dialog is showing. Deleting with empty content does
        // nothing, and otherwise only the last character is removed.
        if (mCodeKeyboardDialog.isShowing) {
            val length = _dialogCodeKeyboard.dckVerifyEdt.content.length
            if (length > 0) {
                _dialogCodeKeyboard.dckVerifyEdt.delete(length - 1, length)
            }
        }
    }

    private fun onInsertKeyEvent(toString: String) {
        if (mCodeKeyboardDialog.isShowing) {
            _dialogCodeKeyboard.dckVerifyEdt.append(toString)
            // Once the content length reaches verifyCount, the code is submitted with no separate
            // confirm step. The dialog is dismissed first, so further key presses are ignored
            // until it is reopened.
            if (_dialogCodeKeyboard.dckVerifyEdt.content.length == _dialogCodeKeyboard.dckVerifyEdt.verifyCount) {
                val authCode = _dialogCodeKeyboard.dckVerifyEdt.content
                dismissKeyboardDialog()
                showLoadingDialog(R.string.submit_ing)
                // The address recorded when the code was sent is used, so the code is bound to
                // the same address it was sent to. With no send on this screen, the field is read.
                mViewModel.bindEmail(sentEmail.ifEmpty { getEmail() }, authCode)
                // Clears the field after the request is made, so the next attempt starts empty.
                _dialogCodeKeyboard.dckVerifyEdt.clearContent()
            }
        }
    }

    private fun showKeyboardDialog() {
        showDialog(mCodeKeyboardDialog)
    }

    private fun dismissKeyboardDialog() {
        dismissDialog(mCodeKeyboardDialog)
    }

    /**
     * Required by OnKeyboardActionListener. Only onKey has any effect.
     */
    override fun onPress(primaryCode: Int) {

    }

    override fun onRelease(primaryCode: Int) {

    }

    override fun onText(text: CharSequence?) {

    }

    override fun swipeLeft() {

    }

    override fun swipeRight() {

    }

    override fun swipeDown() {

    }

    override fun swipeUp() {

    }

    companion object {

        private const val TAG = "EmailBindActivity"

        /**
         * Starts this screen from any Context. No extras are passed, so the address always comes
         * from user input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EmailBindActivity::class.java))
        }

    }

}
