/*
 * Shares selected cloud disk files as a link that stays valid for a chosen number of days, using a
 * bottom-sheet dialog and then a follow-up tip dialog. The dialog view and its MaterialDialog are
 * built lazily once and reused, so the chosen period carries over between shares. linkShareAction
 * stores the selection and requests a link for the first period option. showAndSetLinkShareDialog
 * shows the returned link text and installs the period listener, which requests again with the
 * stored selection. The copy icon forwards to the registered listener, and
 * showCopyAndShareLinkSuccessDialog swaps the share dialog for a tip that can open
 * MyShareActivity.
 */
package com.nortanor.cloud.ui.controller

import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.databinding.DialogLinkShareBinding
import com.nortanor.cloud.ui.MyShareActivity
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.utils.DialogUtil
import kotlinx.coroutines.launch

class CDFragmentController(val fragment: BaseFragment) {
    companion object {
        private const val TAG = "CDFragmentController"
    }

    /**
     * Stays null until setControllerListener is called; until then, clicks on the copy icon do
     * nothing.
     */
    protected var mListener: CDFragmentControllerListener? = null
    fun setControllerListener(listener: CDFragmentControllerListener) {
        mListener = listener
    }


    /**
     * The three click handlers are wired only once, on first inflation, because the binding is
     * reused for every later show.
     */
    private val linkShareDialogBinding: DialogLinkShareBinding by lazy {
        DialogLinkShareBinding.inflate(fragment.layoutInflater).apply {
            dlsCloseIv.setOnClickListener {
                fragment.dismissDialog(mLinkShareDialog)
            }
            dlsCancelTv.setOnClickListener {
                fragment.dismissDialog(mLinkShareDialog)
            }
            dlsLinkCopyIv.setOnClickListener {
                getListener()?.addShareLink()
            }
        }
    }
    private val mLinkShareDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(fragment.requireContext(), linkShareDialogBinding.root, fragment)
    }


    /**
     * The period listener reads this shared list, so each linkShareAction call replaces its
     * contents instead of having closures capture a caller's list.
     */
    private val selectedFiles: MutableList<CloudDiskFile> = mutableListOf()

    fun linkShareAction(
        selectedList: List<CloudDiskFile>,
        requestValidShareUrl: (Long) -> Unit
    ) {
        selectedFiles.clear()
        selectedFiles.addAll(selectedList)
        fragment.lifecycleScope.launch {
            // Re-checking an already checked button fires no change event, so that case requests
            // directly. The else branch only produces a request if an earlier
            // showAndSetLinkShareDialog call installed the group listener.
            if (linkShareDialogBinding.dlsValidDate1.isChecked) {
                fragment.showLoadingDialog(R.string.get_ing)
                requestValidShareUrl(getCheckValidTime())
            } else {
                // Checking the first option triggers the group's change listener, which requests the link
                linkShareDialogBinding.dlsValidDate1.isChecked = true
            }
        }
    }

    fun showAndSetLinkShareDialog(
        urlsInfo: String,
        requestValidShareUrl: (validTime: Long, selectedList: List<CloudDiskFile>) -> Unit
    ) {
        linkShareDialogBinding.apply {
            dlsLinkTv.text = urlsInfo
            getCheckValidDate().run {
                dlsLinkValidTitleTv.text =
                    fragment.getString(R.string.link_valid_max_time, this)
            }
            // Each call replaces the previous listener; checkedId is ignored and the period is
            // re-read from the checked button's tag.
            dlsValidDateGroup.setOnCheckedChangeListener { _, checkedId ->
                val validTime = getCheckValidTime()
                fragment.showLoadingDialog(R.string.get_ing)
                requestValidShareUrl(validTime, selectedFiles)
            }
        }
        fragment.showDialog(mLinkShareDialog)
    }

    // The checked radio button's tag holds the number of valid days
    private fun getCheckValidDate(): Int = (
            linkShareDialogBinding.root.findViewById(
                linkShareDialogBinding.dlsValidDateGroup.checkedRadioButtonId
            ) as RadioButton).tag.toString().toInt()

    /**
     * Converts days to seconds, e.g. a tag of 7 gives 7 * 24 * 60 * 60 = 604800.
     */
    private fun getCheckValidTime(): Long = getCheckValidDate() * 24 * 60 * 60L


    fun showCopyAndShareLinkSuccessDialog() {
        // The share dialog is closed first, then the fragment's shared tip binding is refilled for
        // this message.
        fragment.dismissDialog(mLinkShareDialog)
        fragment.getSimpleTipBinding().apply {
            dstContentTv.text = fragment.getString(R.string.copy_and_share_link_success)
            dstCancelTv.apply {
                text = fragment.getString(R.string.dialog_cancel_text)
                setOnClickListener { fragment.dismissSimpleTipDialog() }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                text = fragment.getString(R.string.check_text)
                setOnClickListener {
                    fragment.dismissSimpleTipDialog()
                    MyShareActivity.start(fragment.requireContext())
                }
            }
        }
        fragment.showSimpleTipDialog()
    }

    private fun getListener(): CDFragmentControllerListener? {
        // Same result as returning mListener directly, because the type check fails only when it
        // is null.
        return if (mListener !is CDFragmentControllerListener) null else mListener
    }

    interface CDFragmentControllerListener {
        fun addShareLink()
    }
}
