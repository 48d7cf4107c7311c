/*
 * Describes a pending folder-picking operation (upload, copy, move or backup) and carries it
 * between Android components as a Parcelable. Each sealed subclass fixes the action code and two
 * string resources in the base constructor and supplies its own item list, so callers can read
 * everything through the base getters without knowing the subclass. Each subclass writes an item
 * count followed by the items, and its Creator must read them back in exactly that order.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable
import com.nortanor.cloud.R
import kotlinx.parcelize.parcelableCreator

/**
 * Holds the values shared by every operation; dataList and targetPath are open, so a subclass
 * override is what callers see, even where the base constructor received null for targetPath.
 */
sealed class FolderOperateData<T>(
    val actionType: Int,
    val btnRes: Int,
    val tipRes: Int,
    open val dataList: ArrayList<T>,
    open val targetPath: String? = null
) : Parcelable {
    @JvmName("getActionTypeCall") fun getActionType() = actionType
    @JvmName("getBtnResCall") fun getBtnRes() = btnRes
    @JvmName("getTipResCall") fun getTipRes() = tipRes
    @JvmName("getDataListCall") fun getDataList() = dataList
    @JvmName("getTargetPathCall") fun getTargetPath() = targetPath
    companion object {
        /**
         * Move and MoveCD both use ACTION_MOVE, and both backup classes use ACTION_BACKUP, so
         * actionType alone does not identify the subclass.
         */
        const val ACTION_UPLOAD = 0

        const val ACTION_COPY = 1

        const val ACTION_MOVE = 2

        const val ACTION_BACKUP = 3

        const val DATA_PICTURE = 1
        const val DATA_FILE = 2
        const val DATA_CAMERA = 3
    }

    /**
     * Only the list is parcelled, since the action and string resources are fixed by the class
     * itself.
     */
    data class BackupToBox(override val dataList: ArrayList<CloudDiskFile>) :
        FolderOperateData<CloudDiskFile>(
            ACTION_BACKUP,
            R.string.backup_choose_folder,
            R.string.choose_folder_backup_to,
            dataList
        ), Parcelable {

        /**
         * Nothing written here is a file descriptor, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Items are written through their own writeToParcel with no class name, so the reader
            // must rebuild them with CloudDiskFile.CREATOR; the count goes first so the reader
            // knows how many items to read.
            parcel.writeInt(dataList.size)
            dataList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        class Creator : Parcelable.Creator<BackupToBox> {
            override fun createFromParcel(parcel: Parcel): BackupToBox {
                val dataSize = parcel.readInt()
                // Capacity is preset from the count; a count of 0 skips the loop and yields an
                // empty list.
                val dataList = ArrayList<CloudDiskFile>(dataSize)
                for (i in 0 until dataSize) {
                    dataList.add(CloudDiskFile.CREATOR.createFromParcel(parcel))
                }
                return BackupToBox(dataList)
            }

            /**
             * Used by the platform for typed arrays; every entry starts as null.
             */
            override fun newArray(size: Int): Array<BackupToBox?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackupToBox> = Creator()
        }

    }

    data class BackupToCD(override val dataList: ArrayList<BoxFile>) :
        FolderOperateData<BoxFile>(
            ACTION_BACKUP,
            R.string.backup_choose_folder,
            R.string.choose_folder_backup_to,
            dataList
        ), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dataList.size)
            dataList.forEach {
                // writeParcelable records the class name before each object, which lets
                // readParcelable in the Creator find the BoxFile creator through the given class
                // loader; this layout differs from BackupToBox's.
                parcel.writeParcelable(it, flags)
            }

        }

        class Creator : Parcelable.Creator<BackupToCD> {
            override fun createFromParcel(parcel: Parcel): BackupToCD {
                val dataSize = parcel.readInt()
                val dataList = ArrayList<BoxFile>(dataSize)
                for (i in 0 until dataSize) {
                    dataList.add(parcel.readParcelable(BackupToCD::class.java.classLoader))
                }
                return BackupToCD(dataList)
            }

            override fun newArray(size: Int): Array<BackupToCD?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackupToCD> = Creator()
        }
    }

    /**
     * This is the only subclass carrying dataType and a target path; both, along with dataList,
     * take part in data-class equality.
     */
    data class Upload(
        val dataType: Int,
        override val dataList: ArrayList<LocalFile>,
        override val targetPath: String? = null
    ) :
        FolderOperateData<LocalFile>(
            ACTION_UPLOAD,
            R.string.upload_choose_folder,
            R.string.choose_folder_upload_to,
            dataList,
            null
        ), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order is dataType, count, items, then targetPath, and createFromParcel reads the
            // same order; for example, dataType 2, two files and path "/a" give int 2, int 2, two
            // file records, then the string "/a", while a null path round-trips as null.
            parcel.writeInt(dataType)
            parcel.writeInt(dataList.size)
            dataList.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeString(targetPath)
        }

        class Creator : Parcelable.Creator<Upload> {
            override fun createFromParcel(parcel: Parcel): Upload {
                val dataType = parcel.readInt()
                val dataSize = parcel.readInt()
                val dataList = ArrayList<LocalFile>(dataSize)
                for (i in 0 until dataSize) {
                    // parcelableCreator obtains LocalFile's Creator, matching the untagged
                    // writeToParcel calls above.
                    dataList.add(parcelableCreator<LocalFile>().createFromParcel(parcel))
                }
                val targetPath = parcel.readString()
                return Upload(dataType, dataList, targetPath)
            }

            override fun newArray(size: Int): Array<Upload?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Upload> = Creator()
        }
    }

    /**
     * Copy, Move and BackupToCD share one parcel layout: the count, then class-tagged BoxFile
     * entries.
     */
    data class Copy(override val dataList: ArrayList<BoxFile>) :
        FolderOperateData<BoxFile>(
            ACTION_COPY,
            R.string.copy_choose_folder,
            R.string.choose_folder_copy_to,
            dataList,
            null
        ), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dataList.size)
            dataList.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        class Creator : Parcelable.Creator<Copy> {
            override fun createFromParcel(parcel: Parcel): Copy {
                val dataSize = parcel.readInt()
                val dataList = ArrayList<BoxFile>(dataSize)
                for (i in 0 until dataSize) {
                    dataList.add(parcel.readParcelable(Copy::class.java.classLoader))
                }
                return Copy(dataList)
            }

            override fun newArray(size: Int): Array<Copy?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Copy> = Creator()
        }
    }

    /**
     * MoveCD has the same action and strings but holds CloudDiskFile items in the untagged layout.
     */
    data class Move(override val dataList: ArrayList<BoxFile>) :
        FolderOperateData<BoxFile>(
            ACTION_MOVE,
            R.string.move_choose_folder,
            R.string.choose_folder_move_to,
            dataList,
            null
        ), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dataList.size)
            dataList.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        class Creator : Parcelable.Creator<Move> {
            override fun createFromParcel(parcel: Parcel): Move {
                val dataSize = parcel.readInt()
                val dataList = ArrayList<BoxFile>(dataSize)
                for (i in 0 until dataSize) {
                    dataList.add(parcel.readParcelable(Move::class.java.classLoader))
                }
                return Move(dataList)
            }

            override fun newArray(size: Int): Array<Move?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Move> = Creator()
        }
    }

    data class MoveCD(override val dataList: ArrayList<CloudDiskFile>) :
        FolderOperateData<CloudDiskFile>(
            ACTION_MOVE,
            R.string.move_choose_folder,
            R.string.choose_folder_move_to,
            dataList
        ), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dataList.size)
            dataList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        class Creator : Parcelable.Creator<MoveCD> {
            override fun createFromParcel(parcel: Parcel): MoveCD {
                val dataSize = parcel.readInt()
                val dataList = ArrayList<CloudDiskFile>(dataSize)
                for (i in 0 until dataSize) {
                    dataList.add(CloudDiskFile.CREATOR.createFromParcel(parcel))
                }
                return MoveCD(dataList)
            }

            override fun newArray(size: Int): Array<MoveCD?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MoveCD> = Creator()
        }
    }
}
