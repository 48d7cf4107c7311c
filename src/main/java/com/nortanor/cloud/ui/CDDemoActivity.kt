/*
 * A debug screen whose buttons each run one operation against a Storj project through the uplink
 * library. The operations list buckets, inspect or list objects in the bucket "default", upload a
 * picked image, download a random object as a PNG, create a folder, delete a random object, and
 * list or abort pending multipart uploads. Each operation opens its own project on the IO
 * dispatcher with the `mAccess` parsed in `onCreate`. Results and errors reach the screen through
 * `setValueText` and `setErrorText`. `getUploads` stores the key and upload id that `getParts`
 * later reads, so `getParts` shows nothing until `getUploads` has found an upload.
 */
package com.nortanor.cloud.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.google.common.io.ByteStreams
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityCddemoBinding
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.cloud.utils.GlideEngine
import io.storj.Access
import io.storj.ObjectListOption
import io.storj.PartIterator
import io.storj.Uplink
import io.storj.UploadListOption
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CDDemoActivity : BaseActivity() {
    private lateinit var binding: ActivityCddemoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCddemoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // `mAccess` stays null when there is no cloud user or when parsing throws; the error
            // is only logged, and each later button still opens a project with that null access.
            CloudApplication.cloudUserInfo?.let {
                LogUtils.dTag(TAG, "this.apiKey:***   \n access:***")
                mAccess = Access.parse(it.access)
            }
        } catch (e: Throwable) {
            LogUtils.eTag(TAG, e.message)
        }

        // Writes an initial line into the log file off the main thread. A failure here is shown in
        // the info text as well as logged.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                FileIOUtils.writeFileFromString(logPath, "初始化信息")
            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }

        // Lets the info text scroll, since the JSON dumps below can be longer than the view.
        binding.acInfoTv.movementMethod = ScrollingMovementMethod.getInstance()
        binding.acBtn1.setOnClickListener {
            listBucket()
        }

        binding.acBtn2.setOnClickListener {
            getBucketInfo()
        }

        binding.acBtn3.setOnClickListener {
            getBucketObjs()
        }

        binding.acBtn4.setOnClickListener {
            startPicSelector(selectedPictureLauncher)
        }

        binding.acBtn5.setOnClickListener {
            getDirObjInfo()
        }

        binding.acBtn6.setOnClickListener {
            downloadInfo()
        }

        binding.acBtn7.setOnClickListener {
            showCreateFolderDialog(::createDir)
        }

        binding.acBtn8.setOnClickListener {
            deleteFileAction()
        }

        binding.acBtn9.setOnClickListener {
            // `showLogContent` is started on the IO dispatcher, so it runs off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                showLogContent(this@CDDemoActivity)
            }
        }
        binding.acBtn10.setOnClickListener {
            getUploads()
        }
        binding.acBtn11.setOnClickListener {
            getParts()
        }
        binding.acBtn12.setOnClickListener {
            cancelUpload()
        }
    }

    /**
     * Set by `getUploads` and `getParts`; it holds the part iterator of the last upload either
     * method visited.
     */
    private var parts: PartIterator? = null

    /**
     * Key and upload id of the last upload seen by `getUploads`. `getParts` needs both to be
     * non-null before it queries anything.
     */
    private var partsKey: String? = null

    private var partsUploadId: String? = null

    /**
     * Parsed once in `onCreate` from the cloud user's access string and used by every project
     * opened on this screen.
     */
    internal var mAccess: Access? = null

    companion object {
        const val TAG = "CDDemoActivity"
        /**
         * Computed on every read, so it follows whatever `DirInfo.CACHE` returns at that moment.
         */
        val logPath: String
            get() = DirInfo.CACHE.getDirPath() + File.separator + "uplink_log.txt"

        fun start(context: Context) {
            val intent = Intent(context, CDDemoActivity::class.java)
            context.startActivity(intent)
        }


        /**
         * Runs when the companion is first initialized, for example through `logPath` or `start`.
         * It replaces any earlier log file with a new empty one. `TAG` is a compile-time constant,
         * so reading it does not trigger this block.
         */
        init {
            FileUtils.createFileByDeleteOldFile(logPath)
        }
    }



    /**
     * Only the cancel button is set up here. The confirm button is given its text and action each
     * time in `showDeleteConfirmDialog`.
     */
    override fun initSimpleTipDialog(binging:DialogSimpleTipBinding) {
        binging.dstCancelTv.let {
            it.text = this.getString(R.string.dialog_cancel_text)
            it.setOnClickListener {
                dismissSimpleTipDialog()
            }
        }

    }

    /**
     * Reuses the shared tip-dialog binding and replaces the confirm listener on every call, so
     * only the latest `name` and `function` take effect. After confirmation the loading dialog
     * stays up until something dismisses it; both `setValueText` and `setErrorText` do so.
     */
    internal fun showDeleteConfirmDialog(name: String, function: (String) -> Unit) {
        _simpleTipDialogBinding.let {
            it.dstContentTv.text = "是否删除文件：$name?"

            it.dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.delete_color))
                text = this@CDDemoActivity.getString(R.string.operate_delete)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    showLoadingDialog(R.string.remove_ing)
                    function(name)
                }
            }
        }
        showSimpleTipDialog()
    }

    /**
     * Joins the JSON of every bucket into one string with no separator and shows it. The bucket
     * iterator and the project are both closed by `use`.
     */
    private fun listBucket() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    LogUtils.dTag(TAG, "project:${project}")
                    project.listBuckets().use { listBuckets ->
                        var str = ""
                        for (bucketInfo in listBuckets) {
                            str += GsonUtils.toJson(bucketInfo)
                        }
                        setValueText(str)
                    }
                }
            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Switches to the main thread, so IO coroutines can call it directly. It also closes any
     * loading dialog and shows the message in the delete colour.
     */
    internal suspend fun setErrorText(it: Throwable) = withContext(Dispatchers.Main) {
        dismissLoadingDialog()
        binding.acInfoTv.setTextColor(
            ContextCompat.getColor(this@CDDemoActivity, R.color.delete_color)
        )
        binding.acInfoTv.text = it.message
    }

    /**
     * Main-thread counterpart of `setErrorText` for successful results: it dismisses the loading
     * dialog, restores the normal text colour and logs the content.
     */
    internal suspend fun setValueText(content: String) = withContext(Dispatchers.Main) {
        dismissLoadingDialog()
        binding.acInfoTv.setTextColor(
            ContextCompat.getColor(this@CDDemoActivity, R.color.black_nor)
        )
        binding.acInfoTv.text = content
        LogUtils.dTag(TAG, "value info:$content")
    }

    /**
     * Looks up the bucket "default" and shows its JSON. If the bucket cannot be found, the
     * exception goes to `setErrorText`.
     */
    private fun getBucketInfo() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    var str = ""
                    val listBuckets = project.statBucket("default")
                    str += GsonUtils.toJson(listBuckets)
                    setValueText(str)
                }
            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Lists only objects under a fixed folder prefix in "default", asking for both system and
     * custom metadata, and shows their JSON joined together.
     */
    private fun getBucketObjs() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    LogUtils.dTag(TAG, "bucket:${GsonUtils.toJson(bucket)}")

                    project.listObjects(
                        bucket.name,
                        ObjectListOption.system(), ObjectListOption.custom(),
                        ObjectListOption.prefix("我的音乐/")
                    ).let {
                        var str: String = ""
                        for (objectInfo in it) {
                            str += GsonUtils.toJson(objectInfo)
                        }
                        setValueText(str)
                    }
                }

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Lists every pending multipart upload in "default", recursively, and shows their JSON. Each
     * pass of the loop overwrites `parts`, `partsKey` and `partsUploadId`, so after two uploads A
     * and B the fields hold B's values. With no uploads the fields keep their previous values and
     * the text becomes empty.
     */
    private fun getUploads() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->

                    val bucket = project.statBucket("default")
                    project.listUploads(
                        bucket.name,
                        UploadListOption.system(), UploadListOption.custom(),
                        UploadListOption.recursive()
                    ).let {
                        var str: String = ""
                        for (upload in it) {
                            val uploadId = upload.uploadId
                            val key = upload.key
                            parts = project.listUploadParts(bucket.name, key, uploadId)
                            partsKey = key
                            partsUploadId = uploadId
                            str += GsonUtils.toJson(upload)
                        }
                        setValueText(str)
                    }
                }

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Reads the fields into locals first so the null check and the later use see the same values.
     * Without a stored key and id, it skips the network and shows an empty string.
     */
    private fun getParts() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                var str: String = ""
                val key = partsKey
                val uploadId = partsUploadId
                if (key != null && uploadId != null) {
                    Uplink().openProject(mAccess).use { project ->
                        parts = project.listUploadParts(project.statBucket("default").name, key, uploadId)
                        parts?.let {
                            for (part in it) {
                                str += GsonUtils.toJson(part)
                            }
                        }
                    }
                }
                setValueText(str)

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Registered as a property initializer, so the registration happens while the activity is
     * constructed, before it starts. A cancelled picker only logs the result code.
     */
    private val selectedPictureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectList = PictureSelector.obtainSelectorList(result.data)
                upload(selectList)
            }
            LogUtils.dTag(TAG, "selectedPictureResult result.resultCode:${result.resultCode}")
        }

    /**
     * The loading dialog is shown on the main thread before the work moves to IO. The two-argument
     * `upload` receives the list together with this activity.
     */
    private fun upload(selectList: java.util.ArrayList<LocalMedia>) {
        showLoadingDialog("正在上传")
        lifecycleScope.launch(Dispatchers.IO) {
            upload(selectList, this@CDDemoActivity)
        }
    }

    /**
     * Aborts every pending multipart upload found in "default". The loop stops at the first abort
     * that throws, and the error is then shown.
     */
    private fun cancelUpload() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    project.listUploads(
                        bucket.name,
                        UploadListOption.system(), UploadListOption.custom(),
                        UploadListOption.recursive()
                    ).let { it ->
                        for (upload in it) {
                            val uploadId = upload.uploadId
                            val key = upload.key
                            project.abortUpload(bucket.name, key, uploadId)
                        }
                    }
                }

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * A listing without options returns only top-level entries, and folders come back as prefix
     * entries. One prefix is picked at random and everything under it is listed recursively. If
     * there are no prefixes, a fixed message is shown instead.
     */
    private fun getDirObjInfo() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    LogUtils.dTag(TAG, "bucket:${GsonUtils.toJson(bucket)}")

                    val objectIterator = project.listObjects(bucket.name)
                    val list = mutableListOf<String>()
                    for (objectInfo in objectIterator) {
                        if (objectInfo.isPrefix) {
                            list.add(objectInfo.key)
                        }
                    }
                    if (list.isNotEmpty()) {
                        val it = list.shuffled()[0]
                        val objectInfoIterators = project.listObjects(
                            bucket.name,
                            ObjectListOption.prefix(it),
                            ObjectListOption.recursive()
                        )
                        var str: String = ""
                        for (objectInfo in objectInfoIterators) {
                            str += GsonUtils.toJson(objectInfo)
                        }
                        setValueText(str)
                    } else {
                        setValueText("没有文件夹信息")
                    }
                }

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }

        }
    }

    /**
     * Opens a single-selection gallery for all media types with no camera entry. Preview is turned
     * on for images and off for video and audio. The result arrives through the given launcher.
     */
    fun startPicSelector(launcher: ActivityResultLauncher<Intent>) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setImageEngine(GlideEngine).isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(true)
            .isDisplayCamera(false)
            .isPreviewZoomEffect(true)
            .isPreviewImage(true)
            .isPreviewVideo(false).isPreviewAudio(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(launcher)
    }

    /**
     * Picks a random top-level non-folder object in "default", reads all its bytes and tries to
     * decode and save them as a PNG in the cache directory. Three failures are reported
     * separately: an empty bucket, a zero-length object, and a save that returns false.
     */
    private fun downloadInfo() {
        showLoadingDialog("下载中")
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    val objectIterator = project.listObjects(bucket.name)
                    val objList = objectIterator.filter {
                            it.isPrefix.not()
                        }.shuffled()
                    LogUtils.dTag(TAG, "objList ${GsonUtils.toJson(objList)}")
                    if (objList.isNotEmpty()) {
                        LogUtils.dTag(TAG, "start==========download ${GsonUtils.toJson(objList[0])}")
                        val stream = project.downloadObject(bucket.name, objList[0].key)
                        // The bytes and the key from the stream info are both read inside `use`,
                        // before the stream is closed. The key is what names the saved file.
                        val (data, streamKey) = stream.use { ByteStreams.toByteArray(it) to it.info().key }
                        LogUtils.dTag(TAG, "completed==========download ${objList[0].key} size:${data.size}")
                        if (data.isNotEmpty()) {
                            val bitmap = ImageUtils.bytes2Bitmap(data)
                            val file = resolveInDir(DirInfo.CACHE.getDirPath(), streamKey)
                            if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
                                setValueText("下载成功:$file")
                            } else {
                                setErrorText(Exception("下载失败，文件不是图片"))
                            }
                        } else {
                            val e = Exception("下载失败，文件大小为0")
                            setErrorText(e)
                        }
                    } else {
                        setErrorText(Exception("bucket不存在文件"))
                    }
                }

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }

        }
    }

    /**
     * Resolves both paths canonically and rejects any name whose result falls outside the
     * directory. For example, with dir "/c", the name "a/../../x" resolves to "/x" and throws.
     * Appending the separator to the prefix keeps "/c2/x" from matching "/c". On success it
     * returns the plain joined path, not the canonical one.
     */
    private fun resolveInDir(dirPath: String, name: String): String {
        val base = File(dirPath).canonicalFile
        val target = File(base, name).canonicalFile
        val basePrefix = base.path.trimEnd(File.separatorChar) + File.separator
        if (!target.path.startsWith(basePrefix)) {
            throw IllegalArgumentException("invalid file name: $name")
        }
        return dirPath + File.separator + name
    }

    /**
     * Built once, on first use. Typing in the field clears any error shown on the input layout.
     */
    private val _createOrRenameDialogBinding: DialogCreateOrRenameFileBinding by lazy {
        val binding = DialogCreateOrRenameFileBinding.inflate(layoutInflater)
        binding.dcfCancelTv.setOnClickListener {
            mCreateOrRenameFolderDialog.dismiss()
        }
        val inputControl = binding.dcfInputLayout
        EditTextCommonUtils.setClearIconClickListener(binding.text1)
        binding.text1.requestFocus()
        EditTextCommonUtils.afterTextChanged(binding.text1) {
            inputControl.isErrorEnabled = false
        }
        binding
    }

    /**
     * Attached to the dialog's dismiss listener, so the dialog always reopens with empty input and
     * no error.
     */
    private fun clearDialogInputText() {
        _createOrRenameDialogBinding.let {
            it.dcfInputLayout.isErrorEnabled = false
            it.text1.setText("")
        }
    }
    /**
     * Created lazily from the shared binding, so the dialog and its views are built only once and
     * reused.
     */
    private val mCreateOrRenameFolderDialog by lazy {
        val contentView = _createOrRenameDialogBinding.root
        DialogUtil.simpleDialog(this, contentView, this).also {
            it.setOnDismissListener { clearDialogInputText() }
        }
    }

    /**
     * Replaces the confirm listener on every call, so the latest `createFolderAction` wins. An
     * empty name shows an error and keeps the dialog open.
     */
    fun showCreateFolderDialog(createFolderAction: (String) -> Unit) {
        mCreateOrRenameFolderDialog.let { dialog ->
            _createOrRenameDialogBinding.let { binding ->
                binding.dcfContentTv.text = getString(R.string.create_folder)
                binding.dstConfirmTv.setOnClickListener {
                    val text = binding.text1.text.toString()

                    if (text.isEmpty()) {
                        binding.dcfInputLayout.error = getString(R.string.null_folder_name)
                    } else {
                        createFolderAction(text)
                    }
                }
            }
            showDialog(dialog)
        }
    }

    /**
     * Closes the name dialog before the loading dialog appears. It then commits a folder-marker
     * object whose content is the folder name's bytes.
     */
    internal fun createDir(dirName: String) {
        dismissDialog(mCreateOrRenameFolderDialog)
        showLoadingDialog("正在创建文件夹")
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    // a folder is stored as an object whose key ends with the separator
                    val upload = project.uploadObject(
                        bucket.name,
                        "${dirName}${File.separator}"
                    )
                    val bytes = dirName.toByteArray()
                    upload.write(bytes)
                    upload.commit()

                    setValueText("创建完成")
                }

            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Collects every top-level key in "default", folder prefixes included, and offers one picked
     * at random for deletion.
     */
    private fun deleteFileAction() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    LogUtils.dTag(TAG, "bucket:${GsonUtils.toJson(bucket)}")
                    val objectInfoIterator = project.listObjects(bucket.name)
                    val list = mutableListOf<String>()
                    for (objectInfo in objectInfoIterator) {
                        list.add(objectInfo.key)
                    }
                    if (list.isNotEmpty()) {
                        val fileName = list.shuffled()[0]
                        // showDeleteFileConfirm is called on the main thread.
                        withContext(Dispatchers.Main) {
                            showDeleteFileConfirm(this@CDDemoActivity, fileName)
                        }
                    } else {
                        val e = Exception("bucket不存在文件")
                        setErrorText(e)
                    }
                }
            } catch (e: Throwable) {
                setErrorText(e)
                LogUtils.eTag(TAG, e.message)
            }
        }
    }

    /**
     * Runs `runFileMd5Check` in a coroutine tied to the activity's lifecycle.
     */
    private fun testCheckFileMD5() {
        lifecycleScope.launch {
            runFileMd5Check()
        }
    }
    /**
     * Looks for an entry named "image_manager_disk_cache" in the cache directory. It logs that
     * entry's total size in MB and each file in it larger than 10 MB (10 × 1024 × 1024 bytes),
     * then logs the file count. For example, 15,728,640 bytes is logged as 15.0M.
     */
    private fun testCheckCache() {
        lifecycleScope.launch {
            val cacheDir = FileUtils.listFilesInDir(cacheDir)
            cacheDir.forEach { file->
                if (file.name == "image_manager_disk_cache") {
                    LogUtils.dTag(TAG, "cache file:${file.name} length:${file.length() } " +
                            " getLength:${FileUtils.getLength(file)  / 1024.0f /1024.0f} MB")
                    val defaultCache = FileUtils.listFilesInDir(file)
                    defaultCache.forEach {
                        val fileLength = FileUtils.getFileLength(it.path)
                        if (fileLength > 10L * 1024 * 1024) {
                            LogUtils.dTag(TAG, "大于10M 文件:${it.path} length:${fileLength  / 1024.0f /1024.0f}M")
                        }
                    }
                    LogUtils.dTag(TAG, "DEFAULT_DISK_CACHE_DIR size:${defaultCache.size}")
                }
            }
        }
    }

}
