/*
 * Room entity for the dis_download table, also Parcelable. Its composite key of data_gid plus
 * status lets one gid hold one row per status. The secondary constructor fills it from a Row: the
 * title comes from filename[0], size and time from the two entries RegularUtils.sizeTime returns
 * for filename[1], and progressBar from getBar on the first progress entry.
 */
package com.nortanor.cloud.data.disdown

import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcelable
import com.nortanor.cloud.utils.RegularUtils
import com.nortanor.nextcloud.data.Row
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "dis_download", primaryKeys = ["data_gid", "status"])
data class DisDownloadInfo(
    @ColumnInfo(name = "data_gid") var dataGid: String = "",
    @ColumnInfo(name = "actions") var actions: String = "",
    @ColumnInfo(name = "filename") var filename: String = "",
    @ColumnInfo(name = "progress") var progress: String? = "",
    @ColumnInfo(name = "speed") var speed: String? = "",
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "file_name_title") var fileNameTitle: String = "",
    @ColumnInfo(name = "file_size") var fileSize: String = "",
    @ColumnInfo(name = "create_time") var createTime: String = "",
    @ColumnInfo(name = "progress_bar") var progressBar: Int = 0,
    @ColumnInfo(name = "file_info") var fileInfo: DisDownloadFileInfo?
) : Parcelable {
    /**
     * Status is not read from the Row; the caller supplies it, so the same Row gives a different
     * primary key for each status passed.
     */
    constructor(rom: Row, status: Int) : this(
        rom.data_gid,
        rom.actions.toString(),
        rom.filename.toString(),
        rom.progress.toString(),
        rom.speed.toString(),
        status,
        RegularUtils.htmlTextContext(rom.filename[0]),
        RegularUtils.sizeTime(rom.filename[1])[0],
        RegularUtils.sizeTime(rom.filename[1])[1],
        getBar(rom.progress?.get(0)),
        rom.file_info
    )


    companion object {

        // Reads the percentage between "(" and "%)", e.g. "12MB (45.6%)" -> 45
        fun getBar(pro: String?): Int {
            // Every failure path returns 0, including any exception thrown by substring or
            // toFloat.
            try {
                if (!pro.isNullOrEmpty()) {
                    if (pro.contains("(") && pro.contains("%)")) {
                        // Takes the first "(" and the first "%)", so "a (b) (30%)" yields "b)
                        // (30", which toFloat rejects, and the result is 0.
                        val substring = pro.substring(pro.indexOf("(") + 1, pro.indexOf("%)"))
                        // Truncates rather than rounds, so 99.9 becomes 99.
                        return substring.toFloat().toInt()
                    } else {
                        return 0
                    }
                } else {
                    return 0
                }

            } catch (e: Throwable) {
                return 0
            }

        }


    }
}
