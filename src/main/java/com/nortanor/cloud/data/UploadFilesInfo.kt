/*
 * Lists the entries of the upload menu, each with an icon, a title and a group. The companion
 * splits the entries by group, and each half keeps declaration order.
 */
package com.nortanor.cloud.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nortanor.cloud.R

@Suppress("UNINITIALIZED_ENUM_COMPANION", "UNINITIALIZED_VARIABLE") // const values, inlined
enum class UploadFilesInfo (
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val type: Int = TYPE_TOP
) {
    CREATE_FOLDER(R.mipmap.ic_new_folder, R.string.create_folder),
    PICTURE(R.mipmap.ic_picture, R.string.pictures, TYPE_BOTTOM),
    OFFLINE_DOWNLOAD(R.mipmap.ic_offline_download, R.string.offline_download, TYPE_BOTTOM),
    FILE(R.mipmap.ic_document, R.string.documents, TYPE_BOTTOM),
    CAMERA(R.mipmap.ic_camera, R.string.take_picture, TYPE_BOTTOM);

    companion object {
        const val TYPE_TOP = 0
        const val TYPE_BOTTOM = 1

        /**
         * With the current entries, tops holds only CREATE_FOLDER, and bottoms holds PICTURE,
         * OFFLINE_DOWNLOAD, FILE and CAMERA.
         */
        fun geTops() = filters(TYPE_TOP)
        fun geBottoms() = filters(TYPE_BOTTOM)
        /**
         * values() and the filter build fresh arrays on every call, so callers get their own
         * copies.
         */
        private fun filters(filterType: Int) = values().filter { it.type == filterType }.toTypedArray()
    }

}
