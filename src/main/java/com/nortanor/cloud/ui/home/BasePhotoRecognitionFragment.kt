/*
 * Shared base for photo-recognition list screens: it supplies a lazily created PhotoRecognitionVM
 * scoped to this fragment, a reusable create-or-rename input dialog, and a tip dialog for name
 * clashes. The input dialog is built from one inflated binding that is wired once and reused, and
 * every dismissal wipes its text and error state. Subclasses pass their own merge and re-enter
 * actions to the clash dialog.
 */
package com.nortanor.cloud.ui.home

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.model.PhotoRecognitionVM
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.fragment.BaseRvFragment
import com.nortanor.cloud.utils.DialogUtil.simpleDialog
import com.nortanor.cloud.utils.EditTextCommonUtils.afterTextChanged
import com.nortanor.cloud.utils.EditTextCommonUtils.setClearIconClickListener

abstract class BasePhotoRecognitionFragment : BaseRvFragment(),
    AdapterController.AdapterResponseListener<BoxFilePhotoRecognition>, BaseFileAdapterListener<BoxFilePhotoRecognition> {
    protected val mPRVM: PhotoRecognitionVM by lazy {
        ViewModelProvider(this)[PhotoRecognitionVM::class.java]
    }

    /**
     * Inflated and wired only once, on first access. The cancel listener reaches
     * mCreateOrRenameDialog, which is built from this binding, but a click can only happen after
     * that dialog exists. Typing clears any error shown on the input layout.
     */
    protected val _createOrRenameDialogBinding by lazy {
        DialogCreateOrRenameFileBinding.inflate(layoutInflater).apply {
            dcfCancelTv.setOnClickListener {
                mCreateOrRenameDialog.dismiss()
            }
            // Copied to a local so the text-change lambda refers to this binding's input layout.
            val dcfInputLayout = dcfInputLayout
            setClearIconClickListener(text1)
            text1.requestFocus()
            text1.afterTextChanged {
                dcfInputLayout.isErrorEnabled = false
            }
        }
    }

    /**
     * Needs the fragment to be attached because of requireContext(). The dismiss listener resets
     * the shared input, so each later create or rename opens empty and with no error.
     */
    protected val mCreateOrRenameDialog: MaterialDialog by lazy {
        simpleDialog(requireContext(), _createOrRenameDialogBinding.root, this).apply {
            setOnDismissListener {
                clearDialogInputText()
            }
        }
    }

    private fun clearDialogInputText() {
        with(_createOrRenameDialogBinding) {
            dcfInputLayout.isErrorEnabled = false
            text1.setText("")
        }
    }

    /**
     * The tip dialog's cancel button is reused as "merge". Both buttons dismiss the dialog before
     * running their action, and a null action only dismisses it.
     */
    protected fun showSameNameRecognitionGroupDialog(
        mergeAction: (() -> Unit)? = null,
        reEnterAction: (() -> Unit)? = null
    ) {
        with(getSimpleTipBinding()) {
            dstContentTv.text = getString(R.string.same_photo_recognition_name_tip)
            dstCancelTv.setTextColor(ContextCompat.getColor(dstCancelTv.context, R.color.text_5187ee))
            dstCancelTv.text = getString(R.string.merge_photo_recognition_group)
            dstCancelTv.setOnClickListener {
                dismissSimpleTipDialog()
                mergeAction?.invoke()
            }
            dstConfirmTv.setTextColor(ContextCompat.getColor(dstConfirmTv.context, R.color.common_confirm_text_color))
            dstConfirmTv.text = getString(R.string.text_reenter)
            dstConfirmTv.setOnClickListener {
                dismissSimpleTipDialog()
                reEnterAction?.invoke()
            }

            showSimpleTipDialog()
        }
    }
}
