/*
 * Lets a group owner pick another member as the new owner. Launch goes through start, which packs
 * the group id, current owner uid and member list into the intent. setUi reads them back under the
 * same keys, drops the owner from the list and shows the rest in GroupTransferAdapter. Confirming
 * a selected member opens a tip dialog whose confirm action asks GroupListVM to transfer the
 * group. The screen closes only when an IM "transferGroup" command arrives through the event bus,
 * which refreshes group info and pops back to MessageChatSetActivity.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityGroupTransferBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.GroupListVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.GroupTransferAdapter
import com.nortanor.cloud.utils.ActivityManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class GroupTransferActivity : Hilt_GroupTransferActivity() {

  private lateinit var binding: ActivityGroupTransferBinding

   /**
    * Set in setUi from the intent and used by both the transfer request and the refresh after the
    * event; it is 0 if the extra is missing.
    */
   var groupId = 0
  private val mViewMode by lazy {
    ViewModelProvider(this)[GroupListVM::class.java]
  }
  val adapter by lazy {
    GroupTransferAdapter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityGroupTransferBinding.inflate(this.layoutInflater)
    setContentView(binding.root)

    setUi()
    event()
  }

  // Listens for IM messages and reacts to a completed group ownership transfer
  private fun event() {
    // The observer runs on the main dispatcher and only while the activity is at least STARTED, so
    // a transfer message that arrives while this screen is stopped is not acted on here.
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
      .observeEvent(
        this,
        ImMessageBean::class.java.name,
        Lifecycle.State.STARTED,
        Dispatchers.Main.immediate,
        false
      ) { it: ImMessageBean<String> ->
        if (it.code == "message") {
          // The JSON payload in obj is parsed first, and the cmd check then runs inside
          // getBeanCode's block.
          val beanMsg = GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)
          beanMsg.getBeanCode {
            when (beanMsg.cmd) {
              "transferGroup" -> {
                mViewMode.getGroupInfo(groupId)
                ToastUtils.showShort("群主转让成功")
                // Closes every activity above MessageChatSetActivity, including this one.
                ActivityManager.getInstance()
                  .popAllActivityUntillOne(MessageChatSetActivity::class.java)
              }

            }
          }
        }
      }
  }

  private fun setUi() {
    groupId = intent.getIntExtra("groupId", 0)
    // A missing owner becomes an empty string, so no member is filtered out unless its uid is also
    // empty.
    val owner = intent.getStringExtra("groupAmdin") ?: ""
    val userList: ArrayList<GroupUserBean>? =
      intent.getParcelableArrayListExtra("userList")
    val mList = ArrayList<GroupUserBean>()
    userList?.forEach {
      if (owner != it.uid) {
        mList.add(it)
      }
    }
    binding.rvView.layoutManager = LinearLayoutManager(binding.rvView.context)
    binding.rvView.adapter = adapter
    if (mList.isNotEmpty()) {
      adapter.setList(mList)
    }
    binding.ivBack.setOnClickListener { finish() }
    binding.tvConfirm.setOnClickListener {
      if (adapter.checkIndex != -1) {
        // checkIndex points into the adapter's filtered list, not the original userList, and the
        // owner was already removed from that list.
        val data = adapter.data[adapter.checkIndex]
        val uid = data.uid
        showTipDialog(uid) {
          mViewMode.transferGroup(groupId, uid)
        }
      }
    }

  }

  private fun showTipDialog(uid: String, block: () -> Unit) {
    // The dialog binding comes from the base class and is reused, so each call overwrites its
    // texts and click listeners and the previous uid does not linger.
    val binding = _simpleTipDialogBinding
    binding.dstContentTv.text = "确定选择 $uid 为新群主，您将自动放弃群主身份"
    binding.dstCancelTv.apply {
      setTextColor(ContextCompat.getColor(context, R.color.black_nor))
      text = getString(R.string.dialog_cancel_text)
      setOnClickListener { dismissSimpleTipDialog() }
    }
    binding.dstConfirmTv.apply {
      setTextColor(ContextCompat.getColor(context, R.color.text_5187ee))
      text = "确定"
      setOnClickListener {
        // The dialog is dismissed before block runs, so it is already closed when the transfer
        // request starts.
        dismissSimpleTipDialog()
        block()
      }
    }
    showSimpleTipDialog()
  }

  companion object {

    private val TAG = GroupTransferActivity::class.java.simpleName
    /**
     * These keys must match the literal strings that setUi reads.
     */
    const val USER_LIST = "userList"
    const val GROUP_ID = "groupId"
    const val GROUP_AMDIN = "groupAmdin"


    fun start(context: Context?, groupId: Int, groupAmdin: String, userList: ArrayList<GroupUserBean>) {
      // A null context makes start return without launching anything.
      val intent = Intent(context ?: return, GroupTransferActivity::class.java)
      intent.putExtra(GROUP_ID, groupId)
      intent.putParcelableArrayListExtra(USER_LIST, userList)
      intent.putExtra(GROUP_AMDIN, groupAmdin)
      context?.startActivity(intent)
    }
  }
}
