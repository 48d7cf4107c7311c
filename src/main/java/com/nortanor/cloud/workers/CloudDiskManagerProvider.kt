/*
 * Supplies the CloudDiskManager singleton as a plain function.
 */
package com.nortanor.cloud.workers

import com.nortanor.cloud.db.CloudDiskManager

internal object CloudDiskManagerProvider : () -> CloudDiskManager {

    override fun invoke(): CloudDiskManager = CloudDiskManager.INSTANCE
}
