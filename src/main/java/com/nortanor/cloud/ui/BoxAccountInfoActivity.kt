/*
 * Shows one box account's name, remark and avatar, plus a switch that makes it the default
 * account; it is opened through start with a parcelable BoxLoginInfo. Taps on the switch and
 * chosen photos go to BoxAccountInfoVM, with a loading dialog shown. The observers in setObserve
 * dismiss that dialog, update boxInfo and post InfoSetEvent or AvatarSetEvent on the
 * application-scoped EventBusCore. The screen also listens for InfoSetEvent, so a remark changed
 * elsewhere refreshes the remark text here. The single boxInfo instance is changed in place and is
 * the same object handed to the view model and to events.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityBoxAccountInfoBinding
import com.nortanor.cloud.event.AvatarSetEvent
import com.nortanor.cloud.event.InfoSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BoxAccountInfoVM
import com.nortanor.cloud.ui.controller.TakePictureController
import com.nortanor.cloud.utils.ImageUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class BoxAccountInfoActivity : Hilt_BoxAccountInfoActivity(), TakePictureController.TakePictureListener {
    lateinit var binding: ActivityBoxAccountInfoBinding

    companion object {

        private const val KEY_BOX_INFO = "KEY_BOX_INFO"
        private const val TAG = "BoxAccountInfoActivity"

        /**
         * The extra is required: the lazy boxInfo uses !!, so the activity throws on first access
         * if no BoxLoginInfo was put under KEY_BOX_INFO.
         */
        fun start(context: Context, boxLoginInfo: BoxLoginInfo) {
            val intent = Intent(context, BoxAccountInfoActivity::class.java)
            intent.putExtra(KEY_BOX_INFO, boxLoginInfo)
            context.startActivity(intent)
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.abaiToolbar
    }

    /**
     * Read on first use and then kept; the switch handler and the result observers write to this
     * same object for the life of the activity.
     */
    private val boxInfo: BoxLoginInfo by lazy {
        intent.getParcelableExtra(KEY_BOX_INFO)!!
    }
    private val mViewMode: BoxAccountInfoVM by lazy {
        ViewModelProvider(this).get(BoxAccountInfoVM::class.java)
    }
    /**
     * Built during construction with this activity as both host and listener; a chosen photo path
     * comes back through onTakePhoto.
     */
    private val takePictureController = TakePictureController(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and both setUi and setObserve read it, so it must be inflated before
        // either runs.
        binding = ActivityBoxAccountInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        setObserve()
    }

    private fun setObserve() {
        lifecycleScope.launch {
            // Both outcomes dismiss the loading dialog that the switch handler opened.
            mViewMode.setDefaultResult.observe(this@BoxAccountInfoActivity) {
                dismissLoadingDialog()
                if (it.isSuccess) {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(InfoSetEvent::class.java.name, InfoSetEvent(0, boxInfo), 0L)
                }
                // The switch was already toggled before the request, so on failure it is flipped
                // back. Example: off, tap, activated becomes true, request fails, isDefault
                // becomes false and the switch is turned off again.
                if (it.exceptionOrNull() != null) {
                    //简单处理，将checked 改回去
                    boxInfo.isDefault = !binding.abaiSetDefaultTv.isActivated
                    binding.abaiSetDefaultTv.isActivated = boxInfo.isDefault
                }
            }
            // Handles InfoSetEvent on the main dispatcher, only while this activity is at least
            // STARTED.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@BoxAccountInfoActivity,
                    InfoSetEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main,
                    false
                ) { event: InfoSetEvent ->
                    //判断是否改了备注，改了备注就更新界面
                    if (event.isRemarkSet && event.loginInfo.isSameInfo(boxInfo)) {
                        boxInfo.remark = (event.loginInfo.remark)
                        binding.abaiBoxRemarkTv.text = (boxInfo.remark)
                    }
                }
            mViewMode.uploadAvatarResult.observe(this@BoxAccountInfoActivity) {
                dismissLoadingDialog()
                if (it.isSuccess) {
                    // On success the result value is the new avatar. The global
                    // CloudApplication.boxLoginInfo is also updated when it is the same account,
                    // so readers of that global see the change.
                    boxInfo.avatar = (it.getOrNull()!!)
                    if (boxInfo.isSameInfo(CloudApplication.boxLoginInfo)) {
                        CloudApplication.boxLoginInfo?.avatar = (it.getOrNull()!!)
                    }
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(AvatarSetEvent::class.java.name, AvatarSetEvent(boxInfo), 0L)
                    ToastUtils.show(R.string.set_success)
                }
                if (it.exceptionOrNull() != null) {
                    val error = it.exceptionOrNull()
                    // When the token is invalid, the fail toast and the avatar restore are
                    // skipped.
                    if (error !is BusinessException || !error.isTokenInValid) {
                        ToastUtils.show(R.string.set_fail)
                        // Reloads the avatar from boxInfo, replacing the local preview that
                        // setAndUploadPhoto put in the image view.
                        setAvatar()
                    }
                }
            }
        }
    }

    private fun setUi() {
        binding.abaiSetAvatarTv.setOnClickListener {
            takePictureController.showTakePictureDialog()
        }
        binding.abaiBoxNameTv.text = (boxInfo.deviceUser)

        binding.abaiBoxRemarkTitleTv.setOnClickListener {
            RemarkSetActivity.start(this, boxInfo)
        }
        binding.abaiBoxRemarkTv.text = (boxInfo.remark)
        binding.abaiSetDefaultTv.isActivated = (boxInfo.isDefault)
        setSwitchIconClickListener(binding.abaiSetDefaultTv)
        setAvatar()
        binding.abaiMoreInfoTv.setOnClickListener {
            LogUtils.dTag(TAG, "更多信息")
        }
        // The more-info row is hidden, so its click listener above cannot fire unless this
        // visibility changes.
        binding.abaiMoreInfoTv.visibility = View.GONE
    }

    private fun setAvatar() {
        // The name is read back from the text view, so this must run after abaiBoxNameTv is filled
        // in setUi.
        val boxName = binding.abaiBoxNameTv.text.toString()
        ImageUtil.setAvatar(boxInfo.avatar, boxName, binding.abaiAvatarIv)
    }

    fun setSwitchIconClickListener(tv: TextView) {
        tv.run {
            // Returns true for every event, so the touch is always consumed and the view's own
            // click handling never runs.
            this.setOnTouchListener { _, event ->
                val drawableRight = this.compoundDrawables[2] // right index[2]
                if (drawableRight != null) {
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            // Only a release over the right-hand icon counts. Example: width 300,
                            // paddingRight 20, icon 40, so x must be greater than 240.
                            if (event.x > this.width - this.paddingRight - drawableRight.intrinsicWidth) {
                                this.isActivated = (!this.isActivated)
                                showLoadingDialog(R.string.setting_ing)
                                // The state is set before the server answers; the setDefaultResult
                                // observer reverts it if the call fails.
                                boxInfo.isDefault = this.isActivated
                                mViewMode.setDefault(boxInfo)
                            }
                        }
                    }
                }
                true
            }
        }
    }

    private fun setAndUploadPhoto(localPath: String) {
        // Shows the local file right away as a preview; if the upload fails, setAvatar restores
        // the stored avatar unless the token is invalid.
        Glide.with(this@BoxAccountInfoActivity).setDefaultRequestOptions(ImageUtil.avatarOptions)
            .load(localPath).into(binding.abaiAvatarIv)
        showLoadingDialog(R.string.setting_ing)
        mViewMode.uploadAvatar(localPath, boxInfo)
    }

    override fun onTakePhoto(path: String) {
        setAndUploadPhoto(path)
    }
}
