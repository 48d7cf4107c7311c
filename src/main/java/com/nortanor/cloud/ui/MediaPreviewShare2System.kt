/*
 * Copies the file at filePath to storagePath and returns the success result of FileUtils.copy.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.FileUtils
import java.io.File

suspend fun MediaPreviewShare2System(
    filePath: String,
    storagePath: String
): Boolean = FileUtils.copy(File(filePath), File(storagePath))
