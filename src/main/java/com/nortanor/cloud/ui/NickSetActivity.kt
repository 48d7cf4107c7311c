/*
 * Edits the signed-in user's nickname. The page opens with the CloudUserInfo passed in the launch
 * intent and pre-fills the text field. On the toolbar's completed action it validates the new text
 * before asking RemarkSetVM to save it. The updateNickResponse result closes the loading dialog.
 * On success the new nickname is written into both the passed user info and
 * CloudApplication.cloudUserInfo, a NickSetEvent is posted on the application-scope event bus, and
 * the page closes.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityNickSetBinding
import com.nortanor.cloud.event.NickSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.RemarkSetVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern

/**
 * 昵称设置界面控制器
 */
@AndroidEntryPoint(BaseActivity::class)
class NickSetActivity : Hilt_NickSetActivity() {
    companion object {
        private val TAG: String = NickSetActivity::class.java.simpleName
        private const val KEY_CLOUD_USER_INFO = "KEY_CLOUD_USER_INFO"
        fun start(context: Context, loginInfo: CloudUserInfo) {
            context.startActivity(Intent(context, NickSetActivity::class.java).apply {
                putExtra(KEY_CLOUD_USER_INFO, loginInfo)
            })
        }
    }

    private lateinit var binding: ActivityNickSetBinding
    /**
     * This lazy lookup works only after setUi has inflated menu_text_completed.
     */
    private val completedMenuItem: MenuItem by lazy { binding.ansToolbar.menu.findItem(R.id.mtc_action_completed) }
    /**
     * Non-null asserted, so the activity must be started with this extra, as start does; without
     * it the first read throws.
     */
    private val cUserInfo: CloudUserInfo by lazy { intent.getParcelableExtra(KEY_CLOUD_USER_INFO)!! }
    private val mViewMode by lazy { ViewModelProvider(this)[RemarkSetVM::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNickSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        setObsever()
    }

    private fun setUi() {
        binding.ansToolbar.run {
            inflateMenu(R.menu.menu_text_completed)
            val completedTextColor = ContextCompat.getColor(this@NickSetActivity, R.color.blue_main_color)
            val spannableString = SpanUtils()
                .append(getString(R.string.operate_completed))
                .setForegroundColor(completedTextColor)
                .create()
            // Colors the completed action by replacing its title with a spanned string.
            completedMenuItem.title = spannableString
            setOnMenuItemClickListener {
                if (R.id.mtc_action_completed == it.itemId) startSetNick()
                true
            }
        }
        binding.ansNickEdt.setText(cUserInfo.nickName)
        EditTextCommonUtils.setClearIconClickListener(binding.ansNickEdt)
        binding.ansNickEdt.filters = EditTextCommonUtils.getLimitFilter(12)
    }

    private fun setObsever() {
        mViewMode.updateNickResponse.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                // Reads the field again instead of using the value sent, so this is the field's
                // text at the moment the response arrives.
                val nick = binding.ansNickEdt.text.toString()
                ToastUtils.show(R.string.set_success)
                cUserInfo.nickName = nick
                CloudApplication.cloudUserInfo?.nickName = nick
                val event = NickSetEvent(nick)
                // Subscribers are keyed by the NickSetEvent class name.
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                    EventBusCore::class.java
                ).postEvent(NickSetEvent::class.java.name, event, 0L)
                finish()
            }
            // BusinessException shows its own toast; any other failure shows the set-fail toast.
            // Either way the loading dialog closes and the page stays open.
            it.onFailure { throwable ->
                if (throwable is BusinessException) throwable.errorToastTokenValid()
                else ToastUtils.show(R.string.set_fail)
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.ansToolbar
    }

    /**
     * 开始更新修改的昵称
     */
    private fun startSetNick() {
        val nick: String = binding.ansNickEdt.text.toString()
        // Checks run in order. Empty text shows a toast. An unchanged nickname just closes the
        // page without a request. Text that fails isAllowText shows the limit tip.
        if (nick.isNotEmpty()) {
            if (nick != cUserInfo.nickName) {
                if (isAllowText(nick)) {
                    // The dialog opened here is closed by the updateNickResponse observer, on
                    // success or failure.
                    showLoadingDialog(R.string.setting_ing)
                    mViewMode.requestSetNick(nick, cUserInfo)
                } else ToastUtils.show(getString(R.string.nick_limit_tip))
            } else finish()
        } else {
            ToastUtils.show(getString(R.string.remark_can_not_empty))
        }
    }

    private fun isAllowText(str: String): Boolean {
        val regex = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{0,12}+\$"
        val pattern: Pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }
}
