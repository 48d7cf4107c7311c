/*
 * A suspending wrapper whose only action is calling ImHttpUtils.saveImAuthorization.
 */
package com.nortanor.cloud.model.message

import com.nortanor.cloud.di.message.ImHttpUtils

internal suspend fun runSaveImAuthorization() {
    ImHttpUtils.saveImAuthorization()
}
