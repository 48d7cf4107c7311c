/*
 * Builds and shows the app's dialogs and bottom sheets: wrappers for plain, bottom and loading
 * dialogs, a chat-forwarding flow, a searchable group-member picker, a device import sheet, a
 * wallet import menu, a document options sheet and an offline download prompt. simpleBottomDialog
 * and simpleDialog are the shared builders most other methods use, and those methods then hand the
 * result to BaseActivity.showDialog. Forwarding runs in two steps: newMessageDialog lists recent
 * chats, and tapping one opens forwardDialog, which gets a reference to the first sheet so one
 * confirm can close both. groupUserDialog and earningsDialog instead build a BaseBottomSheetDialog
 * themselves, show it at once and return the view binding to the caller. Every method that casts
 * its context to BaseActivity needs an Activity of that type, or the cast throws.
 */
package com.nortanor.cloud.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.ChatInfoHelp
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.web3.WalletSecretBean
import com.nortanor.cloud.databinding.DialogAiteFriendBinding
import com.nortanor.cloud.databinding.DialogDocumentOptionBinding
import com.nortanor.cloud.databinding.DialogForwardBinding
import com.nortanor.cloud.databinding.DialogForwardFriendBinding
import com.nortanor.cloud.databinding.DialogImportBinding
import com.nortanor.cloud.databinding.DialogImportDeviceBinding
import com.nortanor.cloud.databinding.DialogOfflineDownloadBinding
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.adapter.message.GroupMembersAdapter
import com.nortanor.cloud.ui.adapter.message.LatelyListAdapter
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.ui.benefits.ImportWalletActivity
import com.nortanor.cloud.ui.benefits.QrScanActivity
import com.nortanor.cloud.ui.message.ForwardFriendActivity
import com.nortanor.cloud.widget.dialog.BaseBottomSheetDialog
import com.nortanor.cloud.widget.dialog.TsmBottomSheetBehavior

import io.github.rockerhieu.emojicon.audiorecorder.emj.face.FaceManager

object DialogUtil {

    //简单底部dialog
    fun simpleBottomDialog(context: Context, customView: View, lifecycleOwner: LifecycleOwner): MaterialDialog {
        // Bottom sheet that wraps its content height and lets the custom view scroll; the
        // lifecycle owner lets MaterialDialog dismiss it when that owner is destroyed.
        val dialog: MaterialDialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
            .cornerRadius(res = R.dimen.bottom_dialog_corner)
            .customView(view = customView, scrollable = true)
            .lifecycleOwner(lifecycleOwner)
        return dialog
    }

    //简单dialog
    fun simpleDialog(context: Context, customView: View, lifecycleOwner: LifecycleOwner?,
        cancelOnTouchOutside: Boolean = false): MaterialDialog {
        // Unlike the bottom variant, the custom view gets no vertical padding, and outside taps
        // are ignored unless the caller passes true.
        val dialog: MaterialDialog = MaterialDialog(context)
            .cornerRadius(res = R.dimen.bottom_dialog_corner)
            .cancelOnTouchOutside(cancelOnTouchOutside)
            .customView(view = customView, noVerticalPadding = true)
            .lifecycleOwner(lifecycleOwner)
        return dialog
    }

    //加载中的dialog
    fun loadingDialog(context: Context, customView: View, lifecycleOwner: LifecycleOwner): MaterialDialog {
        val dialog: MaterialDialog = MaterialDialog(context)
            .apply{
                // A zero color and zero corner radius leave only the custom view visible, so the
                // spinner floats with no dialog frame behind it.
                dialogBehavior.setBackgroundColor(view, 0, 0f)
                // Caps the width to the progress bar dimension so the dialog does not stretch to
                // the usual dialog width.
                maxWidth(R.dimen.space_progressbar_width)
                customView(view = customView)
                // Loading dialogs are not dismissed by an outside tap and are left for the caller
                // to close.
                cancelOnTouchOutside(false)
                lifecycleOwner(lifecycleOwner)
            }
        return dialog
    }

    //新消息的dialog
    fun newMessageDialog(context: Context, lifecycleOwner: LifecycleOwner, info: MessageChatInfo?,
        list: List<MessageNewChatInfo>, confirmAction: ((ChatInfo) -> Unit)? = null, launcher: ActivityResultLauncher<Intent>? = null) {
        val binding: DialogForwardFriendBinding = DialogForwardFriendBinding
            .inflate(LayoutInflater.from(context))
        // This sheet is passed on to forwardDialog, so confirming there closes this list as well.
        val dialog = simpleBottomDialog(context, binding.root, lifecycleOwner)
        binding.rvView.run {
            layoutManager = LinearLayoutManager(context)
            val adapter: LatelyListAdapter = LatelyListAdapter()
            adapter.setList(list)
            // Each row opens the confirm dialog for that chat while this list stays open behind
            // it; cancelling the confirm returns the user to the list.
            adapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as MessageNewChatInfo
                forwardDialog(context, lifecycleOwner, bean, null, info, dialog, confirmAction)
            }
            this.adapter = adapter
        }
        //关闭
        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        //联系人
        binding.tvContacts.setOnClickListener {
            // With a launcher, the contacts screen is started through it so the caller receives
            // its result; without one it is a plain start and no result comes back.
            if (launcher == null){
                ForwardFriendActivity.start(context, info)
            }else{
                ForwardFriendActivity.start(context, info, launcher = launcher)
            }
            dialog.dismiss()
        }
        (context as BaseActivity).showDialog(dialog)
    }

    /**
     * Overload whose confirm action sends the built ChatInfo through the view model, with
     * isFroward passed on unchanged; it sets no launcher, so the contacts screen opens without a
     * result.
     */
    fun newMessageDialog(context: Context, lifecycleOwner: LifecycleOwner, info: MessageChatInfo?,
            list: List<MessageNewChatInfo>, viewModel: MessageChatVM, isFroward: Boolean = true){
        newMessageDialog(context, lifecycleOwner, info, list, confirmAction = { chatInfo ->
            viewModel.sendMessage(chatInfo, isFroward)
        })
    }

    //转发dialog
    fun forwardDialog(context: Context, lifecycleOwner: LifecycleOwner, newInfo: MessageNewChatInfo?,
                      friendBean: FriendBean?, chatInfo: MessageChatInfo?, dialog: MaterialDialog?,
                      confirmAction: ((ChatInfo) -> Unit)? = null) {
        val binding: DialogForwardBinding = DialogForwardBinding
            .inflate(LayoutInflater.from(context))
        // Stacked on top of the recent-chat sheet when that sheet opens this; the outer sheet is
        // only dismissed on confirm.
        val showDialog = simpleDialog(context, binding.root, lifecycleOwner)
        //名称
        val title: String? = if (newInfo != null) {
            if (newInfo.groupId != 0) {
                if (newInfo.name.isNullOrEmpty()) "群聊" else newInfo.name
            } else {
                if (!newInfo.fremarks.isNullOrEmpty()) newInfo.fremarks
                else if (!newInfo.fname.isNullOrEmpty()) newInfo.fname else newInfo.title
            }
        }else{
            friendBean?.remarks.takeUnless { it.isNullOrEmpty() } ?: friendBean?.friendId
        }
        binding.tvMsgTitle.text = title
        //头像
        if (newInfo != null) {
            if (newInfo.groupId != 0) {
                // Group avatars are composed from the member list on a shaped background; single
                // avatars use setBackgroundResource(0) to remove any background left by an earlier
                // group bind.
                GlideEngine.groupHead(context, newInfo.userList, binding.ivHead, title ?: "", newInfo.groupId)
                binding.ivHead.setBackgroundResource(R.drawable.shape_head_bg)
            } else {
                GlideEngine.avatarHead(context, binding.ivHead, title ?: "", newInfo.favatar)
                binding.ivHead.setBackgroundResource(0)
            }
        }else{
            GlideEngine.avatarHead(context, binding.ivHead, title ?: "", friendBean?.avatar)
            binding.ivHead.setBackgroundResource(0)
        }
        //群组ID/对方ID
        val info = newInfo
        // newInfo wins over friendBean; with only a friendBean the target is a direct chat
        // (groupId 0), and with neither the friendId is an empty string.
        val groupId: Int = info?.groupId ?: 0
        val friendId: String = info?.friendId ?: (friendBean?.friendId ?: "")
        //内容
        var itemType = MultiItemChatAdapter.OWN_TEXT
        if (chatInfo != null){
            when(chatInfo.fileType){
                MultiItemChatAdapter.FILE_TYPE_TEXT -> {
                    itemType = MultiItemChatAdapter.OWN_TEXT
                    binding.tvContent.text = chatInfo.content
                }
                MultiItemChatAdapter.FILE_TYPE_IMAGE -> {
                    itemType = MultiItemChatAdapter.OWN_IMAGE
                    binding.tvContent.text = "[图片]"
                }
                MultiItemChatAdapter.FILE_TYPE_VOICE -> {
                    itemType = MultiItemChatAdapter.OWN_VOICE
                    binding.tvContent.text = "[语音]"
                }
                MultiItemChatAdapter.FILE_TYPE_VIDEO -> {
                    itemType = MultiItemChatAdapter.OWN_VIDEO
                    binding.tvContent.text = "[视频]"
                }
                MultiItemChatAdapter.FILE_TYPE_FILE -> {
                    itemType = MultiItemChatAdapter.OWN_FILE
                    binding.tvContent.text = "[文件]"
                }
            }
        }
        // Text items, and any unmatched type, have their content drawn through the emoji renderer,
        // which replaces what the branch above set.
        if (itemType == MultiItemChatAdapter.OWN_TEXT) {
            FaceManager.handlerEmojiText(context, binding.tvContent, chatInfo?.content, true)
        }
        //取消
        binding.dstCancelTv.setOnClickListener { showDialog.dismiss() }
        //确定
        binding.dstConfirmTv.setOnClickListener {
            // With a null chatInfo the confirm button does nothing and both dialogs stay open.
            chatInfo?.run {
                val item = ChatInfoHelp.chatItem(
                    groupId,
                    friendId,
                    content,
                    file,
                    fileType,
                    localFile ?: "",
                    localFileName ?: "",
                    localFileMimeType ?: "",
                    localFileSize,
                    voiceSize,
                    itemType,
                    ""
                )
                LogUtils.w("message", "转发：$item")
                // Both dialogs close before the callback runs, so a callback that opens new UI is
                // not covered by these sheets.
                showDialog.dismiss()
                dialog?.dismiss()
                confirmAction?.invoke(item)
            }
        }
        (context as BaseActivity).showDialog(showDialog)
    }

    fun groupUserDialog(context: Context, lifecycleOwner: LifecycleOwner,
            list: List<GroupUserBean>, block: (GroupUserBean) -> Unit): DialogAiteFriendBinding {
        val binding = DialogAiteFriendBinding.inflate(LayoutInflater.from(context))
        val dialog = BaseBottomSheetDialog(context, R.style.bottom_sheet_dilog)
        // Drawing system bar backgrounds is what makes the transparent status bar color on the
        // next line take effect.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.statusBarColor = Color.TRANSPARENT
        dialog.setContentView(binding.root)
        // setWhiteNavigationBar runs only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            setWhiteNavigationBar(dialog)
        }
        // The dialog is shown before the collapse behavior and adapter are wired, so the list
        // fills in after the sheet appears.
        dialog.show()
        //折叠布局
        TsmBottomSheetBehavior.from(binding.nsvView).run {
            addBottomSheetCallback(object : TsmBottomSheetBehavior.TsmBottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet fully hidden closes the dialog itself, so it does not
                    // stay as an empty dim layer.
                    if (newState == TsmBottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        //adapter
        val adapter = GroupMembersAdapter()
        adapter.setList(list)
        // Picking a member passes it to block and then closes the sheet, so one picker handles one
        // selection.
        adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GroupUserBean
            block(item)
            dialog.dismiss()
        })
        //rv
        binding.rvView.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        //搜索
        binding.etSeek.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Filtering always runs on the full original list, never on the last result, so
            // deleting characters widens the match again.
            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString()?.trim() ?: ""
                if (key.isEmpty()) {
                    adapter.setList(list)
                    binding.tvTip.gone()
                    binding.rvView.visible()
                } else {
                    // Case-sensitive substring match on nickname; members with a null nickname
                    // never match. Example: key "an" matches "Dan" but not "AN".
                    val items = list.filter { it.nickname?.contains(key) == true }
                    adapter.setList(items)
                    // An empty result hides the list and shows the tip view in its place.
                    if (items.isNotEmpty()) {
                        binding.tvTip.gone()
                        binding.rvView.visible()
                    }else{
                        binding.tvTip.visible()
                        binding.rvView.gone()
                    }
                }
            }
        })
        //关闭
        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        //删除
        binding.ivDelete.setOnClickListener {
            // Clearing the field goes through afterTextChanged and restores the full list.
            binding.etSeek.setText(null)
        }
        // The binding is returned so the caller can reach the sheet's views after it has been
        // shown.
        return binding
    }

    /**
     * Device import sheet built the same way as the group member picker: transparent status bar,
     * white navigation bar, and closing when dragged hidden.
     */
    fun earningsDialog(context: Context, launcher: ActivityResultLauncher<Intent>,
                       block: (WalletSecretBean) -> Unit): DialogImportDeviceBinding {
        val binding = DialogImportDeviceBinding
            .inflate(LayoutInflater.from(context))
        val dialog = BaseBottomSheetDialog(context, R.style.bottom_sheet_dilog)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.statusBarColor = Color.TRANSPARENT
        dialog.setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= 23) {
            setWhiteNavigationBar(dialog)
        }
        dialog.show()
        //折叠布局
        TsmBottomSheetBehavior.from(binding.nsvView).run {
            addBottomSheetCallback(object : TsmBottomSheetBehavior.TsmBottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == TsmBottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        //关闭
        binding.tvClose.setOnClickListener {
            dialog.dismiss()
        }
        //扫描
        binding.ivScan.setOnClickListener {
            // Scanning goes through the caller's launcher; this method does not read the scan
            // result.
            QrScanActivity.start(context, launcher)
        }
        //确定
        binding.btnConfirm.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            val secret = binding.etPrivateKey.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入设备名称")
                return@setOnClickListener
            }
            if (secret.isEmpty()){
                ToastUtils.showShort("请输入私钥")
                return@setOnClickListener
            }
            if (secret.contains(" ")){
                com.hjq.toast.ToastUtils.show("请输入正确私钥")
                return@setOnClickListener
            }
            // The bean is built from the trimmed key, the sheet is closed, and only then does
            // block receive the bean.
            val bean = Web3Loader.loadWalletByPrivateKey(secret, false)
            dialog.dismiss()
            block(bean)
        }
        return binding
    }

    //设置背景
    private fun setWhiteNavigationBar(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            val dm = DisplayMetrics()
            // Reads the screen size from the default display metrics.
            window.windowManager.defaultDisplay.getMetrics(dm)
            val blackDrawable = GradientDrawable()
            val whiteDrawable = GradientDrawable()
            whiteDrawable.shape = GradientDrawable.RECTANGLE
            whiteDrawable.setColor(-0x1)
            val layers =
                arrayOf<Drawable>(blackDrawable, whiteDrawable)
            val layerDrawable = LayerDrawable(layers)
            // Pushes the white layer's top edge down by the screen height, so only area past that
            // height, where the navigation bar draws, is painted white.
            layerDrawable.setLayerInsetTop(1, dm.heightPixels)
            window.setBackgroundDrawable(layerDrawable)
        }
    }

    //导入钱包的dialog
    fun importDialog(context: Context, lifecycleOwner: LifecycleOwner) {
        val binding: DialogImportBinding = DialogImportBinding
            .inflate(LayoutInflater.from(context))
        val dialog = simpleBottomDialog(context, binding.root, lifecycleOwner)
        //导入秘钥
        binding.llKey.setOnClickListener {
            dialog.dismiss()
            ImportWalletActivity.start(context)
        }
        //导入助记词
        binding.llWord.setOnClickListener {
            dialog.dismiss()
            ImportWalletActivity.start(context,1)
        }
        //关闭
        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        (context as BaseActivity).showDialog(dialog)
    }

    //文件打开方式
    fun documentOptionDialog(context: Context, lifecycleOwner: LifecycleOwner) {
        // Shows the document option layout with no listeners attached here, so its rows do nothing
        // unless wired elsewhere.
        val binding = DialogDocumentOptionBinding.inflate(LayoutInflater.from(context))
        val dialog = simpleBottomDialog(context, binding.root, lifecycleOwner)
        (context as BaseActivity).showDialog(dialog)
    }

    //离线下载
    fun offlineDownloadDialog(context: Context, lifecycleOwner: LifecycleOwner?,
            block: (String) -> Unit) {
        val binding = DialogOfflineDownloadBinding.inflate(LayoutInflater.from(context))
        val dialog = simpleDialog(context, binding.root, lifecycleOwner)
        binding.etUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon appears only while the field holds text.
                if (s.isNullOrEmpty()) binding.ivDelete.gone() else binding.ivDelete.visible()
            }
        })
        //删除
        binding.ivDelete.setOnClickListener {
            binding.etUrl.setText(null)
        }
        //取消
        binding.dstCancelTv.setOnClickListener { dialog.dismiss() }
        //下载
        binding.dstConfirmTv.setOnClickListener {
            dialog.dismiss()
            val text = binding.etUrl.text.toString().trim()
            block(text)
        }
        (context as BaseActivity).showDialog(dialog)
    }

}
