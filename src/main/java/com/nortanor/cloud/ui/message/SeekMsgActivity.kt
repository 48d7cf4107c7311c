/*
 * Runs a search screen where the user types a key, taps search, and sees the view model's result
 * list in one multi-type RecyclerView. onCreate inflates the binding, then setUi wires the views
 * and click handlers, and event observes listLiveData. A search click hands the trimmed key to the
 * three row binders through checkText before asking the view model to query. Each list the view
 * model emits replaces the adapter's contents.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.nortanor.cloud.data.message.FooterBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.HeaderBean
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.databinding.ActivitySeekMsgBinding
import com.nortanor.cloud.model.message.ChatRecordVM
import com.nortanor.cloud.ui.adapter.message.ChatItemBinder
import com.nortanor.cloud.ui.adapter.message.FooterTextItemBinder
import com.nortanor.cloud.ui.adapter.message.FriendItemBinder
import com.nortanor.cloud.ui.adapter.message.GroupItemBinder
import com.nortanor.cloud.ui.adapter.message.HeaderTextItemBinder
import dagger.hilt.android.AndroidEntryPoint
import io.github.rockerhieu.emojicon.util.KeyBoardUtils
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class SeekMsgActivity : Hilt_SeekMsgActivity() {
    private lateinit var binding: ActivitySeekMsgBinding
    /**
     * Created on first access; ViewModelProvider scopes it to this activity, so it survives
     * configuration changes.
     */
    private val mViewMode: ChatRecordVM by lazy {
        ViewModelProvider(this)[ChatRecordVM::class.java]
    }

    val friendItem: FriendItemBinder by lazy { FriendItemBinder() }
    val groupItem: GroupItemBinder by lazy { GroupItemBinder() }
    val chatItem: ChatItemBinder by lazy { ChatItemBinder() }
    /**
     * Each element is drawn by the binder registered for its class, so one result list can mix
     * headers, friends, groups, chat records and footers.
     */
    val adapter: BaseBinderAdapter by lazy {
        BaseBinderAdapter().apply {
            addItemBinder(HeaderBean::class.java,HeaderTextItemBinder())
            addItemBinder(FriendInfo::class.java,friendItem)
            addItemBinder(GroupInfo::class.java,groupItem)
            addItemBinder(SeekChatRecordInfo::class.java,chatItem)
            addItemBinder(FooterBean::class.java,FooterTextItemBinder())
        }
    }

    companion object {
        private const val TAG = "SeekMsgActivity"
        /**
         * A null context returns early and starts nothing.
         */
        fun start(context: Context?) {
            context ?: return
            val intent = Intent(context, SeekMsgActivity::class.java)
            context?.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeekMsgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // Observation follows the activity lifecycle, and setList swaps in the whole emitted list
        // rather than appending.
        mViewMode.listLiveData.observe(this@SeekMsgActivity) {
            adapter.setList(it)
        }
    }

    private fun setUi() {
        // Focus and keyboard are requested 100 ms after setup, and any exception there is caught
        // and ignored.
        binding.etSeek.postDelayed({
            try {
                binding.etSeek.requestFocus()
                KeyBoardUtils.openKeybord(binding.etSeek, this)
            } catch (e: Exception) {
            }
        },100)
        binding.rvView.run {
            layoutManager = LinearLayoutManager(this@SeekMsgActivity)
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field is named explicitly.
            adapter = this@SeekMsgActivity.adapter
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSeek.setOnClickListener {
            // Trimming makes whitespace-only input count as empty, so it shows the toast and runs
            // no query.
            val key = binding.etSeek.text.toString().trim()
            if (key.isEmpty()){
                ToastUtils.showShort("请输入搜索内容")
                return@setOnClickListener
            }
            // The key reaches all three binders before the query starts, so rows drawn from the
            // new results get the same key.
            friendItem.checkText = key
            groupItem.checkText = key
            chatItem.checkText = key
            mViewMode.selectFriendListByFriendIdDisplyName(key)
        }
    }
}
