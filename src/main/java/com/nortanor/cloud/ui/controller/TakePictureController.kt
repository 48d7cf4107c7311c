/*
 * Lets a screen get one image, either from the camera or from the gallery, and passes its file
 * path to a listener. The host is an activity or a fragment. A bottom dialog offers take photo,
 * select photo and cancel. Taking a photo first asks for the CAMERA permission through
 * PermissionX, then opens the picture selector's camera with compress and crop engines and reports
 * back through a callback. Gallery selection returns through an activity-result launcher that is
 * registered while the controller is being built. Both paths use the cropped path when there is
 * one and fall back to the real path.
 */
package com.nortanor.cloud.ui.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.permissionx.guolindev.PermissionX
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.DialogBottomAvatarBinding
import com.nortanor.cloud.ui.AdShowActivity
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.ImageFileCompressEngine
import com.nortanor.cloud.utils.ImageFileCropEngine
import com.nortanor.cloud.utils.PictureSelectorUtil
import java.io.File

//拍照控制器
class TakePictureController(
    private val mListener: TakePictureListener,
    private val fmtOrAct: Any
) {
    companion object {
        private const val TAG = "TakePictureController"
        /**
         * The name comes from the current time in milliseconds, so two calls in the same
         * millisecond give the same file.
         */
        fun getPicTempFile():File{
            return File(DirInfo.CACHE.dirPath,"IMG_${System.currentTimeMillis()}.jpg")
        }
    }
    interface TakePictureListener{
        fun onTakePhoto(path:String)
    }
    private var baseActivity:BaseActivity? = null
    private var baseFragment:BaseFragment? = null

    /**
     * A fragment host is turned into its activity only when first needed, so construction does not
     * need an attached fragment. Later calls need the fragment attached and its activity to be a
     * BaseActivity, or the call fails.
     */
    private fun getBaseActivity():BaseActivity{
        if(baseActivity == null){
            baseActivity = baseFragment!!.requireActivity() as BaseActivity
        }
        return baseActivity!!
    }

    /**
     * This block must run before the launcher property further down is set, because Kotlin sets
     * properties and runs init blocks in the order they are written.
     */
    init {
        when(fmtOrAct){
            is BaseActivity ->{
                baseActivity = fmtOrAct
            }
            is BaseFragment ->{
                baseFragment = fmtOrAct
            }
            else ->{
                throw Exception("fmtOrAct not a BaseActivity or BaseFragment")
            }
        }
    }


    /**
     * The lazy style is resolved through the host activity, so it waits until the selector is
     * first opened.
     */
    private val mSelectorStyle: PictureSelectorStyle by lazy {
        PictureSelectorUtil.getWhitePictureSelectorStyle(getBaseActivity())
    }

    /**
     * Each button closes over the lazily created dialog below, so binding and dialog are built
     * together on the first showTakePictureDialog call.
     */
    private val _takePictureDialogBinding: DialogBottomAvatarBinding by lazy {
        DialogBottomAvatarBinding.inflate(getBaseActivity().layoutInflater).apply {
            dbaTakePhotoTv.setOnClickListener { statTakePhoto() }
            dbaSelectPhotoTv.setOnClickListener { startPicSelector() }
            dbaCancelTv.setOnClickListener { getBaseActivity().dismissDialog(mTakePictureDialog) }
        }
    }
    private val mTakePictureDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(getBaseActivity(), _takePictureDialogBinding.root,getBaseActivity())
    }
    fun showTakePictureDialog(){
        getBaseActivity().showDialog(mTakePictureDialog)
    }

    private fun startPicSelector(){
        PictureSelector.create(getBaseActivity())
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(true)
            .isDisplayCamera(false)
            .isPreviewZoomEffect(true)
            .isPreviewImage(true)
            .isPreviewVideo(false)
            .isPreviewAudio(false)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine(ImageFileCropEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSelectorUIStyle(mSelectorStyle)
            .forResult(selectedPictureLauncher)
    }
    private fun statTakePhoto(){
        // Only if the permission is fully granted does the camera open. Otherwise a toast is shown
        // and nothing reaches the listener.
        PermissionX.init(getBaseActivity())
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList ->//申请权限的失败
                val message = getBaseActivity().getString(R.string.tip_request_permission)
                val allow = getBaseActivity().getString(R.string.allow)
                val deny = getBaseActivity().getString(R.string.deny)
                scope.showRequestReasonDialog(deniedList, message,allow, deny)
            }
            .request { allGranted, grantedList, deniedList ->//申请权限后的结果
                if (allGranted) {
                    startCameraPicker()
                } else {
                    ToastUtils.show(R.string.tip_camera_permission_deny)
                }
            }
    }
    private fun startCameraPicker() {
        AdShowActivity.adType = 1
        PictureSelector.create(getBaseActivity())
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine(ImageFileCropEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    LogUtils.dTag(TAG, "startCameraPicker onResult")
                    // Only the first captured item is used. A non-empty cutPath means cropping
                    // produced a file.
                    val cutPath = result[0].cutPath
                    val finalPath = if (cutPath.isNullOrEmpty()) result[0].realPath else cutPath
                    mListener.onTakePhoto(finalPath)
                }
                override fun onCancel() {
                    LogUtils.dTag(TAG, "startCameraPicker onCancel")
                }
            })
    }

    /**
     * The launcher is registered on the fragment when there is one, otherwise on the activity. The
     * androidx result API needs this registration before the host is started, so the controller
     * has to be created early, for example as a field of the host.
     */
    private val selectedPictureLauncher: ActivityResultLauncher<Intent> = getSelectedPictureLauncher()
    private fun getSelectedPictureLauncher() : ActivityResultLauncher<Intent> {
        return if (baseFragment != null) {
            baseFragment!!.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                onSelectedPictureResult(it)
            }
        } else {
            getBaseActivity().registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                onSelectedPictureResult(it)
            }
        }
    }

    private fun onSelectedPictureResult(result:ActivityResult){
        // A cancelled or failed pick, or an empty selection list, produces no listener call.
        if (result.resultCode == Activity.RESULT_OK) {
            val list = PictureSelector.obtainSelectorList(result.data)
            if(list.isNotEmpty()){
                val pic = list[0].cutPath
                val tp = if(!pic.isNullOrEmpty() )pic else list[0].realPath
                // Logs the chosen file's length in bytes before it is handed on.
                LogUtils.dTag(TAG,"tu :" + FileUtils.getLength(tp))
                mListener.onTakePhoto(tp)
            }
        }
    }
}
