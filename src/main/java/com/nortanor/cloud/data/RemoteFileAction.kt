/*
 * Models the result of each remote file operation as one sealed hierarchy: folder creation,
 * removal, copy, move, rename, save and backup. Each variant carries whether a loading dialog
 * should show and a string resource for its title. Subclasses override the base properties, so
 * reads through the base type return the subclass values. Some variants also carry name-validation
 * results or a sameList of items.
 */
package com.nortanor.cloud.data

import androidx.annotation.StringRes
import com.nortanor.cloud.R

sealed class RemoteFileAction(open val showLoadingDialog: Boolean, @StringRes open val titleRes: Int) {
    /**
     * JvmName gives these functions different JVM names, because Kotlin already generates
     * getShowLoadingDialog and getTitleRes as the property getters and the two would clash.
     */
    @JvmName("getShowLoadingDialogCall") fun getShowLoadingDialog() = showLoadingDialog
    @JvmName("getTitleResCall") fun getTitleRes() = titleRes
    /**
     * With no arguments, CreateFolder is an invalid name paired with the existing-folder-name
     * error.
     */
    data class CreateFolder(
        val isNameValid: Boolean = false,
        @StringRes val errorRes: Int = R.string.exist_folder_name,
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.create_ing
    ) : RemoteFileAction(showLoadingDialog, titleRes) {
        /**
         * The property getter is already named isNameValid on the JVM, so this function is renamed
         * to avoid a clash.
         */
        @JvmName("isNameValidCall") fun isNameValid() = isNameValid
        @JvmName("getErrorResCall") fun getErrorRes() = errorRes
    }

    data class Remove(
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.remove_ing
    ) : RemoteFileAction(showLoadingDialog, titleRes)

    /**
     * False goes to the base constructor, but showLoadingDialog is overridden, so
     * getShowLoadingDialog still returns this class's own value.
     */
    data class Copy(
        val isSourceDir: Boolean = false,
        val sameList: List<BoxFile> = arrayListOf(),
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.copy_ing
    ) : RemoteFileAction(false, titleRes)

    /**
     * Unlike Copy, whose list is fixed to BoxFile, the element type T is chosen by the caller.
     */
    data class Move<T>(
        val isSourceDir: Boolean = false,
        val sameList: List<T> = arrayListOf(),
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.move_ing
    ) : RemoteFileAction(false, titleRes)

    /**
     * An errorRes of 0 means no error string resource is set by default.
     */
    data class Rename(
        val isNameValid: Boolean = false,
        @StringRes val errorRes: Int = 0,
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.create_ing
    ) : RemoteFileAction(showLoadingDialog, titleRes)

    data class Save(
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.save2album_ing
    ) : RemoteFileAction(showLoadingDialog, titleRes)

    data class Backup<T>(
        val sameList: List<T> = arrayListOf(),
        override val showLoadingDialog: Boolean = false,
        @StringRes override val titleRes: Int = R.string.move_ing
    ) : RemoteFileAction(false, titleRes)
}
