/*
 * Shows the chat conversation list on a main tab, with swipe-to-refresh and a banner that tracks
 * the network, P2P and WebSocket connection state. MessageListVM supplies rows through
 * chatRecordListLiveData, and reloads are triggered from onResume, pull-to-refresh, connection
 * codes and IM events delivered by the application-scoped EventBusCore. One adapter callback
 * either deletes a conversation (first argument 0) or opens the system, group or private chat
 * screen. UI wiring and event subscriptions happen in lazyLoad, not onViewCreated, and all binding
 * access must fall between onCreateView and onDestroyView.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.databinding.FragmentMessageListBinding
import com.nortanor.cloud.databinding.ViewConnectErrorTipBinding
import com.nortanor.cloud.databinding.ViewMessageHeadBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.MessageListVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.adapter.message.MessageListAdapter
import com.nortanor.cloud.ui.message.ContactsMsgActivity
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.ui.message.ModeSettingActivity
import com.nortanor.cloud.ui.message.SeekMsgActivity
import com.nortanor.cloud.ui.message.SystemMsgActivity
import com.nortanor.cloud.utils.ActivityManager
import dagger.hilt.android.AndroidEntryPoint
import io.github.rockerhieu.emojicon.audiorecorder.emj.face.FaceManager
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseFragment::class)
class MessageListFragment : Hilt_MessageListFragment(), MainTabActivity.FragmentActionListener {

    private var _binding: FragmentMessageListBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView clears
     * _binding, so only view-lifetime code may use it.
     */
    private val binding get() = _binding!!

    /**
     * Holds the primaryKey of the conversation whose server-side delete is pending; the
     * "deleteMessage" string event later uses it to drop the local record.
     */
    var key = ""
    var list: ArrayList<ChatInfo> = ArrayList()
    private val mViewModel: MessageListVM by lazy {
        ViewModelProvider(this)[MessageListVM::class.java]
    }

    val adapter by lazy {
        MessageListAdapter().apply {
            // Stable IDs together with the disabled change animation in setupUi let setList rebind
            // rows without flicker.
            setHasStableIds(true)
            // The first argument selects the action: 0 deletes the swiped item, any other value
            // opens it.
            setOnClickDeleteListener { i, item, view ->
                if (i == 0) {
                    // 删除会话，仅在连接未断开时执行
                    if (CloudApplication.jWebSocketClientService?.client?.isOpen != false) {
                        // Three delete paths: the system-message row is cleared by key, a row with
                        // a count above zero needs a server delete (finished later through the
                        // "deleteMessage" event), and anything else is removed locally at once.
                        if (item.primaryKey == "getSystemMessageList") {
                            mViewModel.deleteSystemList(item.primaryKey)
                        } else if (item.count > 0) {
                            key = item.primaryKey
                            mViewModel.deleteMessage(item.groupId, item.friendId)
                        } else {
                            mViewModel.deleteNewChatRecord(item.primaryKey)
                        }
                    } else {
                        ToastUtils.showShort("网络不稳定，连接网络后再试")
                    }
                    // Closes the swiped row in every case, including when the delete was refused.
                    view.quickClose()
                } else {
                    // 打开会话
                    mViewModel.updateNewChatByNumAt(item.primaryKey)
                    // Opening also resets the row's counter first through updateNewChatByNumAt,
                    // before choosing the screen.
                    if (item.primaryKey == "getSystemMessageList") {
                        SystemMsgActivity.start(activity)
                    } else if (item.groupId != 0) {
                        val title = if (!item.nGroupName.isNullOrEmpty()) item.nGroupName else "群聊"
                        MessageChatActivity.start(context, item.groupId, title, item.isGAdmin)
                    } else {
                        // Title fallback for private chats: remarks first, then fname, then title;
                        // for example an empty fremarks with fname "Li" gives "Li".
                        val title = if (!item.fremarks.isNullOrEmpty()) {
                            item.fremarks
                        } else if (!item.fname.isNullOrEmpty()) {
                            item.fname
                        } else {
                            item.title
                        }
                        MessageChatActivity.start(context, item.primaryKey, title, item.isNAdmin)
                    }
                }
            }
        }
    }

    // 获取头部视图
    val headBind: ViewMessageHeadBinding by lazy {
        // Inflated against rvView only as layout parent (attach false), so first access must
        // happen while the fragment's view exists.
        ViewMessageHeadBinding.inflate(
            LayoutInflater.from(activity),
            binding.rvView,
            false
        )
    }

    // 创建一个静态方法
    companion object {
        private const val TAG = "MessageListFragment"

        /**
         * 判断当前显示的fragment是否为消息列表
         */
        fun isCurrentMessageFragment(): Boolean {
            // True only when the top activity is MainTabActivity and its current tab is an
            // instance of this fragment.
            val activity = ActivityManager.getInstance().currentActivity()
            if (activity is MainTabActivity) {
                val currentFmt = activity.getCurrentFmt()
                if (currentFmt is MessageListFragment) {
                    return true
                }
            }
            return false
        }

        fun newInstance(): MessageListFragment {
            return MessageListFragment()
        }

        val fragmentTabId: Int get() {
            return R.id.navigation_message_list
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Every observer is tied to viewLifecycleOwner or this fragment, so this must run after the
     * view is created; lazyLoad is its only caller.
     */
    private fun event() {
        // 数据集
        mViewModel.chatRecordListLiveData.observe(viewLifecycleOwner) {
            // Stops the pull-to-refresh spinner whenever a new list arrives, whatever started the
            // reload.
            binding.srlView.finishRefresh()
            adapter.setList(it)
        }

        // 删除成功
        mViewModel.deleteLiveData.observe(viewLifecycleOwner) {
            // After the view model reports a successful delete, the list and the tab's unread
            // total are reloaded.
            newChatRecord()
        }

        // 观察数据变化
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<String> ->
                when (it.code) {
                    "message" -> {
                        // Only the "requestGroupChat" cmd, once getBeanCode's check passes,
                        // triggers a fresh message-list request.
                        val bean: BaseMsgResponseBean =
                            GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)
                        bean.getBeanCode {
                            if (bean.cmd == "requestGroupChat") {
                                mViewModel.getNewMessageList()
                            }
                        }
                    }

                    "new_chat" -> {
                        newChatRecord()
                    }
                }

            }

        // 系统消息列表获取结果
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<List<SystemChatInfo>> ->
                when (it.code) {
                    "getSystemMessageList" -> {
                        newChatRecord()
                    }
                }
            }

        // 群列表获取结果
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<List<GroupInfo>> ->
                when (it.code) {
                    "getGroupList" -> {
                        newChatRecord()
                    }
                }
            }

        // 消息列表的数据会不定时返回,所有success后需要刷新列表
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: ImMessageBean<List<NewChatInfo>> ->
                initNetStatus() // 需要设置连接状态
                // initNetStatus above runs for every ImMessageBean event, not only "new_chat".
                when (it.code) {
                    "new_chat" -> {
                        binding.srlView.finishRefresh()
                        newChatRecord()
                    }
                }
            }

        // Integer connection codes: 4 shows the im_error tip, 6 the im_no_service tip, and 5
        // clears the banner and reloads both lists; other values are ignored.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, Int::class.javaObjectType.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: Int ->
                when (it) {
                    4 -> {
                        setNetStatus(2)
                    }
                    // 已连接
                    5 -> {
                        setNetStatus(0)
                        mViewModel.getNewMessageList()
                        newChatRecord()
                    }

                    6 -> {
                        setNetStatus(3)
                    }

                    else -> {

                    }
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this, String::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { it: String ->
                when (it) {
                    "deleteMessage" -> {
                        // Completes the two-step delete begun in the adapter callback, using the
                        // key saved there.
                        mViewModel.deleteNewChatRecord(key)
                    }

                    "chat_pong" -> {
                        // A pong counts as proof of a live connection and clears the banner.
                        setNetStatus(0)
                    }

                    "chat_error3" -> {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
    }

    private fun setupUi() {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Pads the container by the status bar height so the header is not drawn under it.
        binding.fmlContainer.setPadding(0, statusBarHeight, 0, 0)
        binding.rvView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@MessageListFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        binding.srlView.setOnRefreshListener {
            // Pull-to-refresh reloads the local records, recomputes the banner and requests the
            // newest messages from the server.
            newChatRecord()
            initNetStatus()
            mViewModel.getNewMessageList()
        }

        binding.tvSeek.setOnClickListener {
            SeekMsgActivity.start(activity)
        }
        binding.ivContacts.setOnClickListener {
            // 通讯录
            ContactsMsgActivity.start(activity)
        }

        binding.ivSet.setOnClickListener {
            // 设置
            ModeSettingActivity.start(activity)
        }

    }

    private fun getHeaderView(): View {
        // Sets the click handler on each call, so repeated calls only replace the same listener on
        // the shared headBind view.
        headBind.rlView.setOnClickListener {
            // 系统消息
            SystemMsgActivity.start(activity)
        }
        return headBind.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.dTag(TAG, "onResume")
        // Reloads on every resume so returning from a chat screen shows updated counts, and stores
        // the IM authorization again.
        newChatRecord()
        mViewModel.getNewMessageList()
        mViewModel.saveImAuthorization()
    }

    override fun onStart() {
        super.onStart()
        LogUtils.dTag(TAG, "onStart")
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun lazyLoad() {
        // Runs the one-time setup: UI wiring, event subscriptions, emoji file loading and IM
        // service start with argument 0L.
        setupUi()
        event()
        FaceManager.loadFaceFiles(CloudApplication.appContext) // 加载所有表情
        (activity as? MainTabActivity)?.initImService(0L) // 初始化IM服务
    }

    fun newChatRecord() {
        // Refreshes the list through the view model and, when hosted by MainTabActivity, its
        // unread total too.
        mViewModel.selectNewChatRecord()
        if (activity is MainTabActivity) {
            (activity as MainTabActivity).selectNewChatSum()
        }
    }

    /**
     * Type 0 hides the tip and the connecting view, 1 shows only the connecting view, 2 and 3 show
     * the tip with different texts.
     */
    fun setNetStatus(type: Int = 0) {
        val vtts = binding
        // Without a network the tip shows network_unavailable and the connecting view keeps its
        // previous state.
        if (!NetworkUtils.isConnected()) {
            getErrorTipBinding().vcetContainer.visibility = View.VISIBLE
            getErrorTipBinding().vcetTipTv.text = getString(R.string.network_unavailable)
        } else {
            // When the network is up but the P2P channel is not, neither view is changed.
            if (P2PAgentManager.isConnected()) { // P2P通道已打开
                getErrorTipBinding().vcetContainer.visibility = when (type) {
                    2 -> {
                        getErrorTipBinding().vcetTipTv.text = getString(R.string.im_error)
                        View.VISIBLE
                    }

                    3 -> {
                        getErrorTipBinding().vcetTipTv.text = getString(R.string.im_no_service)
                        View.VISIBLE
                    }

                    else -> {
                        View.GONE
                    }
                }
                if (type == 1) {
                    binding.fmlConnectingView.vttlLoadingContainer.visibility = View.VISIBLE
                    binding.fmlConnectingView.vttlTitle.text = getString(R.string.im_connecting)
                } else {
                    binding.fmlConnectingView.vttlLoadingContainer.visibility = View.GONE
                }
            }
        }
    }

    fun initNetStatus() {
        // Reports 0 only when both the P2P channel and the WebSocket client are open; a missing
        // service or client counts as closed.
        if (P2PAgentManager.isConnected()) {
            val isConnect = CloudApplication.jWebSocketClientService?.client?.run {
                this.isOpen
            } ?: false
            if (isConnect) {
                setNetStatus(0)
                return
            }
        }
        // Any other case falls through to 1, for example P2P up but WebSocket closed, which shows
        // the connecting view.
        setNetStatus(1)
    }

    /**
     * These three accessors return views inside binding, so they too are only valid while the view
     * exists.
     */
    override fun getErrorTipBinding(): ViewConnectErrorTipBinding {
        return binding.fmlConnectTip
    }

    override fun getConnectingView(): View {
        return binding.fmlConnectingView.vttlLoadingContainer
    }

    override fun getConnectingTextView(): TextView {
        return binding.fmlConnectingView.vttlTitle
    }
}
