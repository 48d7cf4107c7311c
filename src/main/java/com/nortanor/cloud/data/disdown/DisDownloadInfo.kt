package com.nortanor.cloud.data.disdown

import android.os.Parcelable
import com.nortanor.cloud.utils.RegularUtils
import com.nortanor.nextcloud.data.Row
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisDownloadInfo(
    var dataGid: String = "",
    var actions: String = "",
    var filename: String = "",
    var progress: String? = "",
    var speed: String? = "",
    var status: Int = 0,
    var fileNameTitle: String = "",
    var fileSize: String = "",
    var createTime: String = "",
    var progressBar: Int = 0,
    var fileInfo: DisDownloadFileInfo?
) : Parcelable {
    /**
     * filename[0] is run through htmlTextContext to give the title, and filename[1] is parsed by
     * sizeTime twice: element 0 gives the size and element 1 the create time.
     */
    constructor(rom: Row, status: Int) : this(
        rom.data_gid,
        rom.actions.toString(),
        rom.filename.toString(),
        rom.progress.toString(),
        rom.speed.toString(),
        status,
        RegularUtils.htmlTextContext(rom.filename[0] as String),
        RegularUtils.sizeTime(rom.filename[1]as String)[0] as String,
        RegularUtils.sizeTime(rom.filename[1]as String)[1] as String,
        getBar(rom.progress?.get(0)),
        rom.file_info
    )


    companion object {

        // Reads the percentage between "(" and "%)", e.g. "12MB (45.6%)" -> 45
        fun getBar(pro: String?): Int {
            // Any input that cannot be parsed returns 0 instead of throwing. This includes a "%)"
            // placed before "(" or non-numeric text between them.
            try {
                if (!pro.isNullOrEmpty()) {
                    if (pro.contains("(") && pro.contains("%)")) {
                        val substring = pro.substring(pro.indexOf("(") + 1, pro.indexOf("%)"))
                        // The value is truncated, not rounded, so "99.9" gives 99.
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
