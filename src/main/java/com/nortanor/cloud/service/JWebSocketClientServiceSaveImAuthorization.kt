/*
 * Saves the IM authorization, then starts downloading only when isOpen is true and saving
 * succeeded.
 */
package com.nortanor.cloud.service

import com.nortanor.cloud.di.message.ImHttpUtils

suspend fun JWebSocketClientService.saveImAuthorizationCoroutine(isOpen: Boolean) {
    val saveImAuthorization = ImHttpUtils.saveImAuthorization()
    if (isOpen && saveImAuthorization) {
        uploadDownloadRepository.startDownload()
    }

}
