/*
 * Clears lastCheckAutoUploadTime and then calls checkAutoUpDownload on each AutoUploadEvent.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.event.AutoUploadEvent

internal val MainTabActivity.autoUploadObserver: (AutoUploadEvent) -> Unit
    get() = {
        lastCheckAutoUploadTime = 0L
        checkAutoUpDownload()
    }
