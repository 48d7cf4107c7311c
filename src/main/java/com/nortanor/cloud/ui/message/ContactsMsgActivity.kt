/*
 * Shows the contact list as a letter-indexed RecyclerView with sticky section titles and a header
 * row linking to groups and blocked friends. onCreate builds the UI, then event() subscribes to
 * FriendVM LiveData and to app-wide event-bus messages. onStart and connection code 5 call
 * selectFriendList. Each list that arrives goes through notifyData, which feeds the same data to
 * the adapter, the index bar and the decoration. Errors and empty results swap the adapter's empty
 * view between one shared loading view and one shared error view.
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
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.databinding.ActivityContactsMsgBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.databinding.ViewContactsMsgHeadBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.FriendAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class ContactsMsgActivity : Hilt_ContactsMsgActivity() {

    /**
     * Created on first use and scoped to this activity, so refreshes and observers all share one
     * FriendVM.
     */
    private val mViewMode: FriendVM by lazy { ViewModelProvider(this)[FriendVM::class.java] }

    private lateinit var binding: ActivityContactsMsgBinding
    private var localList: MutableList<FriendBean> = mutableListOf()

    companion object {
        private const val TAG = "ContactsMsgActivity"
        fun start(context: Context?) {
            // A null context makes start return without launching anything.
            val intent = Intent(context ?: return, ContactsMsgActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setUi, because the lazy adapter inflates its header against
        // binding.rvView.
        binding = ActivityContactsMsgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun setUi() {
        val rvView = binding.rvView // 联系人列表
        rvView.setLayoutManager(LinearLayoutManager(rvView.context))
        // The index bar drives the list through its LinearLayoutManager and shows the pressed
        // letter in tvHint.
        binding.ibBar.setmPressedShowTextView(binding.tvHint)
            .setNeedRealIndex(true)
            .setmLayoutManager(rvView.layoutManager as LinearLayoutManager)
        // Reading suspensionDecoration first forces the lazy adapter to be built, so the
        // decoration can take its data and header count.
        rvView.addItemDecoration(suspensionDecoration)
        rvView.adapter = adapter
        // Shows the loading view until a friend list or an error replaces it.
        adapter.setEmptyView(rvLoadingView)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSet.setOnClickListener { SeekFriendActivity.start(this, true) }
        //下拉刷新回调
        binding.srlView.setOnRefreshListener { mViewMode.getFriendList() }
    }

    private fun getHeaderView(): View {
        val bind = ViewContactsMsgHeadBinding.inflate(LayoutInflater.from(this), binding.rvView, false)
        bind.rlGroup.setOnClickListener { GroupListActivity.start(this) }
        bind.rlBlocked.setOnClickListener { FriendsBlockedActivity.start(this) }
        return bind.root
    }

    fun event() {
        // 观察好友信息信息
        mViewMode.friendBeanListLiveData.observe(this) { friendBeans ->
            if (friendBeans.isNullOrEmpty()) {
                errorViewBinding.revErrorTv.text = ("当前列表为空")
                adapter.setEmptyView(rvErrorView)
            }
            notifyData(friendBeans)
        }

        // 观察好友的备注信息
        mViewMode.friendInfoListLiveData.observe(this) {
            // A change in friend remarks ends any pull-to-refresh and reloads the friend list.
            binding.srlView.finishRefresh()
            mViewMode.getFriendList()
        }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            ImMessageBean::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { it: ImMessageBean<MutableList<FriendBean>> ->
            if ("getFriendList" == it.code) {
                binding.srlView.finishRefresh()
                if (it.obj.isNullOrEmpty()) {
                    errorViewBinding.revErrorTv.text = ("当前列表为空")
                    adapter.setEmptyView(rvErrorView)
                }
                // Hands the received list to the view model before querying it with
                // selectFriendList(0).
                mViewMode.selectMode(it.obj)
                mViewMode.selectFriendList(0)
            }
        }
        // IM connection state codes
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            Int::class.javaObjectType.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { it: Int ->
            when (it) {
                // Shows the im_no_service text in the error view and ends any pending refresh.
                6 -> {
                    errorViewBinding.revErrorTv.text = getString(R.string.im_no_service)
                    adapter.setEmptyView(rvErrorView)
                    binding.srlView.finishRefresh()
                }

                // Same as code 6, but with the im_error text.
                4 -> {
                    errorViewBinding.revErrorTv.text = getString(R.string.im_error)
                    adapter.setEmptyView(rvErrorView)
                    binding.srlView.finishRefresh()
                }

                // Reloads the list the same way onStart does.
                5 -> {
                    selectFriendList()
                }
            }
        }
    }

    private fun notifyData(data: List<FriendBean>) {
        // The header count lets the index bar offset positions past the header row. For example,
        // with one header the first friend sits at adapter position 1.
        binding.ibBar.setNeedRealIndex(true)
            .setHeaderViewCount(adapter.headerLayoutCount)
            .setmSourceDatas(data).requestLayout()
        adapter.setList(data)
        suspensionDecoration.setmDatas(data)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so edits made in other screens show up.
        selectFriendList()
    }

    private fun selectFriendList() {
        // Queries the local list first, then asks for a fresh list from the server side.
        mViewMode.selectFriendList(0)
        mViewMode.getFriendList()
    }

    /**
     * One instance is shared by every error path, which only changes its text before setting it as
     * the empty view.
     */
    protected val errorViewBinding by lazy {
        RvErrorViewBinding.inflate(layoutInflater)
    }

    protected val rvErrorView by lazy { errorViewBinding.root }
    private val rvLoadingView by lazy { RvLoadingViewBinding.inflate(layoutInflater).root }

    val adapter: FriendAdapter by lazy {
        val friendAdapter = FriendAdapter()
        friendAdapter.addHeaderView(getHeaderView())
        // Keeps the group and blocked header visible while the loading or error view is shown.
        friendAdapter.headerWithEmptyEnable = true
        friendAdapter.setOnItemClickListener { adapter, view, position ->
            val friendBean = adapter.data[position] as FriendBean
            FriendInfoActivity.start(this, friendBean.friendId)
        }
        friendAdapter
    }

    val suspensionDecoration: SuspensionDecoration by lazy {
        // The header count is captured once, when the decoration is created, which relies on the
        // header being added in the adapter's initializer.
        SuspensionDecoration(this, adapter.data)
            .setHeaderViewCount(adapter.headerLayoutCount).apply {
                setmDatas(adapter.data)
                setColorTitleBg(ContextCompat.getColor(this@ContactsMsgActivity, R.color.bg_bar))
                setColorTitleFont(
                    ContextCompat.getColor(
                        this@ContactsMsgActivity,
                        R.color.edt_text_color
                    )
                )
            }
    }
}
