/*
 * Shows a group settings screen that can dissolve a group or open the transfer screen. start packs
 * the group id, the GROUP_AMDIN string and the member list into the Intent, and setUi reads them
 * back when it wires the click handlers. Dissolving first asks for confirmation, then shows a
 * loading dialog and calls the view model. The screen closes the dialog only when an event-bus
 * message with cmd "deleteGroup" arrives. The event observer is registered in onCreate, right
 * after setUi.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityGroupAdminBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.MessageChatSetVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.utils.ActivityManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class GroupAdminActivity : Hilt_GroupAdminActivity() {
    companion object{
        const val GROUP_ID = "groupId"
        const val GROUP_AMDIN = "groupAmdin"
        const val USER_LIST = "userList"
        fun start(context: Context?,groupId:Int,groupAmdin:String,userList:ArrayList<GroupUserBean>){
            // A null context returns here without building or starting anything.
            val intent = Intent(context ?: return, GroupAdminActivity::class.java)
            intent.putExtra(GROUP_ID,groupId)
            intent.putExtra(GROUP_AMDIN,groupAmdin)
            intent.putParcelableArrayListExtra(USER_LIST,userList)
            context?.startActivity(intent)
        }
        private val TAG = "GroupListActivity"
    }
    private lateinit var binding: ActivityGroupAdminBinding
    /**
     * Stays 0 when the extra is missing, and the delete click treats 0 as "no group" and does
     * nothing.
     */
    var groupId = 0
    /**
     * Created on first use and scoped to this activity, so the first delete click builds it.
     */
    private val mViewMode: MessageChatSetVM by lazy {
        ViewModelProvider(this)[MessageChatSetVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // The bus is held by an application-scope ViewModel, so messages posted from outside this
        // screen reach it. Events are delivered on Dispatchers.Main.immediate only while the
        // lifecycle is at least STARTED.
        val eventImMessageBean = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
            EventBusCore::class.java
        )
        eventImMessageBean.observeEvent<ImMessageBean<String>>(
            this,
            ImMessageBean::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Only "message" events carry JSON in obj that parses as BaseMsgResponseBean, and
            // responses with any other cmd are ignored here.
            if (it.code == "message") {
                val response = GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)
                response.getBeanCode {
                    if (response.cmd == "deleteGroup"){
                        dismissLoadingDialog()
                        ToastUtils.showShort("成功解散群组")
                        ActivityManager.getInstance().popAllActivityUntillOne(MainTabActivity::class.java)

                    }
                }
            }
        }
    }

    private fun setUi() {
        groupId = intent.getIntExtra(GROUP_ID, 0)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvDelete.setOnClickListener {
            if (groupId!=0){
                showTipDialog {
                    showLoadingDialog("正在清除数据...")
                    // Both view-model calls take the same id. The loading dialog shown just before
                    // them is closed by the "deleteGroup" event, not by these calls.
                    mViewMode.deleteGroup(groupId)
                    mViewMode.deleteGroupByGroupId(groupId)
                }
            }
        }
        binding.rlTransfer.setOnClickListener {
            // A missing GROUP_AMDIN extra is passed on as an empty string, and the member list is
            // passed on as a new ArrayList.
            GroupTransferActivity.start(this,groupId,intent.getStringExtra(GROUP_AMDIN) ?: "",ArrayList(intent.getParcelableArrayListExtra(
                USER_LIST)))
        }
    }
    /**
     * Fills in the base class's shared tip dialog and sets both buttons' text, colour and click
     * handler again on every call. block runs only through the confirm button.
     */
    private fun showTipDialog(block: () -> Unit) {
        _simpleTipDialogBinding.apply {
            dstContentTv.text = "解散群聊后，群主和群成员都将被移出群聊"
            dstCancelTv
                .apply {
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_nor
                        )
                    )
                    text = getString(R.string.dialog_cancel_text)
                    setOnClickListener { dismissSimpleTipDialog() }
                }

            dstConfirmTv
                .apply {
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_eb4f28
                        )
                    )
                    text = "解散"
                    setOnClickListener {
                        // The tip dialog is closed before block runs, so the loading dialog that
                        // block shows is not stacked under it.
                        dismissSimpleTipDialog()
                        block()
                    }
                }
        }
        showSimpleTipDialog()
    }
}
