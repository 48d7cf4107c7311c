/*
 * Shows the user's chat profile (name, account, avatar) and, unless opened in personal mode, a
 * choice between free and controlled chat mode. onCreate inflates the binding, then setUi wires
 * the click handlers, then event() asks ModeVM for data and observes its LiveData and an app-wide
 * event bus to fill the views. The mode rows only react to taps once a MessageModeInfo marking the
 * user as admin has arrived. A new avatar goes from TakePictureController through onTakePhoto to
 * ModeVM.uploadAvatar. On success the result is broadcast as an AvatarSetEvent.
 */
package com.nortanor.cloud.ui.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MyMessageInfo
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityModeSettingBinding
import com.nortanor.cloud.event.AvatarSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.message.ModeVM
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.ui.controller.TakePictureController
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.ImageUtil
import com.nortanor.cloud.utils.MMKVUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class ModeSettingActivity : Hilt_ModeSettingActivity(), TakePictureController.TakePictureListener {
    
    override fun getToolbar(): Toolbar? {
        return binding.aseToolbar
    }

    companion object {
        private const val TAG = "ModeSettingActivity"
        var IS_PERSON = "isPerson"
        /**
         * A null context makes this return without launching anything, and isPerson defaults to
         * false, which shows the full mode screen.
         */
        fun start(context: Context?, isPerson: Boolean = false) {
            val intent = Intent(context ?: return, ModeSettingActivity::class.java)
            intent.putExtra(IS_PERSON, isPerson)
            context?.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate, so getToolbar and every handler below rely on onCreate having inflated
     * it first.
     */
    private lateinit var binding: ActivityModeSettingBinding

    /**
     * Holds the latest mode info from modeInfoListLiveData. While it is null, taps on the free and
     * controlled rows do nothing.
     */
    var info: MessageModeInfo? = null

    private val mViewMode: ModeVM by lazy {
        ViewModelProvider(this).get(
            ModeVM::class.java
        )
    }

    /**
     * The activity is passed both as host and as listener, so a picked photo comes back through
     * onTakePhoto.
     */
    private val takePictureController =
        TakePictureController(this, this)

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. It only updates tvName when data is present and the result is
     * RESULT_OK, using the "name" extra.
     */
    val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val s = data?.getStringExtra("name")
                    binding.tvName.setText(s)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }
    private fun event() {
        mViewMode.getMyInfoDb()
        mViewMode.selectMode()
        // Admins see both rows, with the check mark of the inactive mode INVISIBLE so the layout
        // keeps its space. For example, with isAdmin 1 and mode 1, the controlled check shows and
        // the free check is hidden. Non-admins see only the row of the current mode, with its
        // check GONE.
        mViewMode.modeInfoListLiveData.observe(this) {
            info = it
            if (it.isAdmin == 1) {
                binding.rlFree.visibility = View.VISIBLE
                binding.rlControlled.visibility = View.VISIBLE
                if (it.mode == 1) {
                    binding.ivControlled.visibility = View.VISIBLE
                    binding.ivFree.visibility = View.INVISIBLE
                } else {
                    binding.ivControlled.visibility = View.INVISIBLE
                    binding.ivFree.visibility = View.VISIBLE
                }
            } else {
                if (it.mode == 1) {
                    binding.rlFree.visibility = View.GONE
                    binding.rlControlled.visibility = View.VISIBLE
                    binding.ivControlled.visibility = View.GONE
                } else {
                    binding.rlFree.visibility = View.VISIBLE
                    binding.rlControlled.visibility = View.GONE
                    binding.ivFree.visibility = View.GONE
                }
            }
        }

        // Each emission first shows the stored profile, then calls getMyInfo. The bus observer
        // below also fills the same views whenever an ImMessageBean with code getMyInfo arrives.
        mViewMode.myMeessageInfoLiveData.observe(this) {
            setData(it)
            mViewMode.getMyInfo()
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<ImMessageBean<MyMessageInfo>>(
                this,
                ImMessageBean::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                if (it.code == "getMyInfo") {
                    setData(it.obj)
                }
            }

        // Closes the loading dialog that onTakePhoto opened, whether the upload succeeded or
        // failed.
        mViewMode.uploadAvatarResult.observe(this) {
            dismissLoadingDialog()
            // The success value becomes the avatar of boxLoginInfo before it is posted app-wide.
            // If boxLoginInfo is null, no event is sent, but the toast still shows.
            it.onSuccess {
                //EventBus发送头像设置成功
                CloudApplication.boxLoginInfo?.let { info ->
                    info.avatar = it
                    val avatarSetEvent = AvatarSetEvent(info)
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(AvatarSetEvent::class.java.name, avatarSetEvent, 0L)
                }
                ToastUtils.show(R.string.set_success)
            }
            // Failures that are not a BusinessException, or that carry an invalid token, return
            // silently, and ivHead keeps the locally picked photo. Other failures reset it to the
            // stored avatar, or to "" when there is none.
            it.onFailure { exception ->
                val businessException = exception as? BusinessException ?: return@onFailure
                if (businessException.isTokenInValid()) return@onFailure
                ToastUtils.show(R.string.set_fail)
                ImageUtil.setAvatar(CloudApplication.boxLoginInfo?.avatar ?: "", "", binding.ivHead)
            }
        }
    }

    private fun setData(messageMyMessageInfo: MyMessageInfo) {
        binding.tvName.text = messageMyMessageInfo.name
        binding.tvAccount.text = messageMyMessageInfo.uid
        GlideEngine.imAvatarHead(this, binding.ivHead, "", messageMyMessageInfo.avatar)
    }

    private fun setUi() {
        // Personal mode hides the chat mode section and the person name label and replaces the
        // toolbar title.
        val isPerson: Boolean = intent.getBooleanExtra(IS_PERSON, false)
        if (isPerson) {
            binding.llMode.visibility = View.GONE
            binding.tvPersonName.visibility = View.GONE
            binding.aseToolbar.setTitle("个人信息")
        }

        // The persisted flag drives the activated state of tvDestroy, which the touch listener
        // toggles and saves back.
        val imIsDestroy = MMKVUtils.getImIsDestroy()
        binding.tvDestroy.isActivated = imIsDestroy
        setSwitchIconClickListener(binding.tvDestroy)

        // The check marks change at once, before updateChatMode(0) reports any result, and only
        // for admins.
        binding.rlFree.setOnClickListener {
            if (info != null) {
                val i = info!!
                if (i.isAdmin == 1) {
                    binding.ivFree.visibility = View.VISIBLE
                    binding.ivControlled.visibility = View.INVISIBLE
                    mViewMode.updateChatMode(0)
                }
            }
        }

        binding.rlControlled.setOnClickListener {
            if (info != null) {
                val i = info!!
                if (i.isAdmin == 1) {
                    binding.ivControlled.visibility = View.VISIBLE
                    binding.ivFree.visibility = View.INVISIBLE
                    mViewMode.updateChatMode(1)
                }
            }
        }

        // The picture dialog only opens when login info exists, because onTakePhoto needs it to
        // upload.
        binding.ivHead.setOnClickListener {
            CloudApplication.boxLoginInfo?.let {
                takePictureController.showTakePictureDialog()
            }
        }

        binding.tvNickname.setOnClickListener {
            // Sends the current trimmed name. The edited name comes back through the startActivity
            // launcher above.
            EditNameActivity.start(this, startActivity, binding.tvName.text.toString().trim())
        }
    }

    /**
     * Reacts only to a finger lifted over the right compound drawable. For example, with width
     * 300, paddingRight 16 and a 24-wide drawable, x must exceed 260. The listener always returns
     * true, so it consumes every touch on the view.
     */
    fun setSwitchIconClickListener(tv: TextView) {
        tv.run {
            this.setOnTouchListener { view, event ->
                val drawable = this.compoundDrawables[2]
                //如果右边没有图片，不再处理
                if (drawable != null) {
                    if (event.action == MotionEvent.ACTION_UP
                        && event.x > this.width - this.paddingRight - drawable.intrinsicWidth

                    ) {
                        when (view.id) {
                            binding.tvDestroy.id -> {
                                // Switching on asks for confirmation first and only toggles and
                                // saves if the user confirms. Switching off toggles and saves at
                                // once.
                                if (!this.isActivated) {
                                    showTipDialog(
                                        "开启后，已读消息不做任何保存",
                                        "开启",
                                        R.color.blue_main_color
                                    ) {
                                        this.isActivated = !this.isActivated
                                        MMKVUtils.saveImIsDestroy(this.isActivated)
                                    }
                                } else {
                                    this.isActivated = !this.isActivated
                                    MMKVUtils.saveImIsDestroy(this.isActivated)
                                }
                            }
                        }
                    }
                }
                true
            }
        }
    }

    /**
     * Fills the shared _simpleTipDialogBinding and shows it. Cancel is always blue, while confirm
     * takes the given color. Confirm closes the dialog before running block.
     */
    private fun showTipDialog(
        title: String,
        confirm: String,
        color: Int,
        block: () -> Unit
    ) {
        val commonDialogBinding = _simpleTipDialogBinding
        commonDialogBinding.dstContentTv.setText(title)
        commonDialogBinding.dstCancelTv.setTextColor(
            ContextCompat.getColor(
                commonDialogBinding.dstCancelTv.context,
                R.color.blue_main_color
            )
        )
        commonDialogBinding.dstCancelTv.text = getString(R.string.dialog_cancel_text)
        commonDialogBinding.dstCancelTv.setOnClickListener { dismissSimpleTipDialog() }
        commonDialogBinding.dstConfirmTv.setTextColor(
            ContextCompat.getColor(
                commonDialogBinding.dstConfirmTv.context,
                color
            )
        )
        commonDialogBinding.dstConfirmTv.text = confirm
        commonDialogBinding.dstConfirmTv.setOnClickListener {
            dismissSimpleTipDialog()
            block()
        }
        showSimpleTipDialog()
    }

    /**
     * The picked image shows immediately while the upload runs. The upload only starts when
     * boxLoginInfo is set, and the uploadAvatarResult observer later closes the loading dialog.
     */
    override fun onTakePhoto(path: String) {
        Glide.with(this).setDefaultRequestOptions(ImageUtil.avatarOptions).load(path).into(binding.ivHead)
        showLoadingDialog(R.string.setting_ing)
        CloudApplication.boxLoginInfo?.let {
            mViewMode.uploadAvatar(path, it)
        }
    }
}
