/*
 * Shows the system notification list and lets the user act on each entry. onCreate binds the
 * layout, wires the RecyclerView and pull-to-refresh, then starts loading through MessageSystemVM
 * and observes its LiveData to fill the adapter. A tap either moves a row's systemType or stores
 * its msgId and sends adminJoinGroup. The reply arrives through EventBusCore and is matched back
 * to that msgId to set the row to 3 or 1. Every loaded msgId is reported through
 * MessageChatVM.messageCallback.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivitySystemMsgBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.model.message.MessageSystemVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.SystemMsgAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class SystemMsgActivity : Hilt_SystemMsgActivity() {
    /**
     * 通知 消息列表
     */
    private lateinit var binding: ActivitySystemMsgBinding


    /**
     * Lazy, so the listener can use mViewMode after the activity exists. A type 0 tap only acts on
     * rows whose systemType is 0 and moves them to 2. Any other type stores the row's msgId so the
     * later adminJoinGroup reply can find the row again.
     */
    val adapter by lazy {
        SystemMsgAdapter().apply {
            setOnClickListener{ position, type, bean ->
                when(type){
                    0 ->{
                        if(bean.systemType == 0){
                            mViewMode.updateSystemChatSystemType(position, bean, 2)
                        }
                    }
                    else ->{
                        msgId = bean.msgId
                        mViewMode.adminJoinGroup(bean.groupId)
                    }
                }

            }
        }
    }

    companion object {
        private val TAG = "SystemMsgActivity"
        fun start(context: Context?) {
            // A null context returns before the Intent is built, so the safe call on the next line
            // never meets null.
            val intent = Intent(context ?: return, SystemMsgActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Shared by the click listener and the IM reply handler; while it is empty, join replies
     * change no row.
     */
    var msgId = ""
        set(value) {
            field = value
        }

    /**
     * Both view models are obtained with this activity as owner, so they are scoped to it.
     */
    internal val mViewMode: MessageSystemVM by lazy {
        ViewModelProvider(this)[MessageSystemVM::class.java]
    }

    private val mMessageChatVM: MessageChatVM by lazy {
        ViewModelProvider(this)[MessageChatVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivitySystemMsgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        //查询会话列表数据
        mViewMode.selectSystemChatList()
        mViewMode.insertNewChat(arrayListOf())
        // Each map entry is pushed into the adapter separately through setData(key, value).
        mViewMode.systemTypeLiveData.observe(this){
            it.forEach { bean ->
                adapter.setData(bean.key, bean.value)
            }
        }
        // Each new list replaces the adapter contents, ends the refresh spinner and reports every
        // msgId as read.
        mViewMode.systemChatInfoListLiveData.observe(this){list ->
            binding.srlView.finishRefresh()
            adapter.setList(list)
            mMessageChatVM.messageCallback(list.map { item -> item.msgId })
        }
        // IM 返回类型
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { bean: ImMessageBean<List<SystemChatInfo>> ->
                if (bean.code == "getSystemMessageList") {
                    // Both observers listen on the same ImMessageBean key, so each filters on
                    // bean.code. This one ends the refresh and marks the returned ids read, but
                    // leaves the adapter untouched.
                    binding.srlView.finishRefresh()
                    val list = bean.obj
                    // 通知消息已读
                    mMessageChatVM.messageCallback(list.map { item -> item.msgId })
                }
            }
        // IM 返回类型
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { bean: ImMessageBean<String> ->
                if (bean.code == "message") {
                    val responseBean = GsonUtils.fromJson(bean.obj, BaseMsgResponseBean::class.java)
                    // A "300" reply to adminJoinGroup sets every row whose msgId equals the stored
                    // one to 3, addressed by its current adapter index.
                    if (responseBean.code == "300" && responseBean.cmd == "adminJoinGroup") {
                        if (msgId.isNotEmpty()){
                            for (index in adapter.data.indices){
                                if (adapter.data[index].msgId == msgId){
                                    mViewMode.updateSystemChatSystemType(index, adapter.data[index], 3)
                                }
                            }
                        }


                    }

                    // Inside the getBeanCode callback, an adminJoinGroup reply sets the same
                    // matching rows to 1 instead.
                    responseBean.getBeanCode(false) {
                        if (responseBean.cmd == "adminJoinGroup"){
                            if (msgId.isNotEmpty()){
                                for (index in adapter.data.indices){
                                    if (adapter.data[index].msgId == msgId){
                                        mViewMode.updateSystemChatSystemType(index, adapter.data[index], 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    private fun setUi() {
        binding.fcdFileRv.adapter = adapter
        binding.fcdFileRv.layoutManager = LinearLayoutManager(binding.fcdFileRv.context)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The settings icon is hidden and its listener does nothing.
        binding.ivSet.visibility = View.INVISIBLE
        binding.ivSet.setOnClickListener {
        }
        // Pull-to-refresh reloads the local list and also requests the newest messages. Either
        // result arriving calls finishRefresh.
        binding.srlView.setOnRefreshListener {
            mViewMode.selectSystemChatList()
            //查询最新数据
            mViewMode.getSystemMessageList()
        }
    }
}
