/*
 * A feedback form screen where the user picks a type, writes at least five characters of detail,
 * can give a contact, and can attach up to three gallery images. Each picked image goes into the
 * grid adapter at once with an empty url and is uploaded through the view model. The upload
 * observer then fills in the url or drops the item. Submitting joins the adapter's urls with
 * commas and sends them with the form fields; the feedback observer closes the loading dialog and
 * clears the form on success. The adapter's data list is the state shared by picking, uploading,
 * removing and submitting.
 */
package com.nortanor.cloud.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.utils.DateUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.data.remote.CloudService
import com.nortanor.cloud.databinding.ActivityFeedBackBinding
import com.nortanor.cloud.model.FeedBackVM
import com.nortanor.cloud.ui.adapter.FeedBackImageAdapter
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.ImageFileCompressEngine
import com.nortanor.cloud.utils.PictureSelectorUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 意见反馈页
 */
@AndroidEntryPoint(BaseActivity::class)
class FeedBackActivity : Hilt_FeedBackActivity() {

    private lateinit var binding: ActivityFeedBackBinding

    @Inject
    lateinit var cloudService: CloudService

    /**
     * Created lazily, so the view model is first obtained when setObserve runs during onCreate.
     */
    internal val mViewMode by lazy {
        ViewModelProvider(this)[FeedBackVM::class.java]
    }

    /**
     * The clear icon is registered as a child click. Removing that position and then re-running
     * imageChangeUpdateUi brings the add-photo controls back once the count drops below three.
     */
    internal val imageAdapter: FeedBackImageAdapter by lazy {
        val adapter = FeedBackImageAdapter()
        adapter.addChildClickViewIds(R.id.ifi_clear_iv)
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.removeAt(position)
            adapter.notifyItemRemoved(position)
            imageChangeUpdateUi()
        }
        adapter
    }

    private val mSelectorStyle by lazy {
        PictureSelectorUtil.getWhitePictureSelectorStyle(this)
    }

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity starts. Only the first entry is used, matching the single-selection mode set in
     * startPicSelector; a cancelled pick only logs.
     */
    private val selectedPictureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainSelectorList(result.data)
            if (selectList.isNotEmpty()) {
                val localPath = selectList[0].realPath
                LogUtils.dTag(TAG, "image localPath:$localPath")
                addImageItem(localPath)
            }
        }
        LogUtils.dTag(TAG, "selectedPictureResult result.resultCode:${result.resultCode}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        setObserve()
    }

    private fun setObserve() {
        lifecycleScope.launch {
            mViewMode.feedbackResult.observe(this@FeedBackActivity) { result ->
                dismissLoadingDialog()
                // The loading dialog is dismissed before either branch, so it closes on success
                // and on failure alike.
                if (result.isSuccess) {
                    resetUi()
                    ToastUtils.show(R.string.submit_feedback_success)
                }
                result.exceptionOrNull()?.let { e ->
                    val businessException = e as? BusinessException
                    businessException?.errorToastTokenValid()
                }
            }

            // Each emission pairs a local path with its upload result. Matching by path means two
            // entries for the same file both get the url, and a null success value is stored as an
            // empty string.
            mViewMode.uploadResult.observe(this@FeedBackActivity) {
                val localPath = it.first
                val result = it.second
                if (result.isSuccess) {
                    val list = imageAdapter.data.filter { it.localPath == localPath }
                    list.forEach {
                        it.url = result.getOrNull() ?: ""
                    }
                }
                result.exceptionOrNull()?.let { e ->
                    val businessException = e as? BusinessException
                    businessException?.errorToastTokenValid()
                    // A failed upload takes the image out of the grid, so it is never part of a
                    // submission.
                    removeItem(localPath)
                }
            }
        }
    }

    /**
     * Removes every entry whose local path matches, and redraws only if something was removed.
     */
    private fun removeItem(localPath: String) {
        val list = imageAdapter.data.filter { it.localPath == localPath }
        if (list.isNotEmpty()) {
            imageAdapter.data.removeAll(list)
            imageAdapter.notifyDataSetChanged()
        }
    }

    private fun setUi() {
        binding.afbDetailLengthTv.text = getString(R.string.feedback_edit_length_tip, 0)
        EditTextCommonUtils.afterTextChanged(binding.afbDetailEdt) { text ->
            binding.afbDetailLengthTv.text = getString(R.string.feedback_edit_length_tip, text.length)
            // The submit button follows the detail length: "abcd" leaves it disabled and "abcde"
            // enables it.
            binding.afbSubmitTv.isEnabled = text.length >= 5
        }
        binding.afbSubmitTv.setOnClickListener {
            lifecycleScope.launch {
                showLoadingDialog(R.string.submit_ing)
                val type = getCheckType()
                val content = binding.afbDetailEdt.text.toString()
                val bugTime = DateUtils.getYearDataFormat(System.currentTimeMillis())
                val contact = binding.afbContactEdt.text.toString()
                // Joins urls in adapter order. Two uploaded images "a" and "b" give "a,b". An
                // image still uploading has an empty url and so adds an empty segment.
                var images = ""
                imageAdapter.data.forEach {
                    if (images.isNotEmpty()) {
                        images += ","
                    }
                    images += it.url
                }
                mViewMode.addFeedback(
                    type,
                    content,
                    images,
                    bugTime,
                    contact.ifEmpty { CloudApplication.loginPhone }
                )
            }
        }
        binding.afbAddPhotoIv.setOnClickListener {
            // Caps attachments at three; imageChangeUpdateUi also hides this button at that count.
            if (imageAdapter.data.size < 3) {
                startPicSelector()
            }
        }
        // Three columns, so the grid fits the three-image limit in one row.
        binding.afbAddPhotoRv.layoutManager = GridLayoutManager(binding.afbAddPhotoRv.context, 3)
        binding.afbAddPhotoRv.adapter = imageAdapter
    }

    private fun resetUi() {
        binding.afbDetailEdt.setText("")
        binding.afbContactEdt.setText("")
        binding.afbMaxCountTipTv.visibility = View.GONE
        binding.afbAddPhotoTv.visibility = View.VISIBLE
        binding.afbAddPhotoIv.visibility = View.VISIBLE
        imageAdapter.data.clear()
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the checked radio button's tag parsed as an Int, or 0 when nothing is checked. Every
     * child is cast to RadioButton, and a tag that is not numeric makes toInt throw.
     */
    internal fun getCheckType(): Int {
        val rg = binding.afbFeedbackTypeGroup
        for (i in 0 until rg.childCount) {
            val rb = rg.getChildAt(i) as RadioButton
            if (rb.isChecked) {
                return rb.tag.toString().toInt()
            }
        }
        return 0
    }

    override fun getToolbar(): Toolbar {
        return binding.afbToolbar
    }

    /**
     * Opens the gallery for a single still image, with no camera entry. The pick is compressed by
     * ImageFileCompressEngine and delivered to selectedPictureLauncher.
     */
    private fun startPicSelector() {
        PictureSelector.create(this)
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
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSelectorUIStyle(mSelectorStyle)
            .forResult(selectedPictureLauncher)
    }

    /**
     * A path that no longer exists is ignored. Otherwise the item is shown before the upload
     * starts, and uploadResult later finds it again by this local path.
     */
    private fun addImageItem(localPath: String) {
        if (FileUtils.isFileExists(localPath).not()) {
            return
        }
        LogUtils.dTag(TAG, "localPath:$localPath")
        val feedBackUpload = FeedBackImageAdapter.FeedBackUpload(localPath, "")
        imageAdapter.data.add(feedBackUpload)
        imageAdapter.notifyDataSetChanged()
        imageChangeUpdateUi()
        lifecycleScope.launch {
            mViewMode.uploadImage(feedBackUpload.localPath)
        }
    }

    /**
     * A count of exactly three hides the add icon and its label and shows the limit tip; two, for
     * example, keeps adding possible.
     */
    private fun imageChangeUpdateUi() {
        val count = imageAdapter.data.size
        val isMax = count == 3
        binding.afbAddPhotoIv.visibility = if (isMax) View.GONE else View.VISIBLE
        binding.afbAddPhotoTv.visibility = binding.afbAddPhotoIv.visibility
        binding.afbMaxCountTipTv.visibility = if (isMax) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "FeedBackActivity"

        /**
         * Launches this screen from any Context with a plain explicit intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }
}
