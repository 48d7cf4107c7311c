/*
 * Shows a lock screen where a code typed on an on-screen number keyboard is checked by LockVM. Key
 * presses reach onKey, which deletes or appends to the code field, and onInsertKeyEvent submits
 * the code once the field fills up. The isLockScreenData observer handles the result. Launched
 * normally, a correct code opens AutomaticLockActivity. Launched with isUnlock set, the page first
 * writes lock state 1, and a correct code writes 0, after which the updateIsUnLockData observer
 * closes the page.
 */
package com.nortanor.cloud.ui.lock

import android.content.Context
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.Editable
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityUnlockBinding
import com.nortanor.cloud.model.LockVM
import com.nortanor.cloud.ui.ForgotPwdActivity
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

/**
 * 锁屏解锁页面
 */
@AndroidEntryPoint(BaseActivity::class)
class UnlockActivity : Hilt_UnlockActivity(), KeyboardView.OnKeyboardActionListener{

    companion object {
        private const val TAG = "UnlockActivity"
        const val IS_UNLOCK = "isUnlock"

        fun start(context: Context?, isUnlock: Boolean = false) {
            // A null context returns without starting anything.
            context ?: return
            val intent = Intent(context, UnlockActivity::class.java)
            intent.putExtra(IS_UNLOCK, isUnlock)
            // NEW_TASK lets this be started from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }

    }

    /**
     * Created on first use and scoped to this activity, so it outlives configuration changes.
     */
    private val mViewMode by lazy { ViewModelProvider(this)[LockVM::class.java] }

    var isUnlock: Boolean = false

    /**
     * Length of the code field just before the most recent append.
     */
    var mOldEditLenght = 0

    private lateinit var binding: ActivityUnlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
        setStatusBar()
    }

    private fun setStatusBar() {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(window)
    }

    private fun setUi() {
        isUnlock= intent.getBooleanExtra(IS_UNLOCK,false)
        if (isUnlock){
            // Writes state 1 to the server and the cached user; a correct code later replaces it
            // with 0.
            updateIsLock(1)
        }
        val statusBarHeight = BarUtils.getStatusBarHeight()
        binding.auAppbar.setPadding(0, statusBarHeight, 0, 0)
        binding.viewKeyboard.setOnKeyboardActionListener(this)
        //创建密码键盘
        val keyboard: Keyboard = Keyboard(this, R.xml.kb_pwd)
        //为KeyboardView用户显示键盘视图设置键盘
        binding.viewKeyboard.keyboard = keyboard

        binding.tvForget.setOnClickListener{
            ForgotPwdActivity.start(this)
        }
    }

    //更新服务端与本地保存的解锁状态
    private fun updateIsLock(isLock:Int = 0) {
        val info = CloudApplication.cloudUserInfo
        // With no cached user, neither the server nor the local state changes, so no update result
        // arrives to close the page.
        if (info != null) {
            mViewMode.updateIsUnLock(info.phone,isLock)
            info.isUnLock = isLock
            CloudApplication.cloudUserInfo = info
        }
    }

    private fun event() {
        // Any emitted value closes the page, whatever it contains.
        mViewMode.updateIsUnLockData.observe(this){
            finish()
        }
        mViewMode.isLockScreenData.observe(this) {
            if (it){
                if (!isUnlock) {
                    AutomaticLockActivity.start(this)
                    finish()
                }else {
                    updateIsLock(0)
                }
            }else{
                // Clearing the field lets the next six key presses trigger a fresh submit.
                binding.editPay.setText(null)
                ToastUtils.showShort("锁屏码错误")
            }
        }
    }

    private fun onSumbit() {
        val passwordString = binding.editPay.passwordString
        mViewMode.isLockPass(passwordString)
    }

    override fun swipeRight() {}

    override fun swipeDown() {}

    override fun swipeLeft() {}

    override fun swipeUp() {}

    override fun onPress(primaryCode: Int) {}

    override fun onRelease(primaryCode: Int) {}

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        if (primaryCode == -5) { //-5是DEL按下的编码
            onDeleteKeyEvent() //删除按键处理
        } else if (primaryCode == -10) { //-10是完成键，不处理
        } else {
            // The key code is used as a character code, so 49 becomes "1".
            onInsertKeyEvent( //输入普通字符
                Character.toString(primaryCode.toChar()),
            )
        }
    }

    override fun onText(text: CharSequence?) {

    }

    /**
     * DEL键按下，删除字符事件处理方法
     */
    fun onDeleteKeyEvent() {
        val eStr: Editable = binding.editPay.text
        val eStart = binding.editPay.length()
        // On an empty field DEL does nothing.
        if (eStart > 0) {
            eStr.delete(eStart - 1, eStart)
        }
    }

    /**
     * 输入普通字符时事件处理方法
     */
    fun onInsertKeyEvent(str: String) {
        mOldEditLenght = binding.editPay.length()
        binding.editPay.append(str)
        // With maxCount 6, a field holding 5 becomes 6 after the append and the code is submitted.
        // A key pressed when the field already held 6 does not submit again.
        if (mOldEditLenght < 6) {
            val length = binding.editPay.length()
            if (length == binding.editPay.maxCount) {
                onSumbit()
            }
        }
    }

    /**
     * Leaves out super, so Back cannot close the lock screen.
     */
    override fun onBackPressed() {

    }
}
