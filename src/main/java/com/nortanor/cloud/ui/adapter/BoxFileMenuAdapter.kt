/*
 * Builds and reuses one create-or-rename dialog through its only variant, Rename. The view binding
 * and the dialog are each created on first access. Cancel dismisses the dialog, and every
 * dismissal clears the input and its error, so each showing starts empty. showCreateFolderDialog
 * sets the title and the confirm handler each time it is called. It then returns the dialog
 * without showing it.
 */
package com.nortanor.cloud.ui.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.afollestad.materialdialogs.MaterialDialog

sealed class BoxFileMenuAdapter {
    class Rename(
        context: Context,
        layoutInflater: LayoutInflater,
        lifecycleOwner: LifecycleOwner
    ) : BoxFileMenuAdapter() {
        /**
         * The cancel listener reads mCreateOrRenameFolderDialog only when clicked, so this lazy
         * value can be built first without needing the dialog.
         */
        val _createOrRenameDialogBinding by lazy {
            DialogCreateOrRenameFileBinding.inflate(layoutInflater).apply {
                dcfCancelTv.setOnClickListener { mCreateOrRenameFolderDialog.dismiss() }
                val editText = text1
                EditTextCommonUtils.setClearIconClickListener(editText)
                editText.requestFocus()
                // Typing hides any empty-name error left from an earlier confirm.
                EditTextCommonUtils.afterTextChanged(editText) { dcfInputLayout.isErrorEnabled = false }
            }
        }

        /**
         * Called from the dismiss listener, so a reopened dialog has no old text and no error.
         */
        fun clearDialogInputText() {
            _createOrRenameDialogBinding.apply {
                dcfInputLayout.isErrorEnabled = false
                text1.setText("")
            }
        }

        protected val mCreateOrRenameFolderDialog: MaterialDialog by lazy {
            DialogUtil.simpleDialog(
                context,
                _createOrRenameDialogBinding.root,
                lifecycleOwner
            ).apply {
                setOnDismissListener { clearDialogInputText() }
            }
        }

        fun showCreateFolderDialog(dataSize: Int, createFolder: (name: String, dataSize: Int) -> Unit): Dialog =
            mCreateOrRenameFolderDialog.apply {
                _createOrRenameDialogBinding.apply {
                    dcfContentTv.text = context.getString(R.string.create_folder)
                    // The listener is replaced on every call, so only the latest createFolder and
                    // dataSize are used. A name made only of spaces is not empty and is passed on.
                    dstConfirmTv.setOnClickListener {
                        val text = text1.text.toString()
                        if (text.isEmpty()) {
                            dcfInputLayout.error = context.getString(R.string.null_folder_name)
                            return@setOnClickListener
                        }
                        // The dialog is not dismissed here.
                        createFolder(text, dataSize)
                    }
                }
            }
    }
}
