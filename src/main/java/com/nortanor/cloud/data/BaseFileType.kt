/*
 * Integer tags for BaseFile types; @IntDef lets lint check Int values annotated with BaseFileType,
 * and SOURCE retention drops the annotation after compiling.
 */
package com.nortanor.cloud.data

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(
    BaseFileType.BOX_FILE,
    BaseFileType.CLOUD_DISK_FILE,
    BaseFileType.BOX_IM_FILE,
)
@Retention(AnnotationRetention.SOURCE)
annotation class BaseFileType {
    companion object {
        const val BOX_FILE = 0
        const val CLOUD_DISK_FILE = 1
        const val BOX_IM_FILE = 2
    }
}
