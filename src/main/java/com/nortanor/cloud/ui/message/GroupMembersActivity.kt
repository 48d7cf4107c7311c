/*
 * Shows a group's members as a pinyin-sorted list with a side index bar and sticky letter headers,
 * in one of two modes chosen by the "type" extra: 0 browses members with the group owner pinned in
 * a header row, 1 lets the user pick members to remove. setUi reads the launch extras, wires list,
 * index bar and decoration, takes out the member whose uid equals the admin id and passes the rest
 * to notifyData. event loads mode info and listens on the app-wide event bus, closing the screen
 * when a deleteGroupUser message arrives. Removal goes through a confirm dialog before
 * FriendVM.deleteGroupUser is called with the adapter's selection map.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.GroupUserHeaderBean
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityGroupMembersBinding
import com.nortanor.cloud.databinding.ItemGroupMembersBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.model.message.ModeVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.GroupMembersAdapter
import com.nortanor.cloud.utils.GlideEngine
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

/**
 * 群成员列表
 */
@AndroidEntryPoint(BaseActivity::class)
class GroupMembersActivity : Hilt_GroupMembersActivity() {

    /**
     * Stays 0 when the launch intent carries no group id.
     */
    private var groupId: Int = 0
    /**
     * 0 is browse mode, 1 is removal mode; setUi sets it before anything first touches the adapter
     * or decoration, so both lazy values see the final mode.
     */
    private var type = 0
    internal val mViewMode: FriendVM by lazy {
        ViewModelProvider(this)[FriendVM::class.java]
    }
    private val mModeVM: ModeVM by lazy {
        ViewModelProvider(this)[ModeVM::class.java]
    }

    private lateinit var binding: ActivityGroupMembersBinding

    //数据源集合
    var baseList: ArrayList<BaseIndexPinyinBean> = ArrayList()

    /**
     * Built on first access, which happens inside setUi after type is set, so the owner header is
     * added only in browse mode.
     */
    val adapter: GroupMembersAdapter by lazy {
        GroupMembersAdapter().apply {
            if (this@GroupMembersActivity.type == 0) {
                addHeaderView(headerView)
            }
            setOnItemClickListener { adapter, view, position ->
                if (this.type == 0) {
                    if ((adapter.data[position] as GroupUserBean).uid != CloudApplication.boxUserId) {
                        FriendInfoActivity.start(
                            this@GroupMembersActivity, (adapter.data[position] as GroupUserBean).uid
                        )
                    } else {
                        ModeSettingActivity.start(this@GroupMembersActivity, true)
                    }
                }
            }
        }
    }

    val suspensionDecoration: SuspensionDecoration by lazy {
        // In browse mode baseList already holds a header entry at index 0 standing for the header
        // row, so one is subtracted: with one header view the count passed is 0. In removal mode
        // there is no header and the count is 0 as well.
        val index = if (type == 0) adapter.headerLayoutCount-1 else adapter.headerLayoutCount
        SuspensionDecoration(this, baseList).setHeaderViewCount(index).apply {
            setColorTitleBg(ContextCompat.getColor(this@GroupMembersActivity, R.color.bg_bar))
            setColorTitleFont(ContextCompat.getColor(this@GroupMembersActivity, R.color.edt_text_color))
        }
    }
    //模式对象
    var modeInfo: MessageModeInfo? = null

    //群主
    var bean: GroupUserBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupMembersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // Null values are ignored, so modeInfo keeps the last non-null result.
        mModeVM.selectMode()
        mModeVM.modeInfoListLiveData.observe(this) {
            if (it != null) {
                modeInfo = it
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { msg: ImMessageBean<String> ->
                when (msg.code) {
                    "message" -> {
                        // The message payload is a JSON string parsed into a response bean.
                        val baseBean = GsonUtils.fromJson(msg.obj, BaseMsgResponseBean::class.java)
                        baseBean.getBeanCode {
                            // Only the deleteGroupUser command reacts here; the toast confirms
                            // removal and the screen closes.
                            if (baseBean.cmd == "deleteGroupUser"){
                                ToastUtils.showShort("移除群成员成功")
                                finish()
                            }
                        }
                    }
                }
            }
    }

    private fun setUi() {
        type = intent.getIntExtra(TYPE, 0)
        groupId = intent.getIntExtra(GROUP_ID, 0)
        val userList = intent.getParcelableArrayListExtra<GroupUserBean>(USER_LIST)
        // A missing admin extra becomes an empty string instead of null.
        val groupAdminId = intent.getStringExtra(GROUP_AMDIN) ?: ""


        if (type == 1) {
            binding.tvTitle.text = "移出成员"
            binding.tvConfirm.visibility = View.VISIBLE
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvConfirm.setOnClickListener {
            // Map values are member names; an empty map means nothing is selected yet.
            if (adapter.map.size > 0){
                var name = ""
                adapter.map.forEach {
                    name+=it.value+"、"
                }
                // Drops the trailing separator, e.g. "A、B、" becomes "A、B".
                val substring = name.substring(0, name.length - 1)
                showTipDialog("确定要移出成员${substring}？", "移出") {
                    // The delete request is sent only after the confirm button is tapped.
                    mViewMode.deleteGroupUser(groupId,adapter.map)
                }
            }else{
                ToastUtils.showShort("请选择移除的群成员")
            }
        }

        binding.rvView.run {
            val mLayoutManager = LinearLayoutManager(this@run.context)
            // The index bar shares the list's layout manager so that touching a letter can scroll
            // the list.
            binding.ibBar
                .setNeedRealIndex(true)
                .setmLayoutManager(mLayoutManager)
            layoutManager = mLayoutManager
            addItemDecoration(suspensionDecoration)
            adapter = this@GroupMembersActivity.adapter
            // Copied after the adapter is attached; the item click listener checks this value.
            this@GroupMembersActivity.adapter.type = type
        }

        // A missing or empty list leaves the screen with no rows.
        if (!userList.isNullOrEmpty()) {
            if (type == 0) {
                // The header entry goes first so the index bar and decoration count the owner row
                // ahead of the members.
                baseList.add(GroupUserHeaderBean(groupAdminId).setHeadTag())
                // The owner is kept out of the list and held in bean; if several entries match,
                // the last one wins.
                val sourceList = userList.mapNotNull {
                    if (groupAdminId == it.uid) {
                        bean = it
                        null
                    } else {
                        it
                    }
                }
                bean?.let {
                    headBind.run {
                        // Falls back to the uid when the member has no group nickname.
                        val name = if (it.groupNickName.isNullOrEmpty()) it.uid else it.groupNickName
                        tvMsgTitle.text = "${name} (${it.uid})"
                        GlideEngine.avatarHead(
                            this@GroupMembersActivity,
                            ivHead,
                            name ?: "",
                            it.avatar
                        )
                        rlView.setOnClickListener {
                            // Reads bean when tapped, not when the listener is set.
                            if (bean?.uid != CloudApplication.boxUserId) {
                                FriendInfoActivity.start(this@GroupMembersActivity, bean?.uid ?: "")
                            } else {
                                ModeSettingActivity.start(this@GroupMembersActivity, true)
                            }
                        }
                    }
                }
                notifyData(sourceList)
            } else {
                // Removal mode also leaves the owner out, so the owner cannot be selected; bean is
                // set but no header is shown.
                val sourceList = userList.mapNotNull {
                    if (groupAdminId == it.uid) {
                        bean = it
                        null
                    } else {
                        it
                    }
                }
                notifyData(sourceList)
            }
        }
    }

    /**
     * 通知数据更新
     */
    private fun notifyData(data: List<GroupUserBean>) {
        // In browse mode the index bar and decoration get baseList (header entry plus members),
        // while the adapter gets only the members, which sit in the header view.
        if (type == 0) {
            //根据pinyin排序
            binding.ibBar.dataHelper.sortSourceDatas(data)
            adapter.setList(data)
            baseList.addAll(data)
            binding.ibBar.setmSourceDatas(baseList)//更新右侧IndexBar数据源
                .invalidate()
            suspensionDecoration.setmDatas(baseList)
        } else {
            // In removal mode the member list itself feeds the adapter, index bar and decoration,
            // with no header entry.
            binding.ibBar.dataHelper.sortSourceDatas(data)
            adapter.setList(data)
            binding.ibBar.setmSourceDatas(data)//更新右侧IndexBar数据源
                .invalidate()
            suspensionDecoration.setmDatas(data)
        }
    }

    val headBind: ItemGroupMembersBinding by lazy {
        // Inflated against the RecyclerView without attaching it, so the header gets list layout
        // params; the adapter adds it as its header view.
        ItemGroupMembersBinding.inflate(LayoutInflater.from(this), binding.rvView, false)
    }
    private val headerView: View
        get() {
            return headBind.root
        }


    /**
     * 设置弹框数据
     */
    private fun showTipDialog(title: String, confirm: String, block: () -> (Unit)) {
        // Reuses the inherited tip dialog binding, resetting texts, colors and listeners on every
        // call.
        this._simpleTipDialogBinding.run {
            dstContentTv.text = title
            dstCancelTv.run {
                setTextColor(ContextCompat.getColor(context, R.color.black_nor))
                text = getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.run {
                setTextColor(ContextCompat.getColor(context, R.color.text_eb4f28))
                text = confirm
                setOnClickListener {
                    // The dialog is dismissed before the action runs.
                    dismissSimpleTipDialog()
                    block()
                }
            }
            showSimpleTipDialog()
        }
    }

    companion object {
        private const val TAG = "GroupMembersActivity"
        /**
         * The key is used as spelled; start and setUi must use the same constant.
         */
        const val GROUP_AMDIN = "groupAmdin"
        const val TYPE = "type"
        const val GROUP_ID = "groupId"
        const val USER_LIST = "userList"

        /**
         * type defaults to 0 (browse) and groupId to 0; with a null context nothing is started.
         */
        fun start(
            context: Context?,
            groupAmdin: String,
            userList: ArrayList<GroupUserBean>,
            groupId:Int = 0,
            type:Int = 0
        ) {
            val intent = Intent(context, GroupMembersActivity::class.java)
            intent.putExtra(GROUP_AMDIN, groupAmdin)
            intent.putExtra(TYPE, type)
            intent.putExtra(GROUP_ID, groupId)
            intent.putParcelableArrayListExtra(USER_LIST, userList)
            context?.startActivity(intent)
        }
    }
}
