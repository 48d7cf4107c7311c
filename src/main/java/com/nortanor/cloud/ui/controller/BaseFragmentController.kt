/*
 * Wires a fragment to an upload bottom sheet and the picker flows it launches, then hands the
 * chosen files to FolderChooseActivity.startUpload. A tap in mUploadDialog goes through
 * startFilePicker(UploadFilesInfo) to one of the Activity Result launchers, which MainTabActivity
 * starts. Each result callback turns its picks into LocalFile objects, adding a data type code,
 * getUploadType() and the remote folder path from getCurrentPath(). The launchers are registered
 * in property initializers, so the controller must be built during the fragment's initialization,
 * as the Activity Result API requires.
 */
package com.nortanor.cloud.ui.controller

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.location.BDLocation
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.permissionx.guolindev.PermissionX
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.UploadFilesInfo
import com.nortanor.cloud.databinding.DialogBottomUploadBinding
import com.nortanor.cloud.ui.AdShowActivity
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.adapter.DialogUploadFilesAdapter
import com.nortanor.cloud.ui.fragment.BaseBoxFileFragment
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.ui.fragment.CloudDiskFragment
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.nextcloud.support.FileUriTool
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * isCloud is read only when the dialog is built: it picks a 3-column grid and drops
 * OFFLINE_DOWNLOAD. Both secondary constructors pass a null lifecycleOwner, which makes offline
 * download do nothing.
 */
class BaseFragmentController(
    val fragment: BaseFragment,
    var lifecycleOwner: LifecycleOwner?,
    isCloud: Boolean = false
) {

    constructor(
        fragment: BaseFragment,
    ) : this(fragment, null, false)

    constructor(
        fragment: BaseFragment,
        isCloud: Boolean
    ) : this(fragment, null, isCloud)

    companion object {
        private const val TAG = "BaseFragmentController"
    }

    /**
     * Both listeners are optional; while one is null, the create-folder tap or the offline
     * download URL is dropped without effect.
     */
    protected var mListener: FragmentControllerListener? = null
    protected var mDownloadListener: NcDownloadListener? = null

    /**
     * Inflated on first access with the fragment's layoutInflater, so it is only usable once the
     * fragment can supply one.
     */
    private val _uploadDialogBinding: DialogBottomUploadBinding by lazy {
        DialogBottomUploadBinding.inflate(fragment.layoutInflater)
    }

    interface FragmentControllerListener {
        fun onCreateFolderClick() {}
    }

    interface NcDownloadListener {
        fun onDown(url: String)
    }

    /**
     * Built once per controller on first access. The adapter == null and data.isEmpty() guards
     * keep the layout managers, item lists and click listeners from being set a second time on the
     * shared binding. The click lambdas capture this dialog instance.
     */
    val mUploadDialog: MaterialDialog by lazy {
        val dialog = DialogUtil.simpleBottomDialog(
            fragment.requireActivity(), _uploadDialogBinding.root, fragment
        )
        val binding = _uploadDialogBinding
        binding.dbuCloseBtn.setOnClickListener {
            dialog.dismiss()
        }

        binding.dbuUploadFilesRv.apply {
            if (this.adapter == null) {
                layoutManager = if (isCloud) {
                    GridLayoutManager(context, 3)
                } else {
                    GridLayoutManager(context, 4)
                }
                this.adapter = uploadFilesAdapter
            }
        }
        binding.dbuTopRv.apply {
            if (this.adapter == null) {
                layoutManager = GridLayoutManager(context, 1)
                this.adapter = uploadFilesTopAdapter
            }
        }
        val adapter = uploadFilesAdapter
        if (adapter.data.isEmpty()) {
            // In cloud mode the offline-download entry is filtered out. Otherwise the bottom items
            // are copied unchanged with toList().
            val uploadFilesInfos = UploadFilesInfo.geBottoms().run {
                if (isCloud) {
                    filter {
                        it != UploadFilesInfo.OFFLINE_DOWNLOAD
                    }
                } else {
                    toList()
                }
            }
            adapter.setList(uploadFilesInfos)
            // The dialog is dismissed before the picker starts. The item is then read back from
            // adapter.data by position, so the list order set above decides which flow runs.
            adapter.setOnItemClickListener { _, _, position ->
                fragment.dismissDialog(dialog)
                val uploadFilesInfo = adapter.data[position]
                startFilePicker(uploadFilesInfo)
            }
        }

        val adapter2 = uploadFilesTopAdapter
        if (adapter2.data.isEmpty()) {
            adapter2.data.addAll(UploadFilesInfo.geTops())
            adapter2.setOnItemClickListener { _, _, position ->
                fragment.dismissDialog(dialog)
                // Only CREATE_FOLDER does anything; any other top item just closes the dialog.
                when (adapter2.data[position]) {
                    UploadFilesInfo.CREATE_FOLDER -> {
                        mListener?.onCreateFolderClick()
                    }

                    else -> {}
                }
            }
        }
        dialog
    }

    fun setControllerListener(listener: FragmentControllerListener) {
        mListener = listener
    }

    fun setNcDownloadListener(listener: NcDownloadListener) {
        mDownloadListener = listener
    }

    private val uploadFilesAdapter by lazy { DialogUploadFilesAdapter() }

    private val uploadFilesTopAdapter by lazy { DialogUploadFilesAdapter() }

    private val takePicture2 by lazy {
        MainTabActivity.TakePicture2()
    }

    /**
     * A camera result is used only when it has data and RESULT_OK. The activity's bdLocation is
     * passed on, so camera shots get GPS EXIF written before upload with data type 1.
     */
    private val requestCameraLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.data != null && result.resultCode == Activity.RESULT_OK) {
                val selectList = PictureSelector.obtainSelectorList(result.data)
                toLocalListStart(selectList, 1, activity?.bdLocation)
            }
        }

    /**
     * On Android Q and later, ACCESS_MEDIA_LOCATION is requested first. The callback ignores the
     * grant result, so the selector opens whether the permission is granted or denied. Unlisted
     * item types do nothing.
     */
    private fun startFilePicker(uploadFilesInfo: UploadFilesInfo) {
        when (uploadFilesInfo) {
            UploadFilesInfo.PICTURE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionX.init(fragment)
                        .permissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
                        .request { _, _, _ ->
                            startPicSelector()
                        }
                } else {
                    startPicSelector()
                }
            }

            UploadFilesInfo.OFFLINE_DOWNLOAD -> {
                setOfflineDownload()
            }

            UploadFilesInfo.FILE -> {
                startFilePicker()
            }

            UploadFilesInfo.CAMERA -> {
                startTakePhoto()
            }

            else -> {

            }
        }
    }

    /**
     * 弹出离线下载
     */
    private fun setOfflineDownload() {
        // With no lifecycleOwner the offline-download dialog is never shown.
        lifecycleOwner?.also {
            DialogUtil.offlineDownloadDialog(fragment.requireActivity(),it) { url ->
                mDownloadListener?.onDown(url)
            }
        }
    }

    /**
     * Wraps a single camera Uri and path in a LocalFile and starts upload with data type 3. It
     * runs in the fragment's lifecycleScope, so it is cancelled with the fragment.
     */
    private fun parseCameraUri(uri: Uri, path: String) {
        fragment.lifecycleScope.launch {
            val currentPath = getCurrentPath()
            val file = LocalFile(uri.toString(), path, FileUtils.getFileLength(path))
            LogUtils.dTag(TAG, "requestCameraPickerLauncher localFile:$file")
            FolderChooseActivity.startUpload(
                fragment.requireActivity(),
                arrayListOf(file),
                3,
                getUploadType(),
                currentPath
            )
        }
    }

    /**
     * GetMultipleContents yields an empty list on cancel. The loading dialog still flashes, and no
     * upload starts. launchWhenCreated holds the block until the fragment is at least CREATED.
     */
    private val requestFilePickerLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris: List<Uri> ->
        LogUtils.dTag(TAG, "requestFilePickerLauncher result:$uris")
        fragment.lifecycleScope.launchWhenCreated {
            fragment.showLoadingDialog(R.string.transmission_ing)
            // Paths are resolved on Dispatchers.IO in a standalone scope that is not tied to the
            // fragment, and await suspends the UI block until it finishes. URIs with no resolvable
            // absolute path are dropped: three URIs with one unresolved give two LocalFiles.
            val fileList = CoroutineScope(Dispatchers.IO).async {
                val fileList = arrayListOf<LocalFile>()
                uris.forEach {
                    val filePath = FileUriTool.getFileAbsolutePath(getContext(), it)
                    if (!filePath.isNullOrEmpty()) {
                        val localFile =
                            LocalFile(it.toString(), filePath, FileUtils.getFileLength(filePath))
                        fileList.add(localFile)
                    }
                }
                LogUtils.dTag(TAG, "fileList:${GsonUtils.toJson(fileList)}")
                return@async fileList
            }.await()
            fragment.dismissDialog(fragment.mLoadingDialog)
            // Data type 2 marks uploads that came from the system file picker.
            if (fileList.isNotEmpty()) {
                val currentPath = getCurrentPath()
                FolderChooseActivity.startUpload(
                    fragment.requireActivity(),
                    fileList,
                    2,
                    getUploadType(),
                    currentPath
                )
            }
        }
    }

    /**
     * 当前路径
     */
    internal fun getCurrentPath() = when (fragment) {
        is BaseBoxFileFragment -> {
            fragment.getViewMode().currentFolder?.remotePath
        }

        is CloudDiskFragment -> {
            fragment.getViewMode().currentFolder?.remotePath
        }

        else -> {
            null
        }
    }

    private fun startTakePhoto() {
        // Does nothing when the host activity is not a MainTabActivity.
        activity?.startCamera(requestCameraLauncher)
    }

    /**
     * Gallery picks use data type 1 but no location, so their EXIF is left untouched.
     */
    private val selectedPictureLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result?.data
            val selectList = PictureSelector.obtainSelectorList(data)
            toLocalListStart(selectList, 1)
        }
        LogUtils.dTag(TAG, "selectedPictureResult result.resultCode:${result.resultCode}")
    }

    private val selectedVideoLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result?.data
            val selectList = PictureSelector.obtainSelectorList(data)
            toLocalListStart(selectList, 1)
        }
        LogUtils.dTag(TAG, "selectedPictureResult result.resultCode:${result.resultCode}")
    }

    /**
     * Finds a filesystem path for each pick. For a content-scheme availablePath it uses realPath
     * if that file exists, otherwise it resolves path through FileUriTool. Any other availablePath
     * is used directly. The LocalFile keeps the selector's original path string as its first
     * field.
     */
    private fun toLocalListStart(
        selectList: ArrayList<LocalMedia>,
        dataType: Int,
        bdLocation: BDLocation? = null
    ) {
        val newlist = selectList.map {
            LogUtils.dTag(TAG, "toLocalListStart LocalMedia:${GsonUtils.toJson(it)}")
            val realPath = if (PictureMimeType.isContent(it.availablePath)) {
                if (FileUtils.isFileExists(it.realPath)) {
                    it.realPath
                } else {
                    FileUriTool.getFileAbsolutePath(
                        CloudApplication.appContext,
                        Uri.parse(it.path)
                    )
                }
            } else {
                it.availablePath
            }
            // Location is present only for the camera launcher, so only freshly taken photos are
            // rewritten.
            bdLocation?.also { location ->
                addCameraExif(realPath, location)
            }
            LocalFile(
                it.path,
                realPath,
                FileUtils.getLength(realPath)
            )
        }.toList()
        val currentPath = getCurrentPath()
        FolderChooseActivity.startUpload(
            fragment.requireActivity(),
            ArrayList(newlist),
            dataType,
            getUploadType(),
            currentPath
        )
    }

    /**
     * 添加拍照的exif
     */
    private fun addCameraExif(filePath: String, location: BDLocation) {
        // saveAttributes rewrites the file in place. Any failure, such as an unsupported format or
        // a file that can't be written, is only logged, and the upload continues without
        // coordinates.
        try {
            val exifInterface = ExifInterface(filePath)

            // 设置经纬度
            exifInterface.setLatLong(location.latitude, location.longitude)

            // 保存更改
            exifInterface.saveAttributes()
            LogUtils.dTag(
                TAG,
                "addCameraExif filePath:$filePath longitude:${location.longitude} latitude:${location.latitude}"
            )
        } catch (t: Throwable) {
            LogUtils.dTag(TAG, Log.getStackTraceString(t))
        }
    }

    /**
     * 获取exif信息
     */
    private fun readLocationExif(imagePath: String) {
        // Only logs what it reads. If any of the four GPS tags is missing, the coordinates stay at
        // 0.
        try {
            val exifInterface = ExifInterface(imagePath)
            val datetime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
            val deviceName = exifInterface.getAttribute(ExifInterface.TAG_MAKE)
            val deviceModel = exifInterface.getAttribute(ExifInterface.TAG_MODEL)
            val lat = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            val lng = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            val latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
            val lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
            var latitude = 0f
            var longitude = 0f
            if (lat != null && latRef != null && lng != null && lngRef != null) {
                latitude = convertRationalLatLonToFloat(lat, latRef)
                longitude = convertRationalLatLonToFloat(lng, lngRef)
            }

            LogUtils.dTag(
                TAG,
                "readLocationExif imagePath:$imagePath datetime:$datetime  deviceName:$deviceName deviceModel:$deviceModel latValue:$lat lngValue:$lng latRef:$latRef lngRef:$lngRef lat:$latitude lng:$longitude"
            )
        } catch (t: Throwable) {
            LogUtils.dTag(TAG, Log.getStackTraceString(t))
        }
    }

    /**
     * Expects three rationals for degrees, minutes and seconds. "31/1,12/1,3000/100" with ref "N"
     * gives 31 + 12/60 + 30/3600 ≈ 31.2083, and ref "S" or "W" negates it. Fewer parts or
     * non-numeric text throws. A zero denominator gives Infinity or NaN through double division
     * rather than an exception.
     */
    private fun convertRationalLatLonToFloat(
        rationalString: String,
        ref: String
    ): Float {
        val parts = rationalString.split(",")

        val degParts = parts[0].split("/")
        val deg = degParts[0].trim().toDouble() / degParts[1].trim().toDouble()

        val minParts = parts[1].split("/")
        val min = minParts[0].trim().toDouble() / minParts[1].trim().toDouble()

        val secParts = parts[2].split("/")
        val sec = secParts[0].trim().toDouble() / secParts[1].trim().toDouble()

        val result = deg + (min / 60) + (sec / 3600)
        return if (ref == "S" || ref == "W") -result.toFloat() else result.toFloat()
    }

    private fun startFilePicker() {
        AdShowActivity.setAdType(3)
        activity?.startFilePicker(requestFilePickerLauncher)
    }

    private fun startPicSelector() {
        activity?.startPicSelector(selectedPictureLauncher)
    }

    private fun starVideoSelector() {
        activity?.starVideoSelector(selectedVideoLauncher)
    }

    /**
     * requireActivity throws if the fragment is detached. The as? cast yields null for other
     * hosts, which turns every launcher call here into a no-op.
     */
    private val activity: MainTabActivity?
        get() = fragment.requireActivity() as? MainTabActivity

    /**
     * Reuses the fragment's shared tip binding and reassigns every text and listener on each call,
     * so an earlier download callback is replaced. Confirm dismisses the tip before it invokes
     * download.
     */
    fun showUnDownloadTip(download: () -> Unit) {
        fragment.getSimpleTipBinding().apply {
            dstContentTv.text = fragment.getString(R.string.un_download_remote_path)
            dstCancelTv.text = fragment.getString(R.string.dialog_cancel_text)
            dstCancelTv.setOnClickListener {
                fragment.dismissSimpleTipDialog()
            }
            dstConfirmTv.setTextColor(ContextCompat.getColor(dstConfirmTv.context, R.color.blue_main_color))
            dstConfirmTv.text = fragment.getString(R.string.download_now)
            dstConfirmTv.setOnClickListener {
                fragment.dismissSimpleTipDialog()
                download.invoke()
            }
            fragment.showSimpleTipDialog()
        }
    }

    /**
     * Also called from the IO coroutine. requireContext throws if the fragment has been detached
     * by then.
     */
    fun getContext(): Context {
        return fragment.requireContext()
    }

    /**
     * 1 for the cloud disk fragment and 0 otherwise; passed to startUpload after the data type
     * code.
     */
    internal fun getUploadType() =
        if (fragment is CloudDiskFragment) 1 else 0
}
