/*
 * Shows the blocked-friends list in a pull-to-refresh RecyclerView and lets the user remove
 * entries from it. onCreate inflates the binding, then setUi wires the adapter, loading view and
 * refresh listener, and only after that event() sends the first request and subscribes to
 * ViewModel LiveData and the application-scope event bus. List data can come from two LiveData
 * streams or from a getFriendList bus event, and each path replaces the adapter's list, while
 * socket-state events put the shared error view in its place.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivityFriendsBlockedBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.adapter.message.FriendsBlockedAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

/**
 * 屏蔽的好友
 */
@AndroidEntryPoint(BaseActivity::class)
class FriendsBlockedActivity : Hilt_FriendsBlockedActivity() {


    /**
     * Inflated on first use; setUi installs it as the empty view, so the list shows it until data
     * or an error view replaces it.
     */
    private val rvLoadingView by lazy { RvLoadingViewBinding.inflate(layoutInflater).root }

    /**
     * The binding is kept, not only its root, so the state handlers can rewrite revErrorTv before
     * reusing the same rvErrorView as the adapter's empty view.
     */
    protected val errorViewBinding by lazy { RvErrorViewBinding.inflate(layoutInflater) }
    protected val rvErrorView by lazy { errorViewBinding.root }

    private val mViewMode by lazy {
        ViewModelProvider(this)[FriendVM::class.java]
    }

    /**
     * Created lazily on first access in setUi; a delete click passes that row's friendId with 0 to
     * updateFriendBlock, and the result shows up through deleteListLiveData.
     */
    val adapter by lazy {
        FriendsBlockedAdapter().apply {
            notifyDataSetChanged()
            setOnClickDeleteListener {
                mViewMode.updateFriendBlock(it.friendId, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendsBlockedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()

    }


    private fun event() {
        request()
        // 订阅 ViewModel 中 LiveData 的数据变化
        mViewMode.friendBeanListLiveData.observe(this) {
            // Null or empty lists leave the adapter untouched, but getFriendBlockList is still
            // called after every emission.
            if (!it.isNullOrEmpty()) {
                val info = arrayListOf<FriendInfo>().apply {
                    it.forEach {
                        add(FriendInfo(it))
                    }
                }
                adapter.setList(info)
            }
            mViewMode.getFriendBlockList()
        }


        // Only a non-empty result stops the refresh animation and replaces the list; like the
        // observer above, every emission ends by calling getFriendBlockList.
        mViewMode.friendInfoListLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                // 更新屏蔽的列表状态
                binding.srlView.finishRefresh()
                adapter.setList(it)
            }
            mViewMode.getFriendBlockList()
        }

        mViewMode.deleteListLiveData.observe(this) {
            ToastUtils.showShort("已移出屏蔽的好友")
        }

        // 订阅socket透传的消息(更新好友)
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { bean: ImMessageBean<String> ->
                if (bean.code == "message") {
                    // The payload is a JSON string, and a reload happens only when the parsed
                    // message reaches getBeanCode's callback with cmd equal to setFriendBlock.
                    val imMessageBean =
                        GsonUtils.fromJson(bean.obj, BaseMsgResponseBean::class.java)
                    imMessageBean.getBeanCode {
                        if (imMessageBean.cmd == "setFriendBlock") {
                            request()
                        }
                    }
                }
            }

        // 订阅处理好友列表数据获取消息传递的消息
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { bean: ImMessageBean<List<FriendBean>> ->
                if (bean.code == "getFriendList") {
                    // Both bus subscriptions use the same ImMessageBean key, so the code check is
                    // what tells a list result from a socket message; the refresh stops on every
                    // result, and an empty one gets the empty-list text before the list is
                    // cleared.
                    binding.srlView.finishRefresh()
                    if (bean.obj.isNullOrEmpty()) {
                        errorViewBinding.revErrorTv.text = "当前列表为空"
                        adapter.setEmptyView(rvErrorView)
                    }
                    val info = arrayListOf<FriendInfo>().apply {
                        bean.obj.forEach {
                            add(FriendInfo(it))
                        }
                    }
                    adapter.setList(info)
                }
            }


        // 订阅处理Socket连接状态消息传递的消息
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                Int::class.javaObjectType.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { state: Int ->
                when (state) {
                    // Socket states are matched by literal value: 6 and 4 show different error
                    // strings in the shared error view and stop refreshing, 5 reloads, and any
                    // other value is ignored.
                    6 -> {
                        errorViewBinding.revErrorTv.text = getString(com.nortanor.cloud.R.string.im_no_service)
                        adapter.setEmptyView(rvErrorView)
                        binding.srlView.finishRefresh()
                    }
                    4 -> {
                        errorViewBinding.revErrorTv.text = getString(com.nortanor.cloud.R.string.im_error)
                        adapter.setEmptyView(rvErrorView)
                        binding.srlView.finishRefresh()
                    }
                    5 -> {
                        request()
                    }

                }
            }

    }

    /**
     * Shared reload path for the first load, pull-to-refresh, setFriendBlock socket messages and
     * state 5, and it always passes 1 to selectFriendList.
     */
    private fun request() {
        mViewMode.selectFriendList(1)
    }


    private fun setUi() {
        binding.run {
            rvView.let {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = adapter
            }
            adapter.setEmptyView(rvLoadingView)

            srlView.setOnRefreshListener {
                request()
            }

            ivBack.setOnClickListener {
                finish()
            }
        }
    }

    private lateinit var binding: ActivityFriendsBlockedBinding

    companion object {
        private const val TAG = "FriendsBlockedActivity"
        fun start(context: Context?) {
            // A null context returns before an Intent is built, so nothing starts.
            val starter = Intent(context ?: return, FriendsBlockedActivity::class.java)
            context?.startActivity(starter)
        }
    }


}
