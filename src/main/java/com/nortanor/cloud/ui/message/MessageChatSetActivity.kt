/*
 * Runs the settings screen for either a group chat or a one-to-one chat, picked by the extras that
 * the two start overloads put on the Intent. onCreate calls setUi, which reads those extras,
 * chooses which panels show and wires the click handlers, then calls event, which subscribes to
 * view-model LiveData, app-wide ImMessageBean bus messages and chat-title events. onStart asks the
 * view model for the group or friend record, and each result passes through groupInfo or
 * friendInfo. Those two methods cache the record in groupBean or friendBean and redraw the views.
 * The toggles, dialogs, member slots and result launchers all read those cached beans, so they act
 * on whatever record was drawn last.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityMessageChatSetBinding
import com.nortanor.cloud.event.ChatTitleBean
import com.nortanor.cloud.event.LiveEventConfig
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.MessageChatSetVM
import com.nortanor.cloud.model.message.ModeVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.utils.ActivityManager
import com.nortanor.cloud.utils.GlideEngine
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class MessageChatSetActivity : Hilt_MessageChatSetActivity() {
    private lateinit var binding: ActivityMessageChatSetBinding
    /**
     * Created on first access and scoped to this activity through ViewModelProvider(this), so it
     * survives configuration changes along with its LiveData.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[MessageChatSetVM::class.java] }
    private val mModeVM by lazy { ViewModelProvider(this)[ModeVM::class.java] }
    /**
     * Set only by friendInfo and null until the first friend record arrives; the block and disturb
     * toggles skip their friend update while it is null.
     */
    var friendBean: FriendInfo? = null
    /**
     * Set only by groupInfo. The rename results, the member screens and the member-slot clicks
     * read userList, uid, name and nickName from it.
     */
    var groupBean: GroupBean? = null
    /**
     * Zero means friend mode and any other value means group mode; every branch in this class
     * tests it this way.
     */
    var groupId = 0
    /**
     * Empty when the FRIEND_ID extra is absent, which is always the case when the screen is
     * started for a group.
     */
    var friendId = ""
    /**
     * Only matters in friend mode: true hides the friend row and uses the short title.
     */
    var isSet = false
    /**
     * Holds the latest non-null result from ModeVM; a null emission keeps the previous value.
     */
    var modeInfo: MessageModeInfo? = null

    companion object {
        private const val TAG = "MessageChatSetActivity"
        const val GROUP_ID = "groupId"
        const val FRIEND_ID = "friendId"
        const val IS_SET = "isSet"
        const val MODE = "mode"

        /**
         * Starts group mode. Only GROUP_ID is put, so setUi later reads friendId as "" and isSet
         * as false; a null context returns without starting anything.
         */
        fun start(context: Context?, groupId: Int) {
            val starter = Intent(context ?: return, MessageChatSetActivity::class.java)
            starter.putExtra(GROUP_ID, groupId)
            context?.startActivity(starter)
        }

        /**
         * Starts friend mode. GROUP_ID is absent, so setUi reads groupId as 0. The cast picks the
         * Parcelable putExtra overload, and setUi casts the value back to MessageModeInfo.
         */
        fun start(context: Context?, friendId: String, isSet: Boolean = false, mode: MessageModeInfo? = null) {
            val starter = Intent(context ?: return, MessageChatSetActivity::class.java)
            starter.putExtra(FRIEND_ID, friendId)
            starter.putExtra(IS_SET, isSet)
            starter.putExtra(MODE, mode as Parcelable?)
            context?.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageChatSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setUi must run first because it fills groupId, friendId and isSet from the Intent, and
        // onStart and the observers registered by event read them.
        setUi()
        event()
    }

    /**
     * Runs on every return to the screen, so the record reloads after the member, rename and
     * friend screens close.
     */
    override fun onStart() {
        super.onStart()
        if (groupId != 0) {
            mViewModel.selectGroupByGid(groupId)
        } else {
            mViewModel.selectFriendByKey(friendId)
        }
    }

    private fun event() {
        // The request is sent before the observer is attached; LiveData hands its latest value to
        // an observer once it becomes active, so an early result is not lost.
        mModeVM.selectMode()
        mModeVM.modeInfoListLiveData.observe(this) {
            if (it != null) {
                modeInfo = it
            }
        }

        // Only friend titles (isGroup false) change tvFriendName. The group title posted by the
        // bus handler below is ignored here.
        LiveEventConfig.observe<ChatTitleBean?>(LiveEventConfig.EVENT_CHAT_TITLE, this) {
            if (it != null) {
                if (!it.isGroup) {
                    binding.tvFriendName.text = it.title
                }
            }
        }

        // Any emission, null included, closes the screen through back().
        mViewModel.deleteGroupLiveData.observe(this) {
            back()
        }

        mViewModel.groupLiveData.observe(this) {
            if (it != null) {
                // uidList and userList arrive as JSON strings. If either parses to null or empty,
                // groupInfo is skipped and the views keep what was drawn before.
                val uidList = GsonUtils.fromJson<List<String>>(it.uidList, object : TypeToken<List<String>>() {}.type)
                val userList = GsonUtils.fromJson<List<GroupUserBean>>(
                    it.userList,
                    object : TypeToken<List<GroupUserBean>>() {}.type
                )
                if (!uidList.isNullOrEmpty() && !userList.isNullOrEmpty()) {
                    groupInfo(
                        GroupBean(
                            it.count, it.createTime, it.disturb, it.id, it.lastChattime, it.name, it.nickName, it.notice, it.uid,
                            uidList, userList, it.isAdmin
                        )
                    )
                }
            }
            // Runs on every emission, null included, so the group is requested by id even when no
            // local record was found.
            mViewModel.getGroupInfo(groupId)
        }

        mViewModel.friendLiveData.observe(this) {
            if (it != null) {
                friendInfo(it)
            }
            // As with groups, the friend is requested on every emission, even a null one.
            mViewModel.getFriend(friendId)
        }

        // All three bus subscriptions use the same key, the ImMessageBean class name, so every
        // message reaches each handler. The code string tells them apart, and the type of obj
        // depends on it. Handlers run only while the screen is at least STARTED, on the main
        // dispatcher.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<GroupBean>>(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) {
                if (it.code == "getGroupInfo") {
                    if (!it.obj.name.isNullOrEmpty()) {
                        LiveEventConfig.post(LiveEventConfig.EVENT_CHAT_TITLE, ChatTitleBean(true, it.obj.name))
                    }

                    // Member lists are compared as JSON text, so a change in order, membership or
                    // any member field counts. Only then is the avatar event posted with the new
                    // list and the friend list reloaded.
                    val json1 = GsonUtils.toJson(groupBean?.userList)
                    val json2 = GsonUtils.toJson(it.obj.userList)
                    if (json1 != json2) {
                        LiveEventConfig.post(LiveEventConfig.EVENT_CHAT_AVATAR, ChatTitleBean(true, json2))
                        mViewModel.getFriendList()
                    }

                    // Runs whether or not the member list changed, so the name, count and disturb
                    // state always follow the latest reply.
                    groupInfo(it.obj)
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<FriendBean>>(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) {
                if (it.code == "getFriend") {
                    // Compared with the cached friendBean. On the first reply friendBean is null,
                    // so a non-null avatar or remark posts its event; if the reply's avatar is
                    // also null, nothing is posted for it.
                    val fri = FriendInfo(it.obj)
                    if (friendBean?.avatar != fri.avatar) {
                        LiveEventConfig.post(LiveEventConfig.EVENT_CHAT_AVATAR, ChatTitleBean(false, fri.avatar ?: ""))
                    }
                    if (friendBean?.remarks != fri.remarks) {
                        LiveEventConfig.post(LiveEventConfig.EVENT_CHAT_TITLE, ChatTitleBean(false, fri.remarks ?: ""))
                    }

                    friendInfo(fri)
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<String>>(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) {
                // For code "message", obj is a raw JSON string that is parsed into
                // BaseMsgResponseBean before its cmd is checked.
                if (it.code == "message") {
                    val baseResponseBean = GsonUtils.fromJson(
                        it.obj,
                        BaseMsgResponseBean::class.java
                    )
                    // Inside getBeanCode's block, a leaveGroup reply leaves the screen, and a
                    // setFriendBlock reply reloads the block list.
                    baseResponseBean.getBeanCode {
                        if (baseResponseBean.cmd == "leaveGroup") {
                            back()
                        } else if (baseResponseBean.cmd == "setFriendBlock") {
                            mViewModel.getFriendBlockList()
                        }
                    }
                    // Either code 300 or code 302 on a getGroupInfo command deletes the local
                    // group by groupId; any other code leaves it in place.
                    if ((baseResponseBean.code == "300" && baseResponseBean.cmd == "getGroupInfo") ||
                        (baseResponseBean.code == "302" && baseResponseBean.cmd == "getGroupInfo")
                    ) {
                        mViewModel.deleteGroupByGroupId(groupId)
                    }
                }
            }
    }

    /**
     * Closes the loading dialog opened by the leave flow, then pops activities until only
     * MainTabActivity remains.
     */
    fun back() {
        dismissLoadingDialog()
        ActivityManager.getInstance().popAllActivityUntillOne(MainTabActivity::class.java)
    }

    /**
     * Caches the record, then draws it.
     */
    private fun friendInfo(it: FriendInfo) {
        friendBean = it
        // Uses the remark when it is non-empty and falls back to friendId otherwise. For example,
        // remarks "" with friendId "u42" shows "u42", and "u42" also feeds the avatar placeholder.
        val resultName = if (!it.remarks.isNullOrEmpty()) it.remarks else it.friendId
        binding.tvFriendName.text = resultName
        GlideEngine.avatarHead(this, binding.ivFriendHead, resultName ?: "", it.avatar)
        // Only the value 1 activates a switch; 0 or any other value shows it off.
        binding.tvBlockFriends.isActivated = it.block == 1
        binding.tvMessageDisturb.isActivated = it.disturb == 1
    }

    private fun groupInfo(data: GroupBean) {
        groupBean = data
        // Member count label built from data.count, not from the size of userList.
        binding.tvGroupNumber.text = "${data.count}名群成员"
        binding.tvGroupName.text = "${data.name}"
        binding.tvDisplayName.text = "${data.nickName}"
        binding.tvMessageDisturb.isActivated = data.disturb == 1

        LogUtils.wTag("message", CloudApplication.boxUserId)

        // Shown on every load; the owner-specific rows are set just below.
        binding.rlGroupMember.visibility = View.VISIBLE

        // The owner gets group settings, member removal and the add-member icon (shown again when
        // an earlier load, e.g. before a transfer, had hidden it) but no leave button. Other
        // members get the leave button and no add-member icon.
        if (data.uid == CloudApplication.boxUserId) {
            binding.ivGroupAdd.visibility = View.VISIBLE
            binding.rlGroupSet.visibility = View.VISIBLE
            binding.tvDelete.visibility = View.GONE
            binding.llGroupDelete.visibility = View.VISIBLE
            binding.llMember4.visibility = View.GONE
            binding.llMember5.visibility = View.GONE
        } else {
            binding.rlGroupSet.visibility = View.GONE
            binding.tvDelete.visibility = View.VISIBLE
            binding.llGroupDelete.visibility = View.GONE
            binding.ivGroupAdd.visibility = View.GONE
            binding.llMember4.visibility = View.VISIBLE
            binding.llMember5.visibility = View.VISIBLE
        }

        // Shows up to five member previews from userList. The list is indexed from the start, and
        // slot n shows userList[n-1]. The first slot's visibility is never changed here. For an
        // owner, slots 4 and 5 stay hidden at any size, so a group of 6 shows 3 previews to its
        // owner and 5 to other members. If userList is empty while uidList is not, no branch runs
        // and the visibility set above stays.
        if (!data.uidList.isNullOrEmpty()) {
            if (data.userList.size == 1) {
                setMember(binding.tvMember, binding.ivMemberHead, data.userList[0])
                binding.llMember2.visibility = View.GONE
                binding.llMember3.visibility = View.GONE
                binding.llMember4.visibility = View.GONE
                binding.llMember5.visibility = View.GONE
            } else if (data.userList.size == 2) {
                binding.llMember2.visibility = View.VISIBLE
                binding.llMember3.visibility = View.GONE
                binding.llMember4.visibility = View.GONE
                binding.llMember5.visibility = View.GONE
                setMember(binding.tvMember, binding.ivMemberHead, data.userList[0])
                setMember(binding.tvMember2, binding.ivMemberHead2, data.userList[1])
            } else if (data.userList.size == 3) {
                binding.llMember2.visibility = View.VISIBLE
                binding.llMember3.visibility = View.VISIBLE
                binding.llMember4.visibility = View.GONE
                binding.llMember5.visibility = View.GONE
                setMember(binding.tvMember, binding.ivMemberHead, data.userList[0])
                setMember(binding.tvMember2, binding.ivMemberHead2, data.userList[1])
                setMember(binding.tvMember3, binding.ivMemberHead3, data.userList[2])
            } else if (data.userList.size == 4) {
                binding.llMember2.visibility = View.VISIBLE
                binding.llMember3.visibility = View.VISIBLE
                binding.llMember5.visibility = View.GONE
                setMember(binding.tvMember, binding.ivMemberHead, data.userList[0])
                setMember(binding.tvMember2, binding.ivMemberHead2, data.userList[1])
                setMember(binding.tvMember3, binding.ivMemberHead3, data.userList[2])
                // Example: with 4 members, the owner sees 3 previews and other members see 4.
                if (data.uid != CloudApplication.boxUserId) {
                    binding.llMember4.visibility = View.VISIBLE
                    setMember(binding.tvMember4, binding.ivMemberHead4, data.userList[3])
                } else {
                    binding.llMember4.visibility = View.GONE
                }
            } else if (data.userList.size >= 5) {
                binding.llMember2.visibility = View.VISIBLE
                binding.llMember3.visibility = View.VISIBLE
                setMember(binding.tvMember, binding.ivMemberHead, data.userList[0])
                setMember(binding.tvMember2, binding.ivMemberHead2, data.userList[1])
                setMember(binding.tvMember3, binding.ivMemberHead3, data.userList[2])
                if (data.uid != CloudApplication.boxUserId) {
                    binding.llMember4.visibility = View.VISIBLE
                    setMember(binding.tvMember4, binding.ivMemberHead4, data.userList[3])
                    binding.llMember5.visibility = View.VISIBLE
                    setMember(binding.tvMember5, binding.ivMemberHead5, data.userList[4])
                } else {
                    binding.llMember4.visibility = View.GONE
                    binding.llMember5.visibility = View.GONE
                }
            }
        }
    }

    private fun setMember(tvMember: TextView, ivMemberHead: ImageView, bean: GroupUserBean) {
        // Shows the group nickname when it is set and the uid otherwise; the same text seeds the
        // avatar placeholder.
        val name = if (bean.groupNickName.isNullOrEmpty()) bean.uid else bean.groupNickName
        tvMember.text = name
        GlideEngine.avatarHead(this, ivMemberHead, name, bean.avatar)
    }

    private fun setUi() {
        val intent = intent
        groupId = intent.getIntExtra(GROUP_ID, 0)
        friendId = intent.getStringExtra(FRIEND_ID) ?: ""
        isSet = intent.getBooleanExtra(IS_SET, false)
        val mode: Parcelable? = intent.getParcelableExtra(MODE)
        // Group mode hides the friend row and the block switch. Friend mode always hides the leave
        // button.
        if (groupId != 0) {
            binding.tvTitle.text = "群聊设置"
            binding.rlFriend.visibility = View.GONE
            binding.rlGroup.visibility = View.VISIBLE
            binding.tvBlockFriends.visibility = View.GONE
        } else {
            binding.tvDelete.visibility = View.GONE
            if (isSet) {
                binding.tvTitle.text = "设置"
                binding.rlFriend.visibility = View.GONE
            } else {
                binding.tvTitle.text = "聊天设置"
                binding.rlFriend.visibility = View.VISIBLE
                // The add-friend icon is hidden when mode equals 1 and the current user id is not
                // "admin". INVISIBLE keeps the icon's space in the layout.
                if (mode != null && (mode as MessageModeInfo).mode == 1 && CloudApplication.boxUserId != "admin") {
                    binding.ivAddFriend.visibility = View.INVISIBLE
                }
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        setSwitchIconClickListener(binding.tvBlockFriends)
        setSwitchIconClickListener(binding.tvMessageDisturb)

        binding.llFriend.setOnClickListener {
            // Tapping one's own id opens ModeSettingActivity; any other id opens that friend's
            // profile.
            if (friendId == CloudApplication.boxUserId) {
                ModeSettingActivity.start(this, true)
            } else {
                FriendInfoActivity.start(this, friendId)
            }
        }
        binding.ivAddFriend.setOnClickListener {
            CreateGroupActivity.start(this, friendId)
        }
        binding.rlCloseRecord.setOnClickListener {
            showTipDialog("确定要清空所有聊天记录？", "清空") {
                // Chats are keyed by the group id as a string or by friendId.
                if (groupId != 0) {
                    mViewModel.deleteChatByKey(groupId.toString())
                } else {
                    mViewModel.deleteChatByKey(friendId)
                }
            }
        }
        binding.rlChatRecord.setOnClickListener {
            SeekChatRecordingActivity.start(this, groupId, friendId)
        }
        binding.tvDelete.setOnClickListener {
            if (groupId != 0) {
                showTipDialog("退出群聊后，所有相关信息将丢失", "退出") {
                    showLoadingDialog("正在清除数据...")
                    // With a loaded group, the leave request is sent and the local data is
                    // removed. Without one, only the local removal runs, with the extra true flag.
                    if (groupId != 0 && groupBean != null) {
                        mViewModel.leaveGroup(groupId)
                        mViewModel.deleteAllGroupByGroupId(groupId)
                    } else {
                        mViewModel.deleteAllGroupByGroupId(groupId, true)
                    }
                }
            }
        }

        binding.rlGroup.setOnClickListener {
            if (groupId != 0) {
                // Only the owner can rename the group. rlPerson below lets any member edit their
                // own group nickname. The startActivity launcher receives either result and tells
                // the two apart by the flag extra.
                if (groupBean?.uid == CloudApplication.boxUserId) {
                    RemarkActivity.start(this, startActivity, groupId, groupBean?.name, false)
                }
            }
        }
        binding.rlPerson.setOnClickListener {
            if (groupId != 0) {
                RemarkActivity.start(this, startActivity, groupId, groupBean?.nickName, true)
            }
        }
        binding.rlGroupSet.setOnClickListener {
            if (groupId != 0) {
                if (groupBean?.uid == CloudApplication.boxUserId) {
                    GroupAdminActivity.start(this, groupId, groupBean?.uid ?: "", ArrayList(groupBean?.userList))
                }
            }
        }
        binding.tvGroupNumber.setOnClickListener {
            GroupMembersActivity.start(this, groupBean?.uid ?: "", ArrayList(groupBean?.userList))
        }
        binding.ivGroupAdd.setOnClickListener {
            CreateGroupActivity.start(this, createActivity, groupId, ArrayList(groupBean?.userList))
        }
        binding.ivGroupDelete.setOnClickListener {
            // Same member screen as the count label, with groupId and 1 added; the owner's
            // remove-member icon opens it.
            GroupMembersActivity.start(this, groupBean?.uid ?: "", ArrayList(groupBean?.userList), groupId, 1)
        }

        // Slot index maps to userList index. The size check keeps a tap on a slot without a loaded
        // member from reading past the list.
        listOf(binding.llMember, binding.llMember2, binding.llMember3, binding.llMember4, binding.llMember5)
            .forEachIndexed { index, slot ->
                slot.setOnClickListener {
                    if (groupBean?.userList.isNullOrEmpty() || groupBean!!.userList.size <= index) {
                        return@setOnClickListener
                    }
                    val bean = groupBean!!.userList[index]!!
                    if (bean.uid == CloudApplication.boxUserId) {
                        ModeSettingActivity.start(this, true)
                    } else {
                        FriendInfoActivity.start(this, bean.uid)
                    }
                }
            }
    }

    // Toggles the switch only when the touch is released over the right-hand compound drawable
    fun setSwitchIconClickListener(tv: TextView) {
        tv.run {
            setOnTouchListener { view, motionEvent ->
                val drawableRight = compoundDrawables[2]
                if (drawableRight != null && motionEvent.action == MotionEvent.ACTION_UP) {
                    // Hit test on the drawable's area. For example, with width 300, paddingRight
                    // 20 and a drawable 40 wide, only x > 240 toggles.
                    if (motionEvent.x > width - paddingRight - drawableRight.intrinsicWidth) {
                        when (view.id) {
                            binding.tvBlockFriends.id -> {
                                // Turning the block on needs confirmation in a dialog; turning it
                                // off applies at once. Both paths store the new value in
                                // friendBean before sending it.
                                if (!isActivated) {
                                    showTipDialog("您将不再收到对方的消息，并且在我的好友列表中不再显示", "屏蔽") {
                                        isActivated = !isActivated
                                        if (friendBean != null) {
                                            val block = if (isActivated) 1 else 0
                                            friendBean?.block = block
                                            mViewModel.updateFriendBlock(friendBean!!.uid, friendBean!!.friendId, block)
                                        }
                                    }
                                } else {
                                    isActivated = !isActivated
                                    if (friendBean != null) {
                                        val block = if (isActivated) 1 else 0
                                        friendBean?.block = block
                                        mViewModel.updateFriendBlock(friendBean!!.uid, friendBean!!.friendId, block)
                                    }
                                }
                            }

                            // Disturb updates the friend when one is loaded, and also updates the
                            // group when groupId is nonzero.
                            binding.tvMessageDisturb.id -> {
                                isActivated = !isActivated
                                if (friendBean != null) {
                                    val disturb = if (isActivated) 1 else 0
                                    friendBean?.disturb = disturb
                                    mViewModel.updateFriendDisturb(friendBean!!.uid, friendBean!!.friendId, disturb)
                                }
                                if (groupId != 0) {
                                    val disturb = if (isActivated) 1 else 0
                                    mViewModel.updateGroupByGid(groupId, disturb)
                                }
                            }
                        }
                    }
                }
                // Returning true consumes every touch, including the ones that do not toggle, so
                // these views never fire ordinary click handling.
                return@setOnTouchListener true
            }
        }
    }

    /**
     * Reuses one shared dialog binding, so each call replaces the previous text and listeners.
     * Confirm closes the dialog before running block.
     */
    private fun showTipDialog(title: String, confirm: String, block: () -> Unit) {
        val dialogBinding = _simpleTipDialogBinding
        dialogBinding.dstContentTv.text = title
        dialogBinding.dstCancelTv.setTextColor(ContextCompat.getColor(dialogBinding.dstCancelTv.context, R.color.black_nor))
        dialogBinding.dstCancelTv.text = getString(R.string.dialog_cancel_text)
        dialogBinding.dstCancelTv.setOnClickListener {
            dismissSimpleTipDialog()
        }
        dialogBinding.dstConfirmTv.setTextColor(ContextCompat.getColor(dialogBinding.dstConfirmTv.context, R.color.text_eb4f28))
        dialogBinding.dstConfirmTv.text = confirm
        dialogBinding.dstConfirmTv.setOnClickListener {
            dismissSimpleTipDialog()
            block()
        }
        showSimpleTipDialog()
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. A true "flag" updates the member nickname, otherwise the group name; a
     * null remark keeps the old value.
     */
    private val startActivity = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.data != null && it.resultCode == RESULT_OK) {
            val remark = it.data?.getStringExtra("remark")
            if (it.data?.getBooleanExtra("flag", false) == true) {
                groupBean?.nickName = remark ?: groupBean?.nickName ?: ""
                binding.tvDisplayName.text = groupBean?.nickName
            } else {
                groupBean?.name = remark ?: groupBean?.name ?: ""
                binding.tvGroupName.text = groupBean?.name
            }
        }
    }

    /**
     * Handles the result of CreateGroupActivity the same way, updating the nickname or the group
     * name.
     */
    private val createActivity = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.data != null && it.resultCode == RESULT_OK) {
            val remark = it.data?.getStringExtra("remark")
            if (it.data?.getBooleanExtra("flag", false) == true) {
                groupBean?.nickName = remark ?: groupBean?.nickName ?: ""
                binding.tvDisplayName.text = groupBean?.nickName
            } else {
                groupBean?.name = remark ?: groupBean?.name ?: ""
                binding.tvGroupName.text = groupBean?.name
            }
        }
    }

}
