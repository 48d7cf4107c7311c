/*
 * Edits one text value in one of three modes chosen by launch extras: a friend's remark (no group
 * id), a group name (nonzero group id, flag false) or the user's own nickname in a group (nonzero
 * group id, flag true). setUi reads the extras, labels the screen and, on confirm, sends the
 * trimmed text through two FriendVM calls for the active mode. event waits for success from either
 * updateRemarksLiveData or an incoming "setFriendRemarks" IM message, and both routes end in back.
 * back returns the text as the result, posts a chat-title event and finishes. onCreate must
 * inflate binding before setUi and event, since both use it.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityRemarkBinding
import com.nortanor.cloud.event.ChatTitleBean
import com.nortanor.cloud.event.LiveEventConfig
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.widget.EmojiInputFilter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class RemarkActivity : Hilt_RemarkActivity() {

    private lateinit var binding: ActivityRemarkBinding
    /**
     * Zero selects friend mode; any other value selects a group mode.
     */
    var groupId = 0
    /**
     * Within group mode, true means nickname and false means group name; it is also returned in
     * the result.
     */
    var flag = false
    private val mViewMode by lazy { ViewModelProvider(this).get(FriendVM::class.java) }


    companion object {
        private const val TAG = "RemarkActivity"
        const val FRIEND_ID = "friendId"
        const val GROUP_ID = "groupId"
        const val REMARK = "remark"
        const val FLAG = "flag"

        /**
         * Puts no group id extra, so setUi reads 0 and picks friend mode; the outcome reaches the
         * launcher's callback.
         */
        fun start(
            context: Context?,
            launcher: ActivityResultLauncher<Intent>,
            friendId: String?,
            remark: String?
        ) {
            val intent = Intent(context, RemarkActivity::class.java).apply {
                putExtra(FRIEND_ID, friendId)
                putExtra(REMARK, remark)
            }
            launcher.launch(intent)
        }

        /**
         * A groupId of 0 here would still land in friend mode, with no friend id, so confirming
         * would send nothing.
         */
        fun start(
            context: Context?,
            launcher: ActivityResultLauncher<Intent>,
            groupId: Int,
            remark: String?,
            flag: Boolean,
        ) {
            val intent = Intent(context, RemarkActivity::class.java).apply {
                putExtra(GROUP_ID, groupId)
                putExtra(REMARK, remark)
                putExtra(FLAG, flag)
            }
            launcher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemarkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // Any emission counts as success; the value itself is ignored.
        mViewMode.updateRemarksLiveData.observe(this@RemarkActivity) {
            back()
        }
        // Parses the JSON in obj only for messages whose code is "message", and calls back only
        // inside the block getBeanCode runs, when cmd is "setFriendRemarks".
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { message: ImMessageBean<String> ->
                if (message.code == "message") {
                    val baseBean = GsonUtils.fromJson(message.obj, BaseMsgResponseBean::class.java)
                    baseBean.getBeanCode {
                        if (baseBean.cmd == "setFriendRemarks") back()
                    }
                }
            }
    }

    /**
     * Returns the trimmed text under REMARK together with FLAG, so the caller can tell which value
     * changed.
     */
    fun back() {
        ToastUtils.showShort("修改成功")
        val intent = Intent().apply {
            val str = binding.etRemark.text.toString().trim()
            putExtra(REMARK, str)
            putExtra(FLAG, flag)
        }
        val str = binding.etRemark.text.toString().trim()
        setResult(RESULT_OK, intent)
        // Group-name mode posts ChatTitleBean(true, text), nickname mode posts nothing, and friend
        // mode posts ChatTitleBean(false, text).
        if (groupId != 0) {
            if (!flag) {
                LiveEventConfig.post(LiveEventConfig.EVENT_CHAT_TITLE, ChatTitleBean(true, str))
            }
        } else {
            //通知聊天更改名称
            LiveEventConfig.post(
                LiveEventConfig.EVENT_CHAT_TITLE,
                ChatTitleBean(false, str)
            )
        }

        finish()
    }

    private fun setUi() {
        // With missing extras, groupId is 0 and flag is false, so the screen stays in friend mode
        // with the layout's default labels.
        groupId = intent.getIntExtra(GROUP_ID, 0)
        val friendId = intent.getStringExtra(FRIEND_ID)
        val remark = intent.getStringExtra(REMARK)
        flag = intent.getBooleanExtra(FLAG, false)
        if (groupId != 0) {
            if (flag) {
                binding.tvTitle.text = "我在本群的昵称"
                binding.tvName.text = "昵称"
            } else {
                binding.tvTitle.text = "群聊名称"
                binding.tvName.text = "群聊名称"
            }
        }
        //限制输入
        binding.etRemark.filters = arrayOf(EmojiInputFilter(16))
        binding.etRemark.setText(remark)
        // Puts the cursor at the length of the trimmed text. That is the end of the field unless
        // the remark has surrounding spaces; a null remark gives 0.
        binding.etRemark.setSelection(binding.etRemark.text.toString().trim().length)
        binding.ivConfirm.setOnClickListener {
            val str = binding.etRemark.text.toString().trim()
            // A blank entry only shows a prompt for the current mode; no request is sent.
            if (str.isBlank()) {
                if (groupId != 0) {
                    if (flag) {
                        ToastUtils.showShort("请输入昵称")
                    } else {
                        ToastUtils.showShort("请输入群聊名称")
                    }
                } else {
                    ToastUtils.showShort("请输入备注")
                }
                return@setOnClickListener
            }
            if (groupId != 0) {
                if (flag) {
                    mViewMode.updateGroupNickNameByGid(groupId, str)
                    mViewMode.updateGroupNickName(groupId, str)
                } else {
                    mViewMode.updateGroupNameByGid(groupId, str)
                    mViewMode.updateGroup(groupId, str)
                }
            } else {
                // Friend mode without a friend id does nothing and stays on screen.
                if (!friendId.isNullOrEmpty()) {
                    mViewMode.updateFriendRemarks(friendId, str)
                    mViewMode.setFriendRemarks(friendId, str)
                }
            }

        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivDelete.setOnClickListener {
            // Clearing fires onTextChanged, which hides this icon.
            binding.etRemark.setText(null)
        }
        binding.etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The watcher is added after setText, so the icon's initial visibility comes from the
            // layout until the first edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    binding.ivDelete.visibility = View.INVISIBLE
                } else {
                    binding.ivDelete.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }
}
