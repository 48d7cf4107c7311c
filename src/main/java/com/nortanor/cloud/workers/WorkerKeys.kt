/*
 * Holds the WorkManager input and result data keys and builds unique work names by joining parts
 * with #.
 */
package com.nortanor.cloud.workers

import com.nortanor.cloud.CloudApplication

object WorkerKeys {
    // input
    const val KEY_APP_UPDATE = "KEY_APP_UPDATE"

    const val KEY_DATA_UPLOAD = "KEY_DATA_UPLOAD"
    const val KEY_DATA_DOWNLOAD = "KEY_DATA_DOWNLOAD"
    const val KEY_DATA_REMOTE_PATH = "KEY_DATA_REMOTE_PATH"

    /**
     * The stored key string differs from the constant's name; both the request builder and doWork
     * read it through this constant.
     */
    const val KEY_WEB_DOWNLOAD_URL = "KEY_WEB_DOWNLOAD"

    // result
    const val RESULT_DATA_PROGRESS = "RESULT_DATA_PROGRESS"

    /**
     * Scoped by box name, while getCDUniqueName is scoped by the logged-in phone.
     */
    fun getUniqueName(workerTag: String, remotePath: String): String {
        return workerTag + "#" + remotePath + "#" + CloudApplication.boxUniqueName
    }

    fun getCDUniqueName(workerTag: String, remotePath: String): String {
        return workerTag + "#" + remotePath + "#" + CloudApplication.loginPhone
    }


    /**
     * Order is tag, phone, key: phone p and key k give WebDownloadWorker#p#k.
     */
    fun getWebDownloadUniqueName(urkKey: String, phone: String): String {
        return WebDownloadWorker.TAG + "#" + phone + "#" + urkKey
    }

}
