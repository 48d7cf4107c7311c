package com.nortanor.cloud.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/*
    功能描述: 本地上传文件
 */
@Parcelize
data class LocalFile(
    val uri: String,
    val path: String,
    val fileLength: Long
) : Parcelable
