/*
 * Each invoke returns a new, empty MutableLiveData<RemoteFileAction>, with no initial action set.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.RemoteFileAction

internal object RemoteFileActionDataFactory : () -> MutableLiveData<RemoteFileAction> {
    override fun invoke(): MutableLiveData<RemoteFileAction> = MutableLiveData()
}
