package com.nortanor.cloud.widget.lock

import android.app.Dialog
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.DialogLockPassBinding

/**
 * A bottom dialog for entering a lock code on its own number pad. When the code reaches the
 * field's maxCount it is handed to PasswordListener.onSubmitPwd; the close button dismisses the
 * dialog and calls onClose.
 */
@Suppress("DEPRECATION")
class InputPayPwdDialog(context: Context) : Dialog(context), KeyboardView.OnKeyboardActionListener {

    interface PasswordListener {
        fun onSubmitPwd(password: String?)

        fun onClose()
    }

    private val binding = DialogLockPassBinding.inflate(LayoutInflater.from(context))
    private var passwordListener: PasswordListener? = null

    init {
        setContentView(binding.root)
        setCancelable(false)
        binding.viewKeyboard.keyboard = Keyboard(context, R.xml.kb_pwd)
        binding.viewKeyboard.setOnKeyboardActionListener(this)
        binding.ivClose.setOnClickListener {
            dismiss()
            passwordListener?.onClose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setInputPasswordListener(listener: PasswordListener) {
        passwordListener = listener
    }

    fun setTitleText(title: String) {
        binding.tvTitle.text = title
    }

    fun cleanText() {
        binding.editPay.setText(null)
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        // -5 is the delete key and -10 the done key, which does nothing.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            val text = binding.editPay.text
            val length = text.length
            if (length > 0) {
                text.delete(length - 1, length)
            }
        } else if (primaryCode != -10) {
            val oldLength = binding.editPay.length()
            binding.editPay.append(primaryCode.toChar().toString())
            if (oldLength < binding.editPay.maxCount && binding.editPay.length() == binding.editPay.maxCount) {
                passwordListener?.onSubmitPwd(binding.editPay.passwordString)
            }
        }
    }

    override fun onPress(primaryCode: Int) {}

    override fun onRelease(primaryCode: Int) {}

    override fun onText(text: CharSequence?) {}

    override fun swipeLeft() {}

    override fun swipeRight() {}

    override fun swipeDown() {}

    override fun swipeUp() {}
}
