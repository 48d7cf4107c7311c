/*
 * Shows a friend's profile, filling it first from locally stored data and then from server replies
 * that arrive over the app-wide event bus. setUi reads the friend id and starts the local lookups,
 * and event then observes their results. Each local result triggers a matching server request,
 * whose reply redraws the name block or the common-group count. The remark field also changes
 * through the result of the remark editor, which repeats the two display styles that setData uses.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityFriendInfoBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.utils.GlideEngine
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

/**
 * 功能：好友信息
 */
@AndroidEntryPoint(BaseActivity::class)
class FriendInfoActivity : Hilt_FriendInfoActivity() {

    private lateinit var binding: ActivityFriendInfoBinding
    /**
     * Empty until setUi reads the intent extra, and stays empty if the extra is missing; every
     * query and request below uses this value.
     */
    var friendId: String = ""
    /**
     * Null until the first setData call, so the chat button and the remark result must treat it as
     * nullable.
     */
    var bean: FriendBean? = null

    private val mViewMode: FriendVM by lazy { ViewModelProvider(this)[FriendVM::class.java] }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setUi must run first, because it sets friendId, which the observers registered in event
        // pass to their server requests.
        setUi()
        event()
    }

    private fun event() {
        // Each emission of the local count also asks the server for the common groups, so the
        // local value shows at once and the reply below replaces it; a count of 0 leaves the label
        // as it was.
        mViewMode.commonGroupCountLiveData.observe(this) {
            if (it > 0) {
                binding.tvGroup.text = "${it}个"
            }
            mViewMode.getFriendCommonGroup(friendId)
        }
        // Same pattern as the count: show the cached friend if one exists, then always ask the
        // server for fresh data.
        mViewMode.friendLiveData.observe(this) {
            if (it != null) {
                setData(FriendBean(it))
            }
            mViewMode.getFriend(friendId)
        }
        // Both bus observers listen on the same key, the ImMessageBean class name, and tell their
        // messages apart only by code.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<FriendBean>>(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                if (it.code == "getFriend") {
                    setData(it.obj)
                }
            }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<String>>(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                // Raw socket messages arrive as JSON strings; only a getFriendCommonGroup reply
                // inside the getBeanCode callback is handled here.
                if (it.code == "message") {
                    val baseBean = GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)
                    baseBean.getBeanCode {
                        if (baseBean.cmd == "getFriendCommonGroup") {
                            // data is serialised back to JSON and parsed again so the untyped
                            // payload becomes a typed List of GroupBean.
                            val datas: List<GroupBean> = GsonUtils.fromJson(
                                GsonUtils.toJson(baseBean.data),
                                object : TypeToken<List<GroupBean>>() {}.type
                            )
                            val list = datas.map {
                                CommonGroupInfo(it, friendId, CloudApplication.boxUserId)
                            }
                            // An empty reply shows 无, and three groups show 3个; unlike the local
                            // count, zero is written out here.
                            if (list.isEmpty()) {
                                binding.tvGroup.text = "无"
                            } else {
                                binding.tvGroup.text = "${list.size}个"
                            }
                            // Stores the server list locally, so the next local count query can
                            // find it.
                            mViewMode.insertCommonGroupList(list)
                        }
                    }
                }
            }
    }

    private fun setData(data: FriendBean) {
        bean = data
        binding.tvRemark.text = data.remarks
        binding.tvMsgContext.text = "账号：${data.friendId}"
        // With no remark, the plain name is shown large and black; with a remark, the remark
        // becomes the main line and the name is shown smaller and grey with a 昵称 prefix.
        if (data.remarks.isNullOrEmpty()) {
            binding.tvDisplayName.text = data.name
            binding.tvRemarkName.visibility = View.GONE
            binding.tvDisplayName.textSize = 16f
            binding.tvDisplayName.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_black_color
                )
            )
        } else {
            binding.tvDisplayName.text = "昵称：${data.name}"
            binding.tvRemarkName.visibility = View.VISIBLE
            binding.tvRemarkName.text = data.remarks
            binding.tvDisplayName.textSize = 13f
            binding.tvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.text_9b9b9b))
        }
        // The avatar is keyed by the activity's friendId, not by data.friendId.
        GlideEngine.avatarHead(this, binding.ivHead, friendId, data.avatar)
    }

    private fun setUi() {
        friendId = intent.getStringExtra(FRIEND_ID) ?: ""
        mViewMode.selectFriendByKey(friendId)
        mViewMode.selectGroupCountByKey(friendId, CloudApplication.boxUserId)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.rlRemark.setOnClickListener {
            val remarkName = binding.tvRemark.text.toString().trim()
            // Passes the current remark text and opens the editor through the launcher below, so
            // the edited remark comes back as a result.
            RemarkActivity.start(this, startActivity, friendId, remarkName)
        }
        binding.rlGroup.setOnClickListener {
            GroupListActivity.start(this, friendId)
        }
        binding.ivSet.setOnClickListener {
            MessageChatSetActivity.start(this, friendId, true)
        }
        binding.btnChat.setOnClickListener {
            val remarks = bean?.remarks
            val name = bean?.name
            // The chat title falls back from remark to name to friend id; if bean is still null,
            // the title is null.
            val readTitle =
                remarks.run {
                    if (remarks.isNullOrEmpty()) {
                        if (name.isNullOrEmpty()) {
                            bean?.friendId
                        } else {
                            name
                        }
                    } else {
                        remarks
                    }
                }
            MessageChatActivity.start(
                this,
                friendId,
                readTitle,
            )
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null && it.resultCode == RESULT_OK) {
                val remark = it.data?.getStringExtra("remark")
                // A cleared remark goes back to the no-remark style from setData; the early return
                // skips the remark-visible style below.
                if (remark.isNullOrEmpty()) {
                    if (bean != null) {
                        binding.tvDisplayName.text = bean?.name
                    }
                    binding.tvRemark.text = remark
                    binding.tvRemarkName.visibility = View.GONE
                    binding.tvDisplayName.textSize = 16f
                    binding.tvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.text_black_color))
                    return@registerForActivityResult
                }
                if (bean != null) {
                    //昵称
                    binding.tvDisplayName.text = "昵称：${bean?.name}"
                }
                //备注
                binding.tvRemark.text = remark
                binding.tvRemarkName.visibility = View.VISIBLE
                binding.tvRemarkName.text = remark
                binding.tvDisplayName.textSize = 13f
                binding.tvDisplayName.setTextColor(ContextCompat.getColor(this, R.color.text_9b9b9b))
            }
        }

    companion object {
        const val FRIEND_ID = "friendId"
        private const val TAG = "FriendInfoActivity"

        fun start(context: Context?, friendId: String) {
            // A null context returns without starting anything.
            val intent = Intent(context ?: return, FriendInfoActivity::class.java)
            intent.putExtra(FRIEND_ID, friendId)
            context?.startActivity(intent)
        }
    }
}
