/*
 * Searches the chat records of one group or one private chat and lists the matches. Callers open
 * it through one of the two start helpers, passing either a SeekChatRecordInfo or a raw group ID
 * and friend UID, plus optional search text. onCreate wires the list and input in setUi, then
 * event reads the extras, runs a search at once if text was passed, and observes ChatRecordVM.
 * Each search goes seekContent → selectChat → the view model, and results come back through
 * chatListLiveData, which rebuilds the adapter list.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.HeaderBean
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.databinding.ActivitySeekChatRecordingBinding
import com.nortanor.cloud.model.message.ChatRecordVM
import com.nortanor.cloud.ui.adapter.message.ChatRecordGroupItemBinder
import com.nortanor.cloud.ui.adapter.message.HeaderTextItemBinder
import com.nortanor.cloud.ui.adapter.message.SeekChatRecordItemBinder
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

/**
 * 搜索聊天记录
 */
@AndroidEntryPoint(BaseActivity::class)
class SeekChatRecordingActivity : Hilt_SeekChatRecordingActivity() {
    /**
     * When set, supplies the IDs used by seekContent instead of groupId and friend_id, and is
     * shown as the first list row.
     */
    var info: SeekChatRecordInfo? = null

    /** 查找内容.*/
    var seek: String = ""

    /** 群ID.*/
    var groupId: Int = 0

    /** 对方UID.*/
    var friend_id: String = ""

    private lateinit var binding: ActivitySeekChatRecordingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeekChatRecordingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        info = intent.getParcelableExtra(INFO)
        seek = intent.getStringExtra(SEEK).orEmpty()
        groupId = intent.getIntExtra(GROUP_ID, 0)
        friend_id = intent.getStringExtra(FRIEND_ID).orEmpty()
        // A groupId of 0 shows the name; any other value shows remarks, and when info is null the
        // comparison is false, so the title gets a null remarks.
        if (info?.groupId == 0) {
            binding.tvTitle.text = info?.name
        } else {
            binding.tvTitle.text = info?.remarks
        }
        // Without passed text the title is hidden; otherwise the text is put in the input and
        // searched immediately.
        if (seek.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.etSeek.setText(seek)
            // 搜索
            seekContent()
        }
        // Each emission replaces the whole list: info first, then the header only when info exists
        // and results are non-empty, then the results. For example, info plus 3 records gives 5
        // rows, while null or empty data leaves only the info row.
        mViewMode.chatListLiveData.observe(this) { data ->
            val list = mutableListOf<Any>()
            info?.let {
                list.add(it)
            }
            data?.let {
                if (it.isNotEmpty()) {
                    if (info != null) list.add(HeaderBean("相关聊天记录"))
                    list.addAll(it)
                }
            }
            adapter.setList(list)
        }
    }

    /**
     * Lazy, so the view model is first fetched in event, after setContentView.
     */
    private val mViewMode by lazy {
        ViewModelProvider(this).get(ChatRecordVM::class.java)
    }

    private fun setUi() {
        binding.fcdFileRv.layoutManager = LinearLayoutManager(binding.fcdFileRv.context)
        binding.fcdFileRv.adapter = adapter
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.etSeek.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the input clears the list at once, without waiting for a search.
                if (s.isNullOrEmpty()) {
                    binding.ivDelete.visibility = View.INVISIBLE
                    adapter.setList(null)
                } else {
                    binding.ivDelete.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.tvSeek.setOnClickListener {
            // 搜索
            seekContent()
        }
        binding.ivDelete.setOnClickListener {
            binding.etSeek.setText(null)
            adapter.setList(null)
        }
    }

    private fun seekContent() {
        // Trimmed, so input of only spaces counts as empty and shows the toast instead of
        // querying.
        val key = binding.etSeek.text.toString().trim()
        if (key.isEmpty()) {
            ToastUtils.showShort("请输入搜索内容")
        } else {
            // The key is handed to the ChatInfo row binder before the query so that rows bound
            // from the results get it.
            seekChatRecordItemBinder.checkText = key
            // An info passed in the intent wins over the groupId and friend_id fields.
            info?.let {
                selectChat(it.groupId, it.friendId, key)
            } ?: run {
                selectChat(groupId, friend_id, key)
            }
        }
    }

    /**
     * 查询聊天记录.
     * @param groupId 群ID.
     * @param friendId 好友ID.
     * @param chatContent 聊天内容.
     */
    private fun selectChat(
        groupId: Int,
        friendId: String,
        chatContent: String
    ) {
        // A group ID of 0 means a private chat, so the friend UID is the search scope; otherwise
        // the group ID is sent as text, e.g. 12 becomes "12".
        if (groupId != 0) {
            binding.tvTitle.text = info?.name
            mViewMode.selectChatListByKey(
                groupId.toString(),
                chatContent
            )
        } else {
            binding.tvTitle.text = info?.remarks
            mViewMode.selectChatListByKey(
                friendId,
                chatContent
            )
        }
    }

    /**
     * Kept as a field so seekContent can update the same binder instance the adapter uses for
     * ChatInfo rows.
     */
    val seekChatRecordItemBinder by lazy {
        SeekChatRecordItemBinder()
    }

    /**
     * Maps each element class the observer puts in the list to its row binder.
     */
    val adapter by lazy {
        BaseBinderAdapter().apply {
            addItemBinder(SeekChatRecordInfo::class.java, ChatRecordGroupItemBinder())
            addItemBinder(HeaderBean::class.java, HeaderTextItemBinder())
            addItemBinder(ChatInfo::class.java, seekChatRecordItemBinder)
        }
    }

    companion object {
        const val INFO = "info"

        /** 查找内容.*/
        const val SEEK = "seek"

        /** 群聊ID.*/
        const val GROUP_ID = "groupId"

        /** 聊天对方UID.*/
        const val FRIEND_ID = "friendId"

        private const val TAG = "SeekChatRecordingActivity"

        /**
         * 查找聊天记录.
         * @param context 上下文.
         * @param groupId 群聊ID.
         * @param friendId 聊天对方UID.
         * @param seek 查找内容.
         */
        fun start(context: Context?, groupId: Int, friendId: String, seek: String? = null) {
            // With a null context it returns without building or starting anything.
            val intent = Intent(context ?: return, SeekChatRecordingActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(FRIEND_ID, friendId)
            // A null seek is stored as is; event turns a missing value into an empty string, so no
            // search runs.
            intent.putExtra(SEEK, seek)
            context?.startActivity(intent)
        }

        /**
         * 查找聊天记录.
         * @param context 上下文.
         * @param seek 查找内容.
         */
        fun start(context: Context?, info: SeekChatRecordInfo, seek: String) {
            val intent = Intent(context ?: return, SeekChatRecordingActivity::class.java)
            intent.putExtra(SEEK, seek)
            // No GROUP_ID or FRIEND_ID is put here, so the fields stay 0 and empty and info
            // supplies the IDs.
            intent.putExtra(INFO, info)
            context?.startActivity(intent)
        }
    }
}
