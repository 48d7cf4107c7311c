/*
 * Lets the user pick contacts and either create a new group chat or add them to an existing group,
 * depending on whether a nonzero group id arrived in the launching intent. onCreate reads the
 * extras and wires the list in setUi, then event registers observers and requests the friend list.
 * Friend data from FriendVM is filtered against the existing group members and shown in the
 * MemberAdapter. The confirm button sends the selection through FriendVM, and the outcome comes
 * back as event-bus messages that close the screen, open the new chat or log a system notice.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.ChatInfoHelp
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityCreateGroupBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.MemberAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class CreateGroupActivity : Hilt_CreateGroupActivity() {

    lateinit var binding: ActivityCreateGroupBinding
    private val mViewMode: FriendVM by lazy {
        ViewModelProvider(this)[FriendVM::class.java]
    }
    /**
     * Used here for two things: finishing the screen when its chat-send data emits, and inserting
     * the system notice after a join request.
     */
    internal val mMessageChatVM: MessageChatVM by lazy {
        ViewModelProvider(this)[MessageChatVM::class.java]
    }

    var bean: FriendBean? = null
    var groupId: Int = 0
    var userList: List<GroupUserBean>? = null
    private var localList: List<FriendBean> = ArrayList()

    val adapter by lazy {
        MemberAdapter().apply {
            setOnItemClickListener { adapter, _, position ->

            }
        }
    }

    companion object {
        private const val TAG = "CreateGroupActivity"
        /**
         * A value of 0 selects create-group mode; any other value is treated as an existing group
         * to add members to.
         */
        const val GROUP_ID = "groupId"

        const val CHECK_FRIEND_ID = "checkFriendId"
        const val USER_LIST = "userList"

        fun start(
            context: Context?,
            checkFriendId: String = "",
            groupId: Int = 0,
            userList: ArrayList<GroupUserBean>? = null
        ) {
            val intent = Intent(context, CreateGroupActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(CHECK_FRIEND_ID, checkFriendId)
            intent.putParcelableArrayListExtra(USER_LIST, userList)
            context?.startActivity(intent)
        }

        /**
         * Unlike the other overload, this one sends no CHECK_FRIEND_ID, so setUi falls back to an
         * empty string for it.
         */
        fun start(
            context: Context?,
            launcher: ActivityResultLauncher<Intent>,
            groupId: Int = 0,
            userList: ArrayList<GroupUserBean>? = null
        ) {
            val intent = Intent(context, CreateGroupActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putParcelableArrayListExtra(USER_LIST, userList)
            launcher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        // setUi must run first because event's handlers read groupId and userList, which setUi
        // fills from the intent.
        event()
    }

    private fun event() {
        getFriend()
        mMessageChatVM.chatSendListLiveData.observe(this){
            finish()
        }

        // This is the only path to notifyData, so the list shown is always filtered against
        // userList.
        mViewMode.friendBeanListLiveData.observe(this) {
            binding.srlView.finishRefresh()
            notifyData(it)
        }

        // A change in friend info triggers a fresh getFriendList, which in turn reaches the list
        // observer above.
        mViewMode.friendInfoListLiveData.observe(this){
            mViewMode.getFriendList()
        }
        // All three observers register under the same ImMessageBean key, so each one checks code
        // and ignores messages meant for the others.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<List<FriendBean>> ->
                if (it.code == "getFriendList") {
                    binding.srlView.finishRefresh()
                    mViewMode.selectMode(it.obj)
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<GroupBean> ->
                if (it.code == "createGroup") {
                    dismissLoadingDialog()
                    binding.srlView.finishRefresh()
                    // The created group's id from the event payload is what opens its chat screen.
                    MessageChatActivity.start(this@CreateGroupActivity, it.obj.id)
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<String> ->
                if (it.code == "message") {
                    val baseBean = GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)

                    // The cmd branches run only inside the getBeanCode block.
                    baseBean.getBeanCode {
                        if (baseBean.cmd == "insertGroupUser") {
                            dismissLoadingDialog()
                            binding.srlView.finishRefresh()
                            ToastUtils.showShort("群成员添加成功")
                            finish()
                        } else if (baseBean.cmd == "requestGroupChat") {
                            dismissLoadingDialog()
                            ToastUtils.showShort("已向管理申请加入群组")
                            // A system chat item for groupId is inserted, and unlike
                            // insertGroupUser this branch leaves the screen open.
                            val chatItemSystem = ChatInfoHelp.chatItemSystem(
                                groupId, "", "申请已发送给管理员，请等待管理员确认", 0
                            )
                            mMessageChatVM.insertChatSystem(chatItemSystem)
                        }
                    }
                }
            }


    }


    private fun notifyData(obj: List<FriendBean>) {
        val list = obj
        // Existing members are indexed by uid so each friend check is a map lookup.
        val map = userList?.associateBy { it.uid }
        // A friend is dropped only when a member with the same uid exists. For example, with
        // member uids 5 and 7 and friends 5, 6 and 7, only 6 remains. With no userList the map is
        // null and no friend matches.
        val filterList = list.filter { map?.get(it.friendId)?.uid != it.friendId }
        // The index bar and the adapter get the same filtered list.
        binding.ibBar.setmSourceDatas(filterList).invalidate()
        adapter.setList(filterList)
    }


    private fun getFriend() {
        mViewMode.selectFriendList(0)
    }

    private fun setUi() {
        // With no extra, groupId defaults to 0, which means create-group mode.
        groupId = intent.getIntExtra(GROUP_ID, 0)
        val checkFriendId = intent.getStringExtra(CHECK_FRIEND_ID)
        userList = intent.getParcelableArrayListExtra(USER_LIST)

        // Null from a launcher start becomes an empty string.
        adapter.checkFriendId = checkFriendId?:""

        binding.rvView.layoutManager = LinearLayoutManager(this)
        binding.rvView.adapter = adapter

        binding.ivBack.setOnClickListener { finish() }

        binding.tvConfirm.setOnClickListener {
            // Add-member mode requires at least one entry in adapter.map before sending the
            // request for groupId.
            if (groupId != 0) {
                if (adapter.map.size <= 0) {
                    ToastUtils.showShort("请选择联系人")
                    return@setOnClickListener
                }
                showLoadingDialog(getString(R.string.title_loading))
                mViewMode.requestGroupChat(
                    groupId,
                    adapter.getList()
                )
            } else {
                val map = adapter.getList()
                // Create mode needs more than one entry. A single selection only shows a toast,
                // and no request is sent.
                if (map.size <= 1) {
                    ToastUtils.showShort("请选择联系人创建群组")
                    return@setOnClickListener
                }
                showLoadingDialog(getString(R.string.title_loading))
                mViewMode.createGroup(map)
            }
        }

        binding.tvSeek.setOnClickListener {
            // The search screen receives the same groupId and checkFriendId, so it works in the
            // same mode.
            SeekFriendActivity.start(this, false, groupId, checkFriendId)
        }

        // Pull-to-refresh re-requests friends, and the observers stop the spinner through
        // finishRefresh when data or events arrive.
        binding.srlView.setOnRefreshListener {
            getFriend()
        }

    }
}
