/*
 * Shows either the user's whole group list or the groups shared with one friend, depending on
 * whether the FRIEND_ID extra is empty. setUi reads friendId, attaches the matching adapter and
 * asks GroupListVM for a first query; event() must run after it, because every callback branches
 * on friendId. Query results arrive through the view model's LiveData and then trigger a second
 * request. Replies to that request come back as ImMessageBean events on the application-scope
 * EventBusCore and replace the list. Integer connection events either put an error text into the
 * empty view or run request() again.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityGroupListBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.GroupListVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.CommonGroupsAdapter
import com.nortanor.cloud.ui.adapter.message.GroupLastChatTimeSort
import com.nortanor.cloud.ui.adapter.message.GroupsListAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

/**
 * Hilt generates Hilt_GroupListActivity as a subclass of BaseActivity, so this activity gets
 * injection and the base class behaviour through that generated parent.
 */
@AndroidEntryPoint(BaseActivity::class)
class GroupListActivity : Hilt_GroupListActivity() {

    /**
     * Set as the empty view of the active adapter until the first data or error arrives.
     */
    private val rvLoadingView: View by lazy {
        RvLoadingViewBinding.inflate(layoutInflater).root
    }
    /**
     * One error layout serves both modes; its text is rewritten before each use.
     */
    protected val errorViewBinding: RvErrorViewBinding by lazy {
        RvErrorViewBinding.inflate(layoutInflater)
    }

    protected val rvErrorView: View by lazy {
        errorViewBinding.root
    }
    private lateinit var binding: ActivityGroupListBinding
    /**
     * Copy of the last list delivered by groupInfoListLiveData, compared against the reply list to
     * find groups to delete.
     */
    var localList = mutableListOf<GroupInfo>()
    /**
     * An empty value means whole-list mode; any other value means common-groups mode for that
     * friend.
     */
    var friendId = ""
    internal val mViewMode: GroupListVM by lazy {
        ViewModelProvider(this)[GroupListVM::class.java]
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // The adapter is filled from this data only while it is empty, so a later emission does
        // not overwrite the list already set from a reply.
        mViewMode.groupInfoListLiveData.observe(this) {
            binding.srlView.finishRefresh()
            if (adapter.data.isEmpty()) {
                adapter.setList(it.sortedWith(GroupLastChatTimeSort()))
            }
            // Its reply comes back as the "getGroupList" event handled below.
            mViewMode.getGroupList()
            localList.clear()
            localList.addAll(it)
        }
        // Unlike the group list, this list is replaced on every emission, and the fresh request is
        // answered by the "message" event below.
        mViewMode.commonGroupListListLiveData.observe(this) {
            binding.srlView.finishRefresh()
            commonAdapter.setList(it)
            LogUtils.d("数据查询")
            mViewMode.getFriendCommonGroup(friendId)
        }

        // connection state events: 4 = error, 5 = connected, 6 = no service
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<Int>(
                this, Int::class.javaObjectType.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) {
                // In codes 4 and 6 the error view goes to whichever adapter friendId selected;
                // code 5 repeats the current query.
                when (it) {
                    4 -> {
                        errorViewBinding.revErrorTv.text = getString(R.string.im_error)
                        if (friendId.isEmpty()) adapter.setEmptyView(rvErrorView)
                        else commonAdapter.setEmptyView(rvErrorView)
                        binding.srlView.finishRefresh()
                    }

                    5 -> {
                        request()
                    }

                    6 -> {
                        errorViewBinding.revErrorTv.text = getString(R.string.im_no_service)
                        if (friendId.isEmpty()) adapter.setEmptyView(rvErrorView)
                        else commonAdapter.setEmptyView(rvErrorView)
                        binding.srlView.finishRefresh()
                    }
                }
            }
        //普通列表获取群
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<MutableList<GroupInfo>>>(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) { it ->
                if (it.code == "getGroupList") {
                    binding.srlView.finishRefresh()
                    // An empty reply shows the empty text and returns early, so the adapter keeps
                    // its old rows and nothing is deleted.
                    if (it.obj == null || it.obj.isEmpty()) {
                        errorViewBinding.revErrorTv.text = "当前列表为空"
                        adapter.setEmptyView(rvErrorView)
                        return@observeEvent
                    }
                    // Sorts the received list in place before handing it to the adapter.
                    it.obj.sortWith(GroupLastChatTimeSort())
                    adapter.setList(it.obj)
                    // Keeps local groups absent from the reply, using GroupInfo equality; for
                    // example, local [A, B, C] and reply [A, C] give [B].
                    val deleteList = localList.subtract(it.obj).toMutableList()
                    mViewMode.deleteGroupList(deleteList)
                }
            }
        //查找好友共同群列表
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<String>>(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) {
                if (it.code == "message") {
                    // Here obj is a JSON string, parsed into the common response envelope.
                    val baseBean = GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)
                    baseBean.getBeanCode {
                        if (baseBean.cmd == "getFriendCommonGroup") {
                            // The untyped data is written back to JSON and read again with a
                            // TypeToken so the elements become GroupBean.
                            val list = GsonUtils.fromJson(
                                GsonUtils.toJson(baseBean.data), object : TypeToken<List<GroupBean>>() {}.type
                            ) as List<GroupBean>
                            // Each bean is tagged with the same friendId and boxUserId pair that
                            // selectGroupByKeyList receives.
                            val commonList = list.map { groupBean ->
                                CommonGroupInfo(groupBean, friendId, CloudApplication.boxUserId)
                            }
                            // setList still runs afterwards with the empty list, and the empty
                            // list is also passed to insertCommonGroupList.
                            if (commonList.isEmpty()){
                                errorViewBinding.revErrorTv.text = "当前列表为空"
                                commonAdapter.setEmptyView(rvErrorView)
                            }
                            commonAdapter.setList(commonList)
                            mViewMode.insertCommonGroupList(commonList)

                        }
                    }
                }
            }
    }

    private fun setUi() {
        // A missing extra, or a null one put there by start, becomes an empty string and selects
        // whole-list mode.
        friendId = intent.getStringExtra(FRIEND_ID) ?: ""
        binding.rvView.apply {
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(DividerItemDecoration(this@GroupListActivity, DividerItemDecoration.VERTICAL))
            // Only one adapter is attached, so events sent to the other adapter have no visible
            // effect.
            if (friendId.isEmpty()) {
                adapter = this@GroupListActivity.adapter
                this@GroupListActivity.adapter.setEmptyView(rvLoadingView)
            } else {
                adapter = this@GroupListActivity.commonAdapter
                this@GroupListActivity.commonAdapter.setEmptyView(rvLoadingView)
            }
        }
        // Pull-to-refresh repeats the query; every data, reply and error path calls finishRefresh
        // to stop the spinner.
        binding.srlView.setOnRefreshListener {
            request()
        }
        if (friendId.isEmpty()) {
            mViewMode.selectGroupList()
            binding.tvTitle.text = "群聊"
        } else {
            binding.tvTitle.text = "我和Ta的共同群聊"
            mViewMode.selectGroupByKeyList(friendId, CloudApplication.boxUserId)
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Runs the query again each time the activity becomes visible, for example when returning from
     * a chat.
     */
    override fun onStart() {
        super.onStart()
        request()
    }

    private fun request() {
        if (friendId.isEmpty()) {
            mViewMode.selectGroupList()
        } else {
            mViewMode.selectGroupByKeyList(friendId, CloudApplication.boxUserId)
        }
    }

    val adapter: GroupsListAdapter by lazy {
        GroupsListAdapter().apply {
            setHasStableIds(true)
            this.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as GroupInfo
                MessageChatActivity.start(this@GroupListActivity, item.id, "", item.isAdmin)
            }
        }
    }
    val commonAdapter: CommonGroupsAdapter by lazy {
        CommonGroupsAdapter().apply {
            setHasStableIds(true)
            this.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as CommonGroupInfo
                // Common groups open the chat with the group id only.
                MessageChatActivity.start(this@GroupListActivity, item.id)
            }
        }
    }

    companion object {
        private val TAG = "GroupListActivity"
        const val FRIEND_ID = "friendId"
        /**
         * A null context returns before any intent is built; leaving friendId null opens
         * whole-list mode.
         */
        fun start(context: Context?, friendId: String? = null) {
            val intent = Intent(context ?: return, GroupListActivity::class.java)
            intent.putExtra(FRIEND_ID, friendId)
            context?.startActivity(intent)
        }
    }
}
