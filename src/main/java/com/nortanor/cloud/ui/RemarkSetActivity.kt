/*
 * Edits the remark of a device whose BoxLoginInfo comes in through the intent. The toolbar's
 * completed item checks the text and sends it through RemarkSetVM. On success, the observer
 * updates the passed info, posts an InfoSetEvent on the application-scoped event bus, and also
 * updates CloudApplication.boxLoginInfo when it is the same device. Then the screen closes.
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
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityRemarkSetBinding
import com.nortanor.cloud.event.InfoSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.RemarkSetVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern

/**
 * @Description: 设备备注修改
 * */
@AndroidEntryPoint(BaseActivity::class)
class RemarkSetActivity : Hilt_RemarkSetActivity() {
    companion object {
        private const val TAG = "RemarkSetActivity"
        private const val KEY_BOX_LOGIN_INFO = "KEY_BOX_LOGIN_INFO"
        /**
         * The only shown way to supply the BoxLoginInfo extra that loginInfo requires.
         */
        fun start(context: Context, info: BoxLoginInfo) {
            val intent = Intent(context, RemarkSetActivity::class.java)
            intent.putExtra(KEY_BOX_LOGIN_INFO, info)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityRemarkSetBinding
    /**
     * Read this only after inflateMenu in setUi, because the menu item must exist for the non-null
     * type to hold.
     */
    private val completedMenuItem: MenuItem by lazy {
        binding.arsToolbar.menu.findItem(R.id.mtc_action_completed)
    }
    /**
     * Asserted non-null, so opening the screen without the extra crashes on first use.
     */
    private val loginInfo by lazy { intent.getParcelableExtra<BoxLoginInfo>(KEY_BOX_LOGIN_INFO)!! }
    private val mViewMode: RemarkSetVM by lazy { ViewModelProvider(this)[RemarkSetVM::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemarkSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        setObsever()
    }

    private fun setObsever() {
        // The remark is read again from the field rather than kept from the request, so the field
        // must not change between request and response.
        mViewMode.updateRemarkResponse.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                val remark = binding.arsRemarkEdt.text.toString()
                ToastUtils.show(R.string.set_success)
                //发送修改事件
                loginInfo.remark = remark
                // Posts under the event class name with a zero delay, so other screens holding
                // this device can refresh its remark.
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(InfoSetEvent::class.java.name, InfoSetEvent(1, loginInfo), 0L)
                //判断 loginInfo 是否与当前所连接的boxLoginInfo一致，如果一致则同步修改全局的
                checkAndSetCurrentLoginInfo(remark)
                finish()
            }
            val exception = it.exceptionOrNull()
            if (exception is BusinessException) {
                // Business errors raise their own toast, and the screen stays open.
                exception.errorToastTokenValid()
            }
        }
    }

    private fun setUi() {
        binding.arsToolbar.apply {
            inflateMenu(R.menu.menu_text_completed)
            val colorBlue = ContextCompat.getColor(this@RemarkSetActivity, R.color.blue_main_color)
            // Gives the completed title the main blue colour.
            val span = SpanUtils()
                .append(getString(R.string.operate_completed))
                .setForegroundColor(colorBlue)
                .create()
            completedMenuItem.title = span
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mtc_action_completed -> {
                        startSetRemark()
                    }
                }
                // Every menu click is reported as handled, whatever its id.
                return@setOnMenuItemClickListener true
            }
        }
        binding.arsRemarkEdt.setText(loginInfo.remark)
        EditTextCommonUtils.setClearIconClickListener(binding.arsRemarkEdt)
        // Passes 12 to the shared input filter, the same number as the regex's upper bound.
        binding.arsRemarkEdt.filters = EditTextCommonUtils.getLimitFilter(12)
    }


    /**
     * Gives the base activity this screen's toolbar.
     */
    override fun getToolbar(): Toolbar? {
        return binding.arsToolbar
    }

    /**
     * An empty remark gets a toast. An unchanged remark just closes the screen with no request.
     * Text the regex rejects gets the limit tip. Only new, valid text shows the loader and is
     * sent.
     */
    private fun startSetRemark() {
        val remark = binding.arsRemarkEdt.text.toString()
        if (remark.isNotEmpty()) {
            if (remark != loginInfo.remark) {
                if (isAllowText(remark)) {
                    showLoadingDialog(R.string.setting_ing)
                    mViewMode.requestSetRemark(remark, loginInfo)
                } else {
                    ToastUtils.show(getString(R.string.remark_limit_tip))
                }
            } else {
                finish()
            }
        } else {
            ToastUtils.show(getString(R.string.remark_can_not_empty))
        }
    }

    /**
     * Keeps the global connected-device info in step when the edited device is the current one.
     * The safe call skips the update when the global is null.
     */
    private fun checkAndSetCurrentLoginInfo(remarkText: String) {
        if (loginInfo.isSameInfo(CloudApplication.boxLoginInfo)) {
            CloudApplication.boxLoginInfo?.remark = remarkText
        }
    }

    /**
     * 只允许中文和字母和数字
     */
    private fun isAllowText(str: String): Boolean {
        val regex = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{0,12}+\$" // 中文，数字包括下划线
        return Pattern.compile(regex).matcher(str).matches()
    }
}
