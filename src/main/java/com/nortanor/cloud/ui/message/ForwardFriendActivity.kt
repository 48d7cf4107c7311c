/*
 * Shows the user's friend list with an alphabetical index bar and sticky letter headers, and sends
 * or forwards a chat item to the friend the user taps. A tap opens a confirm dialog whose callback
 * hands the item to MessageChatVM.insertChat; the chatSendListLiveData observer then sends it as a
 * group or user message, sets RESULT_OK and closes the screen. The list reaches notifyData by two
 * paths: FriendVM's friendBeanListLiveData and "getFriendList" events on the application-wide
 * event bus. Any change to the cached friend list triggers a fresh fetch.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FieBean
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.databinding.ActivityForwardFriendBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.FriendAdapter
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.utils.DialogUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

/**
 * 选择好友
 */
@AndroidEntryPoint(BaseActivity::class)
class ForwardFriendActivity : Hilt_ForwardFriendActivity() {
    companion object {
        private const val TAG = "ForwardFriendActivity"

        const val CHAT_INFO = "chatInfo"
        const val GROUP_ID = "groupId"
        const val IS_FORWARD = "isForward"
        /**
         * Plain start with no result expected; a null context makes it return without launching.
         * isForward defaults to true here but to false in the launcher overload.
         */
        fun start(context: Context?, info: MessageChatInfo?,isForward: Boolean = true) {
            val intent = Intent(context ?: return, ForwardFriendActivity::class.java)
            intent.putExtra(CHAT_INFO, info)
            intent.putExtra(IS_FORWARD, isForward)
            context?.startActivity(intent)
        }
        /**
         * Starts through the caller's launcher, so the caller receives the RESULT_OK set once a
         * message is sent or handed off.
         */
        fun start(context: Context, info: MessageChatInfo?, isForward: Boolean = false, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, ForwardFriendActivity::class.java)
            intent.putExtra(CHAT_INFO, info)
            intent.putExtra(IS_FORWARD, isForward)
            launcher.launch(intent)
        }
    }

    private lateinit var binding: ActivityForwardFriendBinding
    private val mViewModel by lazy { ViewModelProvider(this)[FriendVM::class.java] }
    private val mChatViewMode by lazy { ViewModelProvider(this)[MessageChatVM::class.java] }
    /**
     * A missing extra is read as true, so the screen treats the item as a forward.
     */
    val isForward by lazy { intent.getBooleanExtra(IS_FORWARD,true) }
    val chatInfo by lazy { intent.getParcelableExtra<MessageChatInfo>(CHAT_INFO)!! }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForwardFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
        event()
    }

    private fun event() {
        // Each item queued by insertChat arrives here and leads to one send call; FieBean packs
        // the local file name, file size and voice length, and is sent as JSON alongside the
        // message.
        mChatViewMode.chatSendListLiveData.observe(this) {
            val fie = FieBean(
                it.localFileName ?: "", it.localFileSize, it.voiceSize
            )
            val json = GsonUtils.toJson(fie)
            // Text items send their content; every other type sends an empty content string and
            // relies on the file and the JSON. In both cases a non-zero groupId selects a group
            // send, otherwise friendId is the target.
            if (it.fileType == MultiItemChatAdapter.FILE_TYPE_TEXT) {
                if (it.groupId != 0) {
                    mChatViewMode.sendGroupMessage(
                        it.groupId, it.content, it.file, it.fileType, json, it.msgId
                    )
                } else {
                    mChatViewMode.sendUserMessage(
                        it.friendId, it.content, it.file, it.fileType, json, it.msgId
                    )
                }

            } else {
                if (it.groupId != 0) {
                    mChatViewMode.sendGroupMessage(
                        it.groupId, "", it.file, it.fileType, json, it.msgId
                    )
                } else {
                    mChatViewMode.sendUserMessage(
                        it.friendId, "", it.file, it.fileType, json, it.msgId
                    )
                }
            }
            // The result tells a launcher-based caller that the send was issued.
            setResult(RESULT_OK)
            finish()
        }
        mViewModel.friendBeanListLiveData.observe(this) {
            notifyData(it)
        }
        //好友列表缓存数据
        mViewModel.friendInfoListLiveData.observe(this) {
            // Both branches fetch, so an empty cache and a filled one alike lead to a fresh
            // request for the list.
            val isEmpty = it.isNullOrEmpty()
            if (isEmpty) {
                mViewModel.getFriendList()
            } else {
                mViewModel.getFriendList()
            }
        }
        // Handled on the main thread while the screen is at least STARTED, so the binding can be
        // touched directly. Events with any other code are ignored.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<List<FriendBean>>>(
                this, ImMessageBean::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate,
                false
            ){
                // A "getFriendList" event also stops the pull-to-refresh spinner started in setUi.
                if(it.code == "getFriendList"){
                    binding.srlView.finishRefresh()
                    notifyData(it.obj)
                }
            }
    }

    val adapter by lazy {
        FriendAdapter().apply {
            // The dialog receives the tapped friend and this screen's chatInfo; its callback
            // receives the item to store and queue.
            setOnItemClickListener { adapter, view, position ->
                val friendBean = adapter.data[position] as FriendBean
                DialogUtil.forwardDialog(this@ForwardFriendActivity,this@ForwardFriendActivity,
                    null,
                    friendBean,
                    chatInfo,
                    null) { info ->
                    mChatViewMode.insertChat(info,isForward)
                    // A text (or a forwarded file) is sent by the chatSendListLiveData observer, which then
                    // closes the screen; closing here first dropped it unsent. An upload is sent by the service.
                    if (info.fileType != MultiItemChatAdapter.FILE_TYPE_TEXT && !(isForward && !info.file.isNullOrEmpty())) {
                        // Worked cases: an image upload with isForward false finishes here at
                        // once; a forwarded image with a file path, or any text, leaves the screen
                        // open until the observer in event() sends it and finishes.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun setUi() {
        binding.run {
            rvView.run {
                val manager = LinearLayoutManager(context)
                // The index bar shares the list's layout manager and shows the pressed letter in
                // tvHint.
                ibBar.setmPressedShowTextView(tvHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(manager)
                layoutManager = manager
                addItemDecoration(suspensionDecoration)
                adapter = this@ForwardFriendActivity.adapter
            }
            ivBack.setOnClickListener {
                finish()
            }
            // Pull-to-refresh requests the list again; the spinner is stopped by the event-bus
            // handler in event().
            srlView.setOnRefreshListener {
                mViewModel.getFriendList()
            }
        }
    }

    /**
     * Built lazily from the adapter's current list; notifyData replaces that list on each update
     * so the sticky headers stay in step with the rows.
     */
    val suspensionDecoration by lazy {
        SuspensionDecoration(this, adapter.data).run {
            setHeaderViewCount(adapter.headerLayoutCount)
            setmDatas(adapter.data)
            setColorTitleBg(ContextCompat.getColor(this@ForwardFriendActivity,R.color.bg_bar))
            setColorTitleFont(ContextCompat.getColor(this@ForwardFriendActivity,R.color.edt_text_color))
        }
    }
    /**
     * Feeds the same list to the index bar, the adapter and the header decoration; the adapter's
     * header count is passed so index positions skip header rows.
     */
    private fun notifyData(data : List<FriendBean>){
        binding.run {
            ibBar.setmSourceDatas(data)//设置索引资源
                .setHeaderViewCount(adapter.headerLayoutCount)
                .requestLayout()
            adapter.setList(data)
        }
        suspensionDecoration.setmDatas(data)

    }

    /**
     * Runs on every start, including a return from the background, so the cached friend list is
     * read again each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        mViewModel.selectFriendList(0)
    }
}
