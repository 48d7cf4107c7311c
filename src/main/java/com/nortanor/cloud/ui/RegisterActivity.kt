/*
 * Runs the phone-number registration screen. The user must tick the agreement box and enter a
 * number, and the service and privacy links in the agreement text each open an AgreementActivity
 * page. Pressing register shows a loading dialog and asks LoginVM to check the number. The
 * checkPhoneExist observer then either warns that the number is already registered or moves on to
 * VerificationCodeActivity.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityRegisterBinding
import com.nortanor.cloud.model.LoginVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description: 注册
 * */
@AndroidEntryPoint(BaseActivity::class)
class RegisterActivity : Hilt_RegisterActivity() {

    companion object {
        private const val TAG = "RegisterActivity"
        /**
         * Takes no extras, so the screen always opens with an empty phone field.
         */
        fun startRegister(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }

    private lateinit var binding: ActivityRegisterBinding

    private val mViewModel: LoginVM by lazy { ViewModelProvider(this)[LoginVM::class.java] }
    private fun getPhoneNum() = binding.arPhoneEdt.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.arToolbar.apply {
            setTitle(R.string.text_register)
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener { finish() }
        }
        // Colour used for both clickable agreement titles.
        val blue = ContextCompat.getColor(this, R.color.blue_main_color)
        //添加协议点击事件
        val surTitle = getString(R.string.service_agreement)
        val priTitle = getString(R.string.privacy_agreement)
        // Builds the agreement sentence from plain text and two click spans, and each span opens
        // AgreementActivity with its page address and its own title.
        SpanUtils.with(binding.arUserAgreement)
            .setForegroundColor(ContextCompat.getColor(this, R.color.transparent))
            .append("注册即同意")
            .append(surTitle).setClickSpan(blue, true) {
                AgreementActivity.start(
                    this,
                    "http://agreement.example:81/#/service/service",
                    surTitle
                )
            }
            .append("和")
            .append(priTitle).setClickSpan(blue, true) {
                AgreementActivity.start(
                    this,
                    "http://agreement.example:81/#/service/privacy",
                    priTitle
                )
            }
            .create()
        // Clears the highlight that a TextView paints behind a tapped click span.
        binding.arUserAgreement.highlightColor = Color.TRANSPARENT
        // The check icon's selected flag serves as the agreement acceptance, which the register
        // click reads later.
        binding.arCheckIv.setOnClickListener {
            //切换选中，未选中状态
            binding.arCheckIv.isSelected = !binding.arCheckIv.isSelected
        }
        // Register stays enabled only at exactly 11 characters. For example, typing a 10th digit
        // keeps it disabled, the 11th enables it, and a 12th disables it again and hides any shown
        // error.
        EditTextCommonUtils.afterTextChanged(binding.arPhoneEdt) {
            if (it.length == 11) {
                binding.arRegisterTv.isEnabled = true
            } else {
                binding.arRegisterTv.isEnabled = false
                binding.arPhoneEdtLyt.isErrorEnabled = false
            }
        }
        binding.arRegisterTv.setOnClickListener {
            // Without acceptance, nothing is sent and only a toast appears.
            if (binding.arCheckIv.isSelected) {
                val phoneNum = getPhoneNum()
                if (phoneNum.isNotEmpty()) {
                    showLoadingDialog(R.string.get_verification_code)
                    mViewModel.checkPhoneValid(phoneNum)
                } else {
                    binding.arPhoneEdtLyt.error = getString(R.string.empty_phone_tip)
                }
            } else {
                ToastUtils.show(R.string.un_selected_user_agreement)
            }
        }
        // A success result means the number is already taken, so the user stays here. A failure
        // result means it is free, so the same number goes on to verification and this screen
        // closes.
        mViewModel.checkPhoneExist.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                ToastUtils.show(R.string.already_register)
            }
            if (it.exceptionOrNull() != null) {
                //手机号不存在时跳转到注册界面
                val phoneNum = getPhoneNum()
                VerificationCodeActivity.startRegister(this, phoneNum)
                finish()
            }
        }
    }
}
