/*
 * File known only by its remote path, with file type 0, parcelled as that single string.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class DisFile(
    override var remotePath: String
) : BaseFile(remotePath), Parcelable {
    override fun getFileType(): Int = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only remotePath is written, so createFromParcel must read exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(remotePath)
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisFile> {
            // Reads back the single string; a null value throws through !!.
            override fun createFromParcel(p: Parcel): DisFile = DisFile(p.readString()!!)

            override fun newArray(size: Int): Array<DisFile?> = arrayOfNulls(size)
        }
    }
}
