/*
 * Starts the CD worker on a CloudLoginEvent with a non-empty token; an empty token does nothing.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.event.CloudLoginEvent

internal val MainTabActivity.cloudLoginObserver: (CloudLoginEvent) -> Unit
    get() = { loginEvent ->
            if (loginEvent.token.length > 0) {
                startCDWorker()
            }
        }
