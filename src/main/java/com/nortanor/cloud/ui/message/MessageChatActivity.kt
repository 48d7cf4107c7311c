/*
 * Shows and drives one conversation screen, either a group chat (when groupId is non-zero) or a
 * one-to-one chat keyed by friendId, with MessageChatVM doing storage and network work. setUi
 * reads the launch extras and asks for the first page; pages come back through
 * chatInfoListLiveData and are merged into the MultiItemChatAdapter by the isRefreshLoadMore flag
 * (0 replace, 1 prepend, 2 append). Outgoing text, images, videos, files and voice notes are built
 * with ChatInfoHelp, stored with insertChat and appended to the list at once, and bus and
 * LiveEventConfig events then patch send status, names, avatars, titles and the edit-bar
 * permission in place. A non-empty createTime puts the screen in history mode, where incoming live
 * messages are ignored until the user touches the editor.
 */
package com.nortanor.cloud.ui.message

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.message.BaseMsgResponseBean
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.ChatInfoHelp
import com.nortanor.cloud.data.message.DisGroupBean
import com.nortanor.cloud.data.message.FieBean
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MsgIdResponseBean
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.UserMessageBean
import com.nortanor.cloud.databinding.ActivityMessageChatBinding
import com.nortanor.cloud.databinding.DialogCopyBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.event.ChatTitleBean
import com.nortanor.cloud.event.LiveEventConfig
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.FileSizeExUtils
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.PhoneUtils
import com.nortanor.nextcloud.support.FileUriTool
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import io.github.rockerhieu.emojicon.audiorecorder.emj.EmojiFragment
import io.github.rockerhieu.emojicon.audiorecorder.emj.EmotionKeyboard
import io.github.rockerhieu.emojicon.audiorecorder.emj.NoHorizontalScrollerVPAdapter
import io.github.rockerhieu.emojicon.audiorecorder.emj.face.FaceManager
import io.github.rockerhieu.emojicon.util.KeyBoardUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.nortanor.cloud.ui.BaseActivity

/**
 * Chat screen whose state is the current conversation key (groupId or friendId), the paging flags
 * and the loaded mode; everything else lives in the adapter's data list or in MessageChatVM.
 */
@AndroidEntryPoint(BaseActivity::class)
class MessageChatActivity : Hilt_MessageChatActivity() {

    /**
     * Extra keys read back in setUi, plus three launchers that fill them; every launcher returns
     * without doing anything when context is null.
     */
    companion object {

        internal const val TAG = "MessageChatActivity"
        const val CREATE_TIME = "createTime"
        const val FRIEND_ID = "friendId"
        const val GROUP_ID = "groupId"
        const val GROUP_TITLE = "groupTitle"
        const val IS_ADMIN = "isAdmin"

        fun start(
            context: Context?,
            groupId: Int,
            title: String? = "",
            isAdmin: Int = 1
        ) {
            // The elvis return ends the call on a null context, so by the later startActivity line
            // context is always non-null.
            val intent = Intent(context ?: return, MessageChatActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(GROUP_TITLE, title)
            intent.putExtra(IS_ADMIN, isAdmin)
            context?.startActivity(intent)
        }

        fun start(
            context: Context?,
            friendId: String?,
            title: String? = "",
            isAdmin: Int = 1
        ) {
            // Same shape as the group launcher, but FRIEND_ID is set and GROUP_ID is absent, so
            // setUi reads groupId as 0 and takes the one-to-one path.
            val intent = Intent(context ?: return, MessageChatActivity::class.java)
            intent.putExtra(FRIEND_ID, friendId)
            intent.putExtra(GROUP_TITLE, title)
            intent.putExtra(IS_ADMIN, isAdmin)
            context?.startActivity(intent)
        }

        /**
         * Opens a chat in history mode: setUi sees the non-empty createTime, sets
         * isRefreshLoadMore to 2 and uses createTime as the paging cursor. No title extra is put,
         * so setUi falls back to selectFriendGroupByKey to resolve the title.
         */
        fun start(context: Context?, groupId: Int, friendId: String, createTime: String, isAdmin: Int = 1) {
            val intent = Intent(context ?: return, MessageChatActivity::class.java)
            intent.putExtra(CREATE_TIME, createTime)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(FRIEND_ID, friendId)
            intent.putExtra(IS_ADMIN, isAdmin)
            context?.startActivity(intent)
        }
    }

    /**
     * Set in onCreate before setUi runs, because setUi reaches setNetStatus, which writes to
     * binding views.
     */
    internal lateinit var binding: ActivityMessageChatBinding

    var mEmotionKeyboard: EmotionKeyboard? = null

    /**
     * Read from IS_ADMIN in setUi with a default of 0, even though the launchers default to 1; it
     * only matters in a group when the loaded mode is neither admin nor mode 0.
     */
    var isAdmin = 0

    /**
     * 0 selects the one-to-one branch everywhere; any other value makes the group id the
     * conversation key and friendId is then only used for filtering.
     */
    var groupId = 0
    var friendId = ""
    /**
     * Timer coroutine started by voiceTime; it is cancelled when playback completes, in onPause,
     * and before nothing else, so a second voiceTime call replaces the reference without
     * cancelling the first job.
     */
    var job: Job? = null

    var timeSize:Long = 0
    /**
     * Page length passed to selectChatByKey, and also the threshold for deciding that no more
     * pages exist in both the load-more listener and the append branch.
     */
    var pageSize = 20
    /**
     * Empty means the live view; non-empty means the list is anchored at that time and the
     * live-message observers return early.
     */
    var createTime = ""
    /**
     * Kept from forwardChatLiveData until a "forward_friend" event forwards it (group items only)
     * and clears it.
     */
    var forwardChat:ChatInfo?=null
    var title = ""
    /**
     * Chooses how the next chatInfoListLiveData result is merged: 0 replaces the list, 1 prepends
     * older items from a pull refresh, 2 appends items from load-more or history mode.
     */
    var isRefreshLoadMore = 0
    /**
     * Length handed to voiceTime once the media player is prepared, so it must be set before
     * prepare finishes.
     */
    var audioSize:Long=0
    /**
     * Latest mode from modeLiveData or an "initInfo" event; disView only re-applies the edit-bar
     * rules once this is non-null.
     */
    var mode:MessageModeInfo?=null
    /**
     * Passed to DialogUtil.newMessageDialog when chatRecordListLiveData fires.
     */
    var operationChatInfo: MessageChatInfo? = null


    internal val mViewModel: MessageChatVM by lazy {
        ViewModelProvider(this)[MessageChatVM::class.java]
    }

    /**
     * 20 * 1024, that is 20480.
     */
    val VOICE_MAX = 20*1024

    @get:SuppressLint("WrongConstant")
    val adapter: MultiItemChatAdapter by lazy {
        MultiItemChatAdapter().apply {
            // Fewer than pageSize items means the page was already short, so there is nothing
            // further to load. Otherwise the last item's timestamp is the cursor for the next
            // page.
            loadMoreModule.setOnLoadMoreListener {
                if (data.size >= pageSize) {
                    isRefreshLoadMore = 2
                    request(1, data[data.size - 1].timestamp.toString())
                } else {
                    loadMoreModule.loadMoreEnd()
                }
            }
            setOnClickSendListener(OnClickSendHandler(this@MessageChatActivity))
            setOnClickAudioListener(OnClickAudioHandler(this@MessageChatActivity, this))
            setOnClickOperationListener(OnClickOperationHandler(this@MessageChatActivity))
            setOnStartDownListener(OnStartDownHandler(this@MessageChatActivity))
        }
    }

    /**
     * Shared by the camera and gallery buttons, since PhoneUtils.openCamera and openImage both
     * receive it. Only an OK result with data is handled; image media become type 1 OWN_IMAGE
     * items, video media type 3 OWN_VIDEO items, and any other mime type is dropped.
     */
    val resultImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null && it.resultCode == Activity.RESULT_OK) {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainSelectorList(it.data)
                selectList.forEach { media ->
                    if (media.mimeType.startsWith("image/")) {
                        // 有压缩路径时优先使用压缩路径
                        val path: String = if (media.compressPath.isNullOrEmpty()) media.realPath else media.compressPath
                        // The size sent is that of the file actually used, so a compressed image
                        // reports its compressed length; videos instead use the size the selector
                        // reported.
                        val sizeTemp = File(path).length()
                        val info = ChatInfoHelp.chatItemImage(
                            groupId, friendId, path, 1, media.mimeType, sizeTemp, 0, MultiItemChatAdapter.OWN_IMAGE, ""
                        )
                        mViewModel.insertChat(info)
                        adapter.addData(MessageChatInfo(info))

                    } else if (media.mimeType.startsWith("video/")) {
                        val info = ChatInfoHelp.chatItemImage(
                            groupId, friendId, media.realPath, 3, media.mimeType, media.size, media.duration, MultiItemChatAdapter.OWN_VIDEO, ""
                        )
                        mViewModel.insertChat(info)
                        adapter.addData(MessageChatInfo(info))
                    }
                }
                // Runs once after every selected item has been added; if nothing was added to an
                // empty list the position is -1.
                binding.rvView.scrollToPosition(adapter.data.size - 1)
            }
        }

    /**
     * A null Uri (picker cancelled) does nothing. The display name comes from DocumentFile and the
     * path from FileUriTool; when the path cannot be resolved, nothing is sent.
     */
    val resultFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { it: Uri? ->
        it?.let {
            val context: Context = this@MessageChatActivity
            val fileName = getFileRealNameFromUri(context, it)
            val path = FileUriTool.getFileAbsolutePath(context, it)
            if (path != null) {
                val file = File(path)
                LogUtils.eTag("文件", file.path)
                val info = ChatInfoHelp.chatItemFile(
                    groupId, friendId, file.path, fileName?.name ?: file.name, MimeTypeUtil.getBestMimeTypeByFilename(
                        FileUtils.getFileName(
                            file.path
                        )
                    ), file.length(), 4, MultiItemChatAdapter.OWN_FILE, ""
                )
                mViewModel.insertChat(info)
                adapter.addData(MessageChatInfo(info))
                binding.rvView.scrollToPosition(adapter.data.size - 1)
            }
        }
    }

    /**
     * Created on first access. Playback starts only once the player is prepared, which also starts
     * the on-screen voice timer with audioSize; on completion the timer is cancelled and the
     * adapter's voice state reset.
     */
    val mMediaPlayer: MediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnPreparedListener { start()
                voiceTime(adapter.tvVoice,audioSize)
            }
            setOnCompletionListener {
                job?.cancel()
                adapter.endVoice()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The order matters: binding must exist before setUi, and setUi must run before onclick,
     * because onclick reads createTime to decide whether load-more starts enabled. The first page
     * request goes out before event() registers its observers; LiveData hands its latest value to
     * a new observer, so the result is still delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi(intent)
        onclick()
        event()
        initEmj()
        initEmjData()
        initVoiceRecord()
    }

    /**
     * A new chat replaces the current one in the same instance, so the old rows are cleared before
     * setUi loads the new key.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!adapter.data.isNullOrEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        setUi(intent)
    }

    /**
     * saveImAuthorization also runs on every touch-down in dispatchTouchEvent.
     */
    override fun onStart() {
        super.onStart()
        mViewModel.saveImAuthorization()
    }

    /**
     * Registers every observer for this screen. Several bus observers below use the same
     * ImMessageBean class name as their key, so each one receives every ImMessageBean posted and
     * must filter on the code string before reading obj.
     */
    private fun event() {
        mViewModel.modeLiveData.observe(this) {
            if (it != null) {
                mode = it
                // Edit bar rules: admin mode or mode 0 always shows the editor; otherwise a group
                // shows it only when isAdmin is non-zero, and a one-to-one chat only when friendId
                // is "admin". Example: mode 1, not admin, groupId 5, isAdmin 0 leads to disHint.
                when {
                    it.isAdmin == 1 -> {
                        binding.llDisHint.visibility = View.GONE
                        binding.llEdit.visibility = View.VISIBLE
                    }
                    it.mode == 0 -> {
                        binding.llDisHint.visibility = View.GONE
                        binding.llEdit.visibility = View.VISIBLE
                    }
                    else -> {
                        if (groupId != 0){
                            if (isAdmin == 0) {
                                disHint()
                            } else {
                                binding.llDisHint.visibility = View.GONE
                                binding.llEdit.visibility = View.VISIBLE
                            }
                        }else{
                            LogUtils.dTag("model","好友："+friendId)
                            if (friendId=="admin"){
                                binding.llDisHint.visibility = View.GONE
                                binding.llEdit.visibility = View.VISIBLE
                            }else{
                                disHint()
                            }
                        }
                    }
                }
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<MessageModeInfo>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            // Same permission rules as modeLiveData, applied to mode info pushed over the bus.
            if (it.code=="initInfo"){
                it.obj?.let {bean->
                    mode = bean
                    when {
                        bean.isAdmin == 1 -> {
                            binding.llDisHint.visibility = View.GONE
                            binding.llEdit.visibility = View.VISIBLE
                        }
                        bean.mode == 0 -> {
                            binding.llDisHint.visibility = View.GONE
                            binding.llEdit.visibility = View.VISIBLE
                        }
                        else -> {
                            if (groupId != 0){
                                if (isAdmin == 0) {
                                    disHint()
                                } else {
                                    binding.llDisHint.visibility = View.GONE
                                    binding.llEdit.visibility = View.VISIBLE
                                }
                            }else{
                                if (friendId=="admin"){
                                    binding.llDisHint.visibility = View.GONE
                                    binding.llEdit.visibility = View.VISIBLE
                                }else{
                                    disHint()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Paired with onBack: when the store deletes the chat it signals here and the screen
        // closes.
        mViewModel.destroyLiveData.observe(this) {
            finish()
        }

        //初始化
        val isOpen:Boolean = CloudApplication.jWebSocketClientService?.client?.isOpen?:false
        if (isOpen){
            setNetStatus(title, 0)
        }else{
            setNetStatus(getString(R.string.im_connecting),1)
        }
        //收到新消息
        LiveEventConfig.observe<ChatInfo?>(LiveEventConfig.EVENT_CHAT_SYSTEM, this) {
            // In history mode the live message is dropped entirely, including the unread count
            // update.
            if (!createTime.isNullOrEmpty()) {
                return@observe
            }
            // The unread count is updated for every message, even those for other chats, before
            // the chat filter below.
            updateNewChatNum()

            if (groupId != 0) {
                if (it != null && groupId == it.groupId){
                    newChat(it)
                }
            } else {
                if (it != null && friendId == it.friendId){
                    newChat(it)
                }
            }

            // In a one-to-one chat groupId is 0, so any message whose groupId is 0 re-runs disView
            // here.
            if (it != null && it.groupId == groupId) {
                disView(it.type, it.noticeType)
            }
        }

        //更新好友头像
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<List<FriendBean>>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            // The first matching friend's avatar is copied onto every row in the list, whatever
            // its sender.
            if (it.code=="getFriendList"){
                it.obj?.let {list->
                    val size = list.filter {
                        it.friendId==friendId
                    }
                    if (size.isNotEmpty()){
                        adapter.data.forEach {
                            it.favatar = size[0].avatar
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<FriendBean>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            if (it.code=="update_my_avatar"){
                it.obj?.let {bean->
                    adapter.data.forEach {obj->
                        if (bean.uid==obj.senderId){
                            // Only rows from the updated user whose remark, name or avatar differ
                            // are changed; the adapter is still fully redrawn afterwards.
                            if (obj.fremarks!=bean.remarks||obj.fname!=bean.name||obj.favatar!=bean.avatar) {
                                obj.fremarks = bean.remarks
                                obj.fname = bean.name
                                obj.favatar = bean.avatar
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }


        //收到群聊信息
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<GroupBean>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            // Builds a uid-to-user map from the member list and, for each row whose sender is a
            // member, sets the avatar and a nickname taken from remarks, else name, else uid.
            // Example: remarks "" and name "Li" gives "Li"; both empty gives the uid.
            if (it.obj!=null&&it.code=="getGroupInfo"){
                if (!it.obj!!.userList.isNullOrEmpty()){
                    val map = it.obj!!.userList!!.associateBy { it.uid }
                    val list = adapter.data.map {
                        if (map[it.senderId]?.uid==it.senderId&&map[it.senderId]!=null){
                            it.favatar = map[it.senderId]?.avatar
                            it.nickName = if (!map[it.senderId]?.remarks.isNullOrEmpty()){
                                map[it.senderId]?.remarks
                            }else{
                                if (!map[it.senderId]?.name.isNullOrEmpty()){
                                    map[it.senderId]?.name
                                }else{
                                    map[it.senderId]?.uid
                                }
                            }
                        }
                        it
                    }
                    // The same row objects are passed back through setList so the adapter redraws
                    // them.
                    adapter.setList(list)
                }
            }
        }

        //收到群聊信息
        LiveEventConfig.observe<ChatTitleBean?>(LiveEventConfig.EVENT_CHAT_AVATAR,this){
            // For groups the title field carries a JSON list of GroupUserBean, which is applied
            // with the same remarks, name, uid order; for a one-to-one chat the title is an avatar
            // put on every row.
            if (it!=null&&it.isGroup){
                val fromJson = GsonUtils.fromJson<List<GroupUserBean>>(it.title,
                    object : TypeToken<List<GroupUserBean>>() {}.type
                )
                val map = fromJson.associateBy { it.uid }
                val list = adapter.data.map {
                    if (map[it.senderId]?.uid==it.senderId&&map[it.senderId]!=null){
                        it.favatar = map[it.senderId]?.avatar
                        it.nickName = if (!map[it.senderId]?.remarks.isNullOrEmpty()){
                            map[it.senderId]?.remarks
                        }else{
                            if (!map[it.senderId]?.name.isNullOrEmpty()){
                                map[it.senderId]?.name
                            }else{
                                map[it.senderId]?.uid
                            }
                        }
                    }
                    it
                }
                adapter.setList(list)
            }else{
                adapter.data.forEach { info ->
                    info.favatar = it?.title
                }
                adapter.notifyDataSetChanged()
            }
        }

        LiveEventConfig.observe<ChatTitleBean?>(LiveEventConfig.EVENT_CHAT_TITLE,this) {
            // A null event or title keeps the current title; setNetStatus then decides whether it
            // is actually shown.
            title = it?.title?:title
            setNetStatus(title, 0)
        }


        mViewModel.boxUserInfoData.observe(this){
            // Fills the device row of the copy dialog with used/total; reading _dialogCopyBinding
            // here inflates it if copyDialog has not been opened yet.
            it.quota?.let {quota->
                val total = ConvertUtils.byte2FitMemorySize(quota.total, 1)
                val used = ConvertUtils.byte2FitMemorySize(quota.used, 1)
                _dialogCopyBinding.tvMyEquipment.text = "$used/$total"
            }
        }

        // Fills the cloud disk row of the copy dialog the same way, using FileSizeExUtils with one
        // decimal.
        mViewModel.cloudDiskInfoData.observe(this){
            val total = FileSizeExUtils.byte2FitMemorySize(it.storageLimit, 1)
            val used = FileSizeExUtils.byte2FitMemorySize(it.storageUsed, 1)
            _dialogCopyBinding.tvMyCloudDisk.text = "$used/$total"
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<String>(this, String::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            // Plain string events: "chat_error3" only redraws, "chat_pong" clears the banner
            // through setNetStatus type 0, and "chat_delete" empties the list.
            when(it){
                //系统提示
                "chat_error3" -> {
                    adapter.notifyDataSetChanged()
                }
                //心跳检测
                "chat_pong" -> {
                    setNetStatus(title, 0)
                }
                //删除消息
                "chat_delete" -> {
                    adapter.setList(null)
                }
            }
        }

        //网络连接状态
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<P2PConnectEvent>(this, P2PConnectEvent::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            // Only the start of a connection changes the screen; every other state waits for other
            // events to reset the banner.
            when(it.connectInfo.state){
                P2PAgentManager.ConnectState.CONNECT_START -> {
                    setNetStatus(getString(R.string.im_connecting), 1)
                }
                else -> {}
            }
        }

        // In this file sendStatus 0 is pending, 1 is confirmed and 2 is failed; the id emitted
        // here marks the matching rows as failed.
        mViewModel.sendStatusLiveData.observe(this) { msgId ->
            if (adapter.data.isNotEmpty()) {
                adapter.data.forEach {
                    if (it.msgId == msgId) {
                        it.sendStatus = 2
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }


        mViewModel.titleData.observe(this){
            title = it
            binding.tvTitle.text = title
        }

        //查看群聊天记录
        mViewModel.chatRecordListLiveData.observe(this){
            DialogUtil.newMessageDialog(this,this,operationChatInfo,it,mViewModel)
        }

        //聊天内容显示
        mViewModel.nickNameLiveData.observe(this){
            // contains compares MessageChatInfo equality, and the loop searches from the end so
            // the newest row with that msgId is replaced. A row not yet shown is appended only if
            // it belongs to the current group or friend.
            if (adapter.data.contains(it)) {
                val position: Int = run {
                    for (index in adapter.data.indices.reversed()) {
                        if (adapter.data[index].msgId == it.msgId) {
                            return@run index
                        }
                    }
                    -1
                }
                if (position > -1) {
                    adapter.setData(position, it)
                }
            } else {
                if (groupId != 0) {
                    if (groupId == it.groupId) {
                        adapter.addData(it)
                        binding.rvView.scrollToPosition(adapter.data.size - 1)
                    }
                } else {
                    if (friendId == it.friendId) {
                        adapter.addData(it)
                        binding.rvView.scrollToPosition(adapter.data.size - 1)
                    }
                }
            }

            // The resolved sender details are then copied to every other row from the same sender
            // whose remark, name or avatar differ.
            adapter.data.forEach { obj ->
                if (obj.senderId==it.senderId&&(obj.fremarks!=it.fremarks||obj.fname!=it.fname||obj.favatar!=it.favatar)) {
                    obj.fremarks = it.fremarks
                    obj.fname = it.fname
                    obj.favatar = it.favatar
                }
            }
            adapter.notifyDataSetChanged()
        }

        mViewModel.groupUserListLiveData.observe(this) {
            // Removes the current user before showing the member picker, whose choice is handled
            // by GroupUserClickHandler.
            val list = it.filter { it.uid != CloudApplication.boxUserId }
            DialogUtil.groupUserDialog(this, this, list, GroupUserClickHandler(this))
        }


        mViewModel.forwardChatLiveData.observe(this){
            forwardChat = it
        }

        mViewModel.chatSendListLiveData.observe(this) {
            // Local file name, size and voice size travel with the message as a JSON extra; the
            // item's own groupId, not the screen's, chooses the group or user send call.
            val fieBean = FieBean(localFileName = it.localFileName?:"", localFileSize = it.localFileSize,voiceSize = it.voiceSize)

            val json = GsonUtils.toJson(fieBean)
            if (it.groupId!=0){
                mViewModel.sendGroupMessage(it.groupId,it.content,it.file,it.fileType,json,it.msgId,it.atList)
            } else {
                mViewModel.sendUserMessage(it.friendId , it.content, it.file, it.fileType, json, it.msgId)
            }
        }

        // The refresh spinner is stopped for every result. subtract keeps newList's order and
        // drops rows already shown, so only new rows are added. Example: a refresh returning 20
        // rows, 5 already present, prepends 15.
        mViewModel.chatInfoListLiveData.observe(this) { newList ->
            binding.srlView.finishRefresh()
            if (isRefreshLoadMore == 1) {
                val list = newList.subtract(adapter.data)
                if (list.isNotEmpty()) {
                    adapter.addData(0, list)
                }
            } else if (isRefreshLoadMore == 2) {
                adapter.loadMoreModule.isEnableLoadMore = true
                val list = newList.subtract(adapter.data)
                if (list.isNotEmpty()) {
                    adapter.addData(list)
                }
                // The count of new rows after removing duplicates decides the end: 20 fetched with
                // 3 duplicates gives 17, fewer than pageSize 20, so load-more ends.
                if (list.size < pageSize) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                // A plain load turns load-more off and replaces the list only when the result has
                // rows, so an empty result keeps whatever was shown.
                adapter.loadMoreModule.isEnableLoadMore = false
                if (newList.isNotEmpty()) {
                    adapter.setList(newList)
                    binding.rvView.scrollToPosition(adapter.data.size - 1)
                }
            }
            // The newest row decides whether the dissolved-group hint is shown.
            if (adapter.data.isNotEmpty()) {
                disView(adapter.data[adapter.data.size - 1].type, adapter.data[adapter.data.size - 1].noticeType)
            }
        }

        mViewModel.chatvoiceTypeLiveData.observe(this) {
            // The emitted index counts data rows only, so header rows are added to reach the
            // adapter position.
            adapter.notifyItemChanged(it + adapter.headerLayoutCount)
        }

        //网络更新
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<Int>(this, Int::class.javaObjectType.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            // 4 shows the error banner and marks pending rows failed; 6 shows the no-service
            // banner; 5 reloads messages from the server, clears the banner and also marks pending
            // rows failed.
            when (it) {
                4 -> {
                    setNetStatus(title, 2)
                    adapter.data.forEach { obj ->
                        if (obj.sendStatus==0) {
                            obj.sendStatus = 2
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
                6 -> {
                    setNetStatus(title, 3)
                }
                5 -> {
                    if (groupId != 0) {
                        mViewModel.getGroupMessage(groupId)
                    } else {
                        mViewModel.getFriendMessage(friendId)
                    }
                    setNetStatus(title, 0)
                    adapter.data.forEach { obj ->
                        if (obj.sendStatus==0) {
                            obj.sendStatus = 2
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<List<FriendBean>>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            if (it.code =="getFriendList"){
                val listTemp = it.obj!!
                // Searches from the end of the friend list; the title is remarks, else name, else
                // the friend id.
                for (i in listTemp.size - 1 downTo 0) {
                    val info = listTemp[i]
                    if (info.friendId==friendId) {
                        title = if (info.remarks.isNullOrEmpty()) {
                            info.name ?: ""
                        } else {
                            info.remarks?:""
                        }
                        if (title.isNullOrEmpty()) {
                            title = info.friendId
                        }
                        binding.tvTitle.text = title
                        break
                    }
                }
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<List<GroupInfo>>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            if (it.code=="getGroupList"){
                val listTemp = it.obj
                // Searches from the end for this group and takes its name as the title.
                for (i in listTemp.size - 1 downTo 0) {
                    val info = listTemp[i]
                    if (info.id==groupId) {
                        title = info.name
                        binding.tvTitle.text = title
                        info.isAdmin
                        break
                    }
                }
            }
        }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<List<NewChatInfo>>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            if (it.code=="new_chat"){
                updateNewChatNum()
            }
        }

        //消息列表
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<List<ChatInfo>>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            if (it.obj!=null&&it.code=="chat2"){
                val obj = it.obj
                if (obj is List<*>) {
                    // History mode ignores pushed batches, as the single-message path does.
                    if (!createTime.isNullOrEmpty()) {
                        return@observeEvent
                    }
                    updateNewChatNum()
                    // Only message ids that belong to this chat are confirmed as read;
                    // confirmMessage may get an empty list.
                    val listId = mutableListOf<String>()
                    val list = obj.map {
                        if (groupId != 0) {
                            if (groupId == it.groupId) {
                                listId.add(it.msgId)
                            }
                        } else {
                            if (friendId == it.friendId) {
                                listId.add(it.msgId)
                            }
                        }
                        MessageChatInfo(it)
                    }
                    if (groupId != 0) {
                        mViewModel.confirmMessage(listId)
                    } else {
                        mViewModel.confirmMessage(listId)
                    }

                    // Rows already shown are removed by equality, and the rest go through
                    // addDataSort.
                    val list2 = list.subtract(adapter.data)
                    if (list2.isNotEmpty()) {
                        adapter.addDataSort(list2)
                        binding.rvView.scrollToPosition(adapter.data.size - 1)
                    }
                }
            }
        }

        //转发群消息
        mViewModel.forwardLiveData.observe(this) {
            // A forwarded message is shown only when it belongs to this chat.
            if (groupId != 0) {
                if (groupId == it.groupId) {
                    adapter.addData(it)
                    binding.rvView.scrollToPosition(adapter.data.size - 1)
                }
            } else {
                if (friendId == it.friendId) {
                    adapter.addData(it)
                    binding.rvView.scrollToPosition(adapter.data.size - 1)
                }
            }
        }


        //消息列表
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<ChatInfo>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            val obj = it.obj
            if (obj!=null&&it.code=="chat2"){
                if (obj is ChatInfo) {
                    if (createTime.isNotEmpty()) {
                        return@observeEvent
                    }
                    updateNewChatNum()
                    // An item without a primaryKey is matched by msgId: a shown row gets
                    // sendStatus 1, and an unknown one is loaded from storage through
                    // selectChatByChatId, which reports back via nickNameLiveData.
                    if (obj.primaryKey.isNullOrEmpty()) {
                        mViewModel.confirmMessage(arrayListOf(obj.msgId))
                        val info = MessageChatInfo(obj.msgId)
                        if (adapter.data.contains(info)) {
                            for (index in adapter.data.indices.reversed()) {
                                if (adapter.data[index].msgId == obj.msgId) {
                                    adapter.data[index].sendStatus = 1
                                    adapter.notifyDataSetChanged()
                                    return@observeEvent
                                }
                            }
                        } else {
                            mViewModel.selectChatByChatId(obj.msgId)
                        }
                    } else {
                        // Items that do have a primaryKey go through newChat when they belong to
                        // this chat.
                        if (groupId != 0) {
                            if (groupId == obj.groupId) {
                                newChat(obj)
                            }

                        } else {
                            if (friendId == obj.friendId) {
                                newChat(obj)

                            }
                        }

                        if (obj.groupId == groupId) {
                            disView(obj.type, obj.noticeType)
                        }
                    }
                }
            } else if (it.code=="chat_delete_group") {
                // Only a dissolved-group notice for this group re-checks the hint; nothing is
                // removed from the list.
                if (obj is ChatInfo) {
                    if (obj.groupId == groupId) {
                        disView(obj.type, obj.noticeType)
                    }
                }
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<MsgIdResponseBean>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){

            if (it.code=="chat_group_error"){
                val info = it.obj
                var position = -1
                // The newest row with the failed msgId is marked failed; a missing id leaves the
                // list unchanged.
                for (i in adapter.data.indices.reversed()) {
                    if (adapter.data[i].msgId == info.msgId) {
                        position = i
                        break
                    }
                }
                if (position > -1) {
                    adapter.data[position].sendStatus = 2
                    adapter.notifyDataSetChanged()
                }
            }
        }
        //聊天信息
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
        observeEvent<ImMessageBean<String>>(this, ImMessageBean::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){
            if (it.code=="message"){
                setNetStatus(title, 0)
                // The obj is raw JSON. A 403 on sendUserMessage marks that message failed in
                // storage, and a 300 on getGroupInfo renames the stored chat title for this group.
                val fromJson = GsonUtils.fromJson(it.obj, BaseMsgResponseBean::class.java)
                if (fromJson.code == "403" && fromJson.cmd == "sendUserMessage") {
                    val gson = GsonUtils.fromJson(
                        GsonUtils.toJson(fromJson.data),
                        UserMessageBean::class.java
                    )
                    mViewModel.updateChatSendStatusByKey(gson.msgId, 2, gson.uid)
                } else if (fromJson.cmd == "getGroupInfo" && fromJson.code == "300") {
                    val gson = GsonUtils.fromJson(
                        GsonUtils.toJson(fromJson.data),
                        DisGroupBean::class.java
                    )
                    if (groupId != 0) {
                        mViewModel.updateNewChatTitle(groupId.toString(), gson.name)
                    }
                }
            }else if (it.code=="forward_friend"){
                // Only group items are forwarded, but the pending item is cleared either way.
                forwardChat?.let { info->
                    if (info.groupId!=0){
                        mViewModel.frowardChatByChat(forwardChat!!)
                    }
                    forwardChat = null
                }
            }else if (it.code=="not_admin_authority"){
                // The last row is taken to be the one that was refused; it is marked failed both
                // on screen and in storage, keyed by the group id text or the friend id.
                disHint()
                if (adapter.data.isNotEmpty()) {
                    val info = adapter.data[adapter.data.size - 1]
                    info.sendStatus = 2
                    adapter.setData(adapter.data.size - 1,info)
                    if (info.groupId!=0){
                        mViewModel.updateChatSendStatusByKey(info.msgId,
                            2,info.groupId.toString())
                    }else{
                        mViewModel.updateChatSendStatusByKey(info.msgId,
                            2,info.friendId)
                    }
                }
            }
        }
    }

    /**
     * Hides the editor and shows the no-permission hint.
     */
    private fun disHint() {
        binding.llDisHint.visibility = View.VISIBLE
        binding.tvDisHint.text = "没有权限，可申请管理员加入群聊"
        binding.llEdit.visibility = View.GONE
    }

    /**
     * Type 3 with noticeType 6 shows the dissolved-group text and hides the editor. Otherwise the
     * hint is hidden and the mode rules are applied again, but only once mode has loaded; with a
     * null mode the editor's visibility is left as it was.
     */
    @SuppressLint("SetTextI18n")
    fun disView(type: Int, noticeType: Int) {
        if (type == 3 && noticeType == 6) {
            binding.llDisHint.visibility = View.VISIBLE
            binding.tvDisHint.text = "无法在已解散的群聊中发送消息"
            binding.llEdit.visibility = View.GONE
        } else {
            binding.llDisHint.visibility = View.GONE
            if (mode!=null){
                if (mode!!.isAdmin==1) {
                    binding.llDisHint.visibility = View.GONE
                    binding.llEdit.visibility = View.VISIBLE
                }else if(mode?.mode==0){
                    binding.llDisHint.visibility = View.GONE
                    binding.llEdit.visibility = View.VISIBLE
                } else {
                    if (groupId != 0){
                        if (isAdmin == 0) {
                            disHint()
                        } else {
                            binding.llDisHint.visibility = View.GONE
                            binding.llEdit.visibility = View.VISIBLE
                        }
                    }else{
                        if (friendId=="admin"){
                            binding.llDisHint.visibility = View.GONE
                            binding.llEdit.visibility = View.VISIBLE
                        }else{
                            disHint()
                        }
                    }
                }
            }
        }
    }

    /**
     * Incoming rows of the five OTHER_ types are confirmed as read right away; own rows are not.
     */
    private fun newChat(it: ChatInfo) {
        // 设置消息已读
        if (it.itemType == MultiItemChatAdapter.OTHER_TEXT
            || it.itemType == MultiItemChatAdapter.OTHER_IMAGE
            || it.itemType == MultiItemChatAdapter.OTHER_VOICE
            || it.itemType == MultiItemChatAdapter.OTHER_VIDEO
            || it.itemType == MultiItemChatAdapter.OTHER_FILE ) {
            if (groupId != 0) {
                mViewModel.confirmMessage(arrayListOf(it.msgId))
            } else {
                mViewModel.confirmMessage(arrayListOf(it.msgId))
            }
        }


        val info = MessageChatInfo(it)
        // Type 3 rows skip name resolution: a shown one is replaced in place at its newest
        // position, a new one is appended when it belongs to this chat. All other types go through
        // chatName, whose result arrives via nickNameLiveData.
        if (adapter.data.contains(info)) {
            if (info.type == 3) {
                val position: Int = let {
                    for (t in adapter.data.indices.reversed()) {
                        if (adapter.data[t].msgId == info.msgId) {
                            return@let t
                        }
                    }
                    -1
                }
                if (position > -1) {
                    adapter.setData(position, info)
                }
            } else {
                mViewModel.chatName(info,adapter.data)
            }

        } else {
            if (info.type != 3) {
                mViewModel.chatName(info,adapter.data)
            } else {
                if (groupId != 0) {
                    if (groupId == info.groupId) {
                        adapter.addData(info)
                        binding.rvView.scrollToPosition(adapter.data.size - 1)
                    }
                } else {
                    if (friendId == info.friendId) {
                        adapter.addData(info)
                        binding.rvView.scrollToPosition(adapter.data.size - 1)
                    }
                }


            }
        }
    }

    private fun updateNewChatNum() {
        // The same key rule as request and onBack: the group id as text, or the friend id.
        val key =
            if (groupId != 0) groupId.toString() else friendId
        mViewModel.updateNewChatNum(key)
    }

    /**
     * The first argument is 0 for a first load or pull refresh and 1 for load-more; t is the
     * timestamp cursor, empty for the latest page.
     */
    private fun request(type: Int, t: String = "") {
        LogUtils.wTag("message", "聊天："+groupId + "  "+ CloudApplication.boxUserId+" "+ friendId)
        if (groupId != 0) {
            mViewModel.selectChatByKey(type, groupId.toString(), pageSize, t)
        } else {
            mViewModel.selectChatByKey(type, friendId, pageSize, t)
        }
    }

    /**
     * Ids are read first because readMessage, request and the title all depend on them. The title
     * starts as the raw id and is replaced by the title extra when one is given. Example: groupId
     * 12 with title "Team" ends with title "Team" and updateGroupNameByGid(12, "Team").
     */
    private fun setUi(intent: Intent?) {
        isAdmin = intent?.getIntExtra(IS_ADMIN, 0)?:0
        groupId = intent?.getIntExtra(GROUP_ID, 0)?:0
        friendId = intent?.getStringExtra(FRIEND_ID)?:""
        val titleTemp = intent?.getStringExtra(GROUP_TITLE)?:""

        if (groupId != 0) {
            title = groupId.toString()
            mViewModel.readMessage("",groupId)
        } else {
            title = friendId
            mViewModel.readMessage(friendId)
        }

        // createTime must be set before the request, which uses it as the cursor in history mode.
        createTime = intent?.getStringExtra(CREATE_TIME)?:""
        mViewModel.selectMode()
        if (createTime.isNullOrEmpty()) {
            isRefreshLoadMore = 0
            request(0)
        } else {
            isRefreshLoadMore = 2
            request(0, createTime)
        }
        if (titleTemp.isNotEmpty()) {
            title = titleTemp
            setNetStatus(titleTemp, 0)
            if (groupId>0){
                mViewModel.updateGroupNameByGid(groupId, title)
            }
        } else {
            // Without a title extra the title is looked up; titleData later sets it.
            mViewModel.selectFriendGroupByKey(friendId, groupId)
        }
    }

    private fun onclick() {
        // Pull refresh fetches rows older than the first shown row, using its timestamp as the
        // cursor, and the result is prepended because isRefreshLoadMore is 1.
        binding.srlView.setOnRefreshListener {
            isRefreshLoadMore = 1
            if (adapter.data.size > 0) {
                request(0, adapter.data[0].timestamp.toString())
            } else {
                request(0)
            }
        }

        //消息列表
        binding.rvView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MessageChatActivity.adapter
            // With no animator, the many full redraws and setData calls in this screen replace
            // rows without change animations.
            itemAnimator = null
        }

        // Load-more fetches newer rows and is only on in history mode; in the live view older rows
        // come from pull refresh instead.
        if (createTime.isNullOrEmpty()) {
            adapter.loadMoreModule.isEnableLoadMore = false
        }
        //返回
        binding.ivBack.setOnClickListener {
            onBack()
        }
        binding.tvChat.setOnClickListener {
            // Whitespace-only input sends nothing; mentions collected by the editor go with the
            // message, and the box is cleared only after the row is added.
            val content = binding.etContext.text.toString().trim()
            if (content.isNotEmpty()) {
                val chatInfo = ChatInfoHelp.chatItemText(groupId, friendId, content, "", binding.etContext.mentionList)
                mViewModel.insertChat(chatInfo)
                adapter.addData(MessageChatInfo(chatInfo))
                binding.rvView.scrollToPosition(adapter.data.size - 1)
                binding.etContext.setText(null)
            }
        }
        binding.rbShoot.setOnClickListener {
            PhoneUtils.openCamera(this,resultImage)
        }
        binding.rbPhoto.setOnClickListener {
            PhoneUtils.openImage(this,resultImage)
        }
        binding.rbFile.setOnClickListener {
            PhoneUtils.openFile(this, resultFile)
        }
        binding.ivSet.setOnClickListener {
            if (groupId == 0) {
                MessageChatSetActivity.start(this, friendId, false, mode)
            } else {
                MessageChatSetActivity.start(this, groupId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback and resets every voice row.
        mMediaPlayer.pause()
        job?.cancel()
        adapter.endVoice()
        adapter.notifyDataSetChanged()
    }


    //语音聊天
    private fun initVoiceRecord() {
        // A finished recording becomes an OWN_VOICE item of type 2 with its length in seconds;
        // nothing is sent when ChatInfoHelp returns null.
        binding.tvAudioRecorder.setAudioFinishRecorderListener { seconds, filePath ->
            val file = File(filePath)
            val info = ChatInfoHelp.chatItemVoice(
                groupId,
                friendId,
                filePath,
                file.name,
                MimeTypeUtil.getBestMimeTypeByFilename(FileUtils.getFileName(file.path)),
                file.length(),
                seconds,
                2,
                MultiItemChatAdapter.OWN_VOICE,
                ""
            )
            if (info != null) {
                mViewModel.insertChat(info)
                adapter.addData(MessageChatInfo(info))
                binding.rvView.scrollToPosition(adapter.data.size - 1)
            }
        }
    }

    //表情聊天
    private fun initEmj() {
        FaceManager.attachToEditText(binding.etContext)
        // Binds the emoji panel, the more panel, the voice and send buttons and the list to one
        // keyboard controller, so it can swap between them.
        mEmotionKeyboard = EmotionKeyboard.with(this)
            .setEmotionView(binding.llEmotion)//绑定表情面板
            .setMoreView(binding.llMore)
            .bindToContent(binding.rvView)//绑定内容view
            .bindToEditText(binding.etContext)//判断绑定那种EditView
            .bindToEmotionButton(binding .ivExpression)//绑定表情按钮
            .bindToVoiceButton(binding.ivVoice)
            .bindToVoiceStart(binding.tvAudioRecorder)
            .bindToSend(binding.tvChat)
            .bindToMore(binding.ivAdd)
            .build()
        mEmotionKeyboard?.setTouchEditTextListener(object : EmotionKeyboard.TouchEditTextListener{
            // Touching the editor in history mode reloads the latest page, turns load-more off and
            // clears createTime so live events are shown again; in the live view it does nothing.
            override fun touchEditText() {
                if (createTime.isNullOrEmpty()) return
                isRefreshLoadMore = 0
                adapter.loadMoreModule.isEnableLoadMore = false
                request(0)
                createTime = ""
            }

            override fun onClickAite() {
                KeyboardUtils.hideSoftInput(binding.etContext)
                // Waits 150 ms after hiding the keyboard, then AiteRunnable loads the group
                // members, which arrive in groupUserListLiveData and open the member picker.
                binding.etContext.postDelayed(AiteRunnable(this@MessageChatActivity),150)
            }
        })
    }

    /**
     * Holds the activity so the delayed post can call its private aiteGroup.
     */
    internal class AiteRunnable(private val activity:MessageChatActivity):Runnable{
        override fun run() {
            activity.aiteGroup()
        }

    }
    private fun aiteGroup(){
        mViewModel.selectGroupByGid(groupId)
    }


    private fun initEmjData(){
        // A single emoji page in a pager; the local adapter here is unrelated to the chat list
        // adapter.
        val fragments = ArrayList<Fragment>()
        fragments.add(EmojiFragment.newInstance(FaceManager.getEmojiList()))

        val adapter = NoHorizontalScrollerVPAdapter(supportFragmentManager, fragments)
        binding.vpEmoji.adapter = adapter
        binding.vpEmoji.addOnPageChangeListener(EmojiPageChangeListener())
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On every touch-down, the emoji panel closes when the touch falls outside the input area
        // as judged by isShouldHideInputTop, and the authorization is saved again; the event is
        // always passed on.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //点击编辑框其他区域
            if (KeyBoardUtils.isShouldHideInputTop(currentFocus, ev)) {
                mEmotionKeyboard?.closeAndEmj()
            }
            mViewModel.saveImAuthorization()
        }
        return super.dispatchTouchEvent(ev)

    }

    /**
     * Runs voiceTimeTask in the lifecycle scope, so it also stops when the activity is destroyed;
     * job is kept so completion and onPause can cancel it.
     */
    fun voiceTime(textView: TextView?,size:Long) {
        timeSize = size
        job = lifecycleScope.launch {
            voiceTimeTask(size,textView,this@MessageChatActivity)
        }
    }


    fun showTip() {
        showSimpleTipDialog()
    }

    /**
     * The confirm button first tries the all-files-access screen for this app's package and, if
     * starting that intent throws, opens the general all-files-access list instead.
     */
    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.dstContentTv.text = getString(R.string.file_permission_error)

        binging.dstCancelTv.text = getString(R.string.dialog_cancel_text)
        binging.dstCancelTv.setOnClickListener {
            dismissSimpleTipDialog()
        }

        binging.dstConfirmTv.setTextColor(ContextCompat.getColor(binging.dstConfirmTv.context,R.color.blue_main_color))
        binging.dstConfirmTv.text = getString(R.string.notification_confirm_open)
        binging.dstConfirmTv.setOnClickListener {
            try {
                val uri = Uri.parse("package:com.nortanor.cloud")
                startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,uri))
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivity(intent)
            }
        }
    }

    /**
     * Returns null for a null context or Uri, otherwise whatever DocumentFile.fromSingleUri gives.
     */
    fun getFileRealNameFromUri(context: Context?, fileUri: Uri?): DocumentFile? {
        if (context == null || fileUri == null) return null
        val documentFile = DocumentFile.fromSingleUri(context, fileUri)
        documentFile ?: return null
        return documentFile
    }

    /**
     * Reuses the shared simple tip dialog, so each call overwrites its texts and listeners;
     * confirm closes the dialog before running block.
     */
    internal fun showTipDialog(title: String, confirm: String, color: Int, block: () -> Unit) {
        val binding = _simpleTipDialogBinding
        binding.dstContentTv.text = title

        binding.dstCancelTv.setTextColor(ContextCompat.getColor(binding.dstCancelTv.context,R.color.black_nor))
        binding.dstCancelTv.text = getString(R.string.dialog_cancel_text)
        binding.dstCancelTv.setOnClickListener {
            dismissSimpleTipDialog()
        }

        binding.dstConfirmTv.setTextColor(ContextCompat.getColor(binding.dstConfirmTv.context,color))
        binding.dstConfirmTv.text = confirm
        binding.dstConfirmTv.setOnClickListener {
            dismissSimpleTipDialog()
            block.invoke()
        }

        showSimpleTipDialog()
    }

    /**
     * Inflated once and shared by the copy dialog and the two quota observers.
     */
    protected val _dialogCopyBinding by lazy {
        DialogCopyBinding.inflate(layoutInflater)
    }

    val copyDialog by lazy {
        DialogUtil.simpleBottomDialog(this, _dialogCopyBinding.root, this)
    }

    /**
     * Quotas are refreshed each time so the two observers can fill the storage rows. Listeners are
     * set again on every call so they capture the current message. Copying to the cloud disk needs
     * a local file whose length equals the stored localFileSize; otherwise a toast is shown and
     * the download is started.
     */
    fun copyDialog(chatInfo:MessageChatInfo) {
        mViewModel.getLocalBoxUserInfo()
        mViewModel.getLocalCloudDiskInfo()
        _dialogCopyBinding.run {
            ivClose.setOnClickListener {
                copyDialog.dismiss()
            }
            rlMyEquipment.setOnClickListener {
                copyDialog.dismiss()
                startCopyFile(ChatInfo(chatInfo))
            }
            rlMyCloudDisk.setOnClickListener {
                copyDialog.dismiss()
                if (!chatInfo.localFile.isNullOrEmpty()){
                    val file = File(chatInfo.localFile)
                    val b = file.exists() && chatInfo.localFileSize==file.length()
                    if (b) {
                        val localFile = LocalFile("",chatInfo.localFile ?: "", FileUtils.getLength(chatInfo.localFile))
                        FolderChooseActivity.startUpload(this@MessageChatActivity, arrayListOf(localFile), 2, 1, null, true)
                    } else {
                        ToastUtils.showShort("文件不存在，请稍后再试")
                        mViewModel.startDownload(ChatInfo(chatInfo))
                    }
                }else{
                    ToastUtils.showShort("文件不存在，请稍后再试")
                    mViewModel.startDownload(ChatInfo(chatInfo))
                }
            }
        }

        showDialog(copyDialog)
    }

    private fun startCopyFile(chatInfo: ChatInfo) {
        // Runs the copy in the lifecycle scope, so it stops if the activity is destroyed.
        lifecycleScope.launch {
            startCopyFileTask(chatInfo, this@MessageChatActivity)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setNetStatus(titleName: String, type: Int = 0) {

        if (NetworkUtils.isConnected()) {
            if (P2PAgentManager.isConnected()) {
                when (type) {
                    2 -> {
                        binding.fmlConnectTip.vcetContainer.visibility = View.VISIBLE
                        binding.fmlConnectTip.vcetTipTv.text = getString(R.string.im_error)
                    }

                    3 -> {
                        binding.fmlConnectTip.vcetContainer.visibility = View.VISIBLE
                        binding.fmlConnectTip.vcetTipTv.text = getString(R.string.im_no_service)
                    }

                    else -> {
                        binding.fmlConnectTip.vcetContainer.visibility = View.GONE
                    }
                }
                binding.tvTitle.text = titleName
                if (type==1){
                    binding.pbBar.visibility = View.VISIBLE
                }else{
                    binding.pbBar.visibility = View.GONE
                }
            } else {
                val value = P2PAgentManager.p2PEvent
                if (value.isConnecting) {
                    binding.pbBar.visibility = View.VISIBLE
                    binding.tvTitle.text = getString(R.string.device_connecting)
                    binding.fmlConnectTip.vcetContainer.visibility = View.GONE
                } else if (value.isFailConnected) {
                    binding.fmlConnectTip.vcetContainer.visibility = View.VISIBLE
                    if (value.connectInfo.showMsg) {
                        binding.fmlConnectTip.vcetTipTv.text = value.connectInfo.message
                    }
                    binding.pbBar.visibility = View.GONE
                    binding.tvTitle.text = title
                } else if (value.isConnected) {
                    binding.fmlConnectTip.vcetContainer.visibility = View.GONE
                    binding.pbBar.visibility = View.GONE
                    binding.tvTitle.text = title
                }
            }
        } else {
            binding.fmlConnectTip.vcetContainer.visibility = View.VISIBLE
            binding.fmlConnectTip.vcetTipTv.text = getString(R.string.network_unavailable)
        }
    }

    /**
     * The back key goes through onBack, so the delete-then-finish path also applies to it.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        onBack()
    }

    override fun onDestroy() {
        // Touching the lazy property here creates a player even if none was made, and releases it.
        mMediaPlayer.release()
        super.onDestroy()
    }

    fun onBack() {
        // When imIsDestroy is set, the stored chat is deleted first and the screen closes only
        // when destroyLiveData fires.
        if (MMKVUtils.imIsDestroy) {
            val key =
                if (groupId != 0) groupId.toString() else friendId
            mViewModel.deleteChatByKey(key)
        } else {
            finish()
        }
    }
}
