/*
 * Lets the user search friends by a partial id and then, depending on the launch extras, add the
 * checked ones to an existing group or create a new group from them. Search results arrive through
 * FriendVM LiveData and go through notifyData into both the letter side bar and MemberAdapter. The
 * tvSeek button works in two modes held in type: a search fills the list, and outside contacts
 * mode it switches the button to confirm. Changing the query length switches it back. The screen
 * closes itself when EventBusCore delivers the matching create or insert result.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.getBeanCode
import com.nortanor.cloud.databinding.ActivitySeekFriendBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.adapter.message.MemberAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class SeekFriendActivity : Hilt_SeekFriendActivity() {
    lateinit var binding: ActivitySeekFriendBinding
    /**
     * Created on first use and scoped to this activity, so both LiveData observers in event()
     * watch the same instance.
     */
    private val mViewMode: FriendVM by lazy {
        ViewModelProvider(this)[FriendVM::class.java]
    }
    var isContacts = false//是否为通讯录查询
    var groupId = 0//群组id
    var type = 0// 0搜索 1创建群组
    /**
     * 0 means no result list is on screen to compare against, so the text watcher ignores edits.
     */
    var seekSize = 0// 搜索内容长度
    var bean: FriendBean?=null

    companion object {
        private const val TAG = "CreateGroupActivity"
        const val IS_CONTACTS = "isContacts"
        const val GROUP_ID = "groupId"
        const val CHECK_FRIEND_ID = "checkFriendId"

        fun start(
            context: Context?,
            isContacts: Boolean = false,
            groupId: Int = 0,
            checkFriendId: String = ""
        ) {
            // A null context returns from start without building or launching the intent.
            Intent(context ?: return, SeekFriendActivity::class.java).run {
                putExtra(IS_CONTACTS, isContacts)
                putExtra(GROUP_ID, groupId)
                putExtra(CHECK_FRIEND_ID, checkFriendId)
                context?.startActivity(this)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeekFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        mViewMode.friendBeanListLiveData.observe(this) {
            notifyData(it)
        }
        // Outside contacts mode a non-empty result moves to confirm mode and records the trimmed
        // query length. For example, a search for " ab " stores 2.
        mViewMode.friendInfoListLiveData.observe(this) { list ->
            if (list == null || list.isEmpty()) {
                ToastUtils.showShort("未搜索到好友")
            }else{
                if (!isContacts){
                    type =1
                    seekSize = binding.etSeek.text.toString().trim().length
                    binding.tvSeek.text = "确定"
                }
                notifyData(list.map {
                    FriendBean( it)
                })
            }
        }
        // Both observers use the same event name, ImMessageBean's class name, and each acts only
        // on its own code value.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { message: ImMessageBean<GroupBean> ->
                if (message.code == "createGroup") {
                    // Only here does the screen close after a group is created. The loading dialog
                    // is opened before createGroup.
                    binding.srlView.finishRefresh()
                    ToastUtils.showShort("群组创建成功")
                    finish()
                }
            }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { info: ImMessageBean<String> ->
                if (info.code == "message") {
                    // The payload string is parsed as JSON. Only the insertGroupUser cmd closes
                    // the screen, and only inside the getBeanCode callback.
                    val baseBean = GsonUtils.fromJson(info.obj, BaseMsgResponseBean::class.java)
                    baseBean.getBeanCode {
                        if (baseBean.cmd == "insertGroupUser") {
                            binding.srlView.finishRefresh()
                            ToastUtils.showShort("群成员添加成功")
                            finish()
                        }
                    }
                }
            }
    }

    /**
     * Keeps the side bar letters and the adapter rows built from the same list.
     */
    private fun notifyData(obj: List<FriendBean>) {
        //侧边栏赋值字母导航
        binding.ibBar.setmSourceDatas(obj).invalidate()
        //数据赋值
        adapter.setList(obj)
    }

    /**
     * 查询好友
     */
    private fun getFriend(friendId: String) {
        mViewMode.selectFriendByLikeFriendId(friendId)
    }

    private fun setUi() {
        // This has to run before the adapter is first used, because the lazy adapter copies
        // isContacts when it is built.
        isContacts = intent.getBooleanExtra(IS_CONTACTS, false)
        groupId = intent.getIntExtra(GROUP_ID, 0)
        val checkFriendId = intent.getStringExtra(CHECK_FRIEND_ID)
        binding.rvView.layoutManager = LinearLayoutManager(this)
        // A missing extra becomes an empty string.
        adapter.checkFriendId = checkFriendId ?: ""
        binding.rvView.adapter = adapter
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSeek.setOnClickListener {
            val content = binding.etSeek.text.toString().trim()
            // In search mode a blank or whitespace-only query shows a toast and makes no request.
            if (type == 0) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入搜索内容")
                    return@setOnClickListener
                }
                getFriend(content)
            } else {
                // In contacts mode the confirm state does nothing, because type never leaves 0
                // there.
                if (!isContacts){
                    // A non-zero groupId adds members to that group and needs at least one entry
                    // in adapter.map.
                    if (groupId != 0){
                        if (adapter.map.size <=0){
                            ToastUtils.showShort("请选择联系人")
                            return@setOnClickListener
                        }
                        val userIds = adapter.getList()
                        mViewMode.insertGroupUser(groupId,userIds)
                    }else{
                        val userIds = adapter.getList()
                        // Creating a group needs more than one id from adapter.getList(). With a
                        // single id the size is 1, so the toast is shown and no request is sent.
                        if (userIds.size <= 1){
                            ToastUtils.showShort("请选择联系人创建群组")
                            return@setOnClickListener
                        }
                        showLoadingDialog(getString(R.string.title_loading))
                        mViewMode.createGroup(userIds)
                    }

                }
            }
        }
        binding.etSeek.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only a change in trimmed length resets the screen. After searching "abc" (seekSize
            // 3), typing "abcd" gives length 4, so it returns to search mode and empties the list.
            // Editing to "abd" keeps confirm mode.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isContacts){
                    val content = s.toString().trim()
                    if (seekSize ==0){
                        return
                    }
                    if (seekSize != content.length){
                        binding.tvSeek.text = "搜索"
                        type = 0
                        seekSize =0
                        adapter.setList(arrayListOf())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }


    /**
     * Built on first access in setUi, so it takes the isContacts value read from the intent.
     */
    val adapter: MemberAdapter by lazy {
        MemberAdapter().apply {
            isContacts = this@SeekFriendActivity.isContacts
            setOnItemClickListener { adapter, view, position ->
            }
        }
    }

}
