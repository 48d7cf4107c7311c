/*
 * Each call hands back a fresh, empty MutableLiveData of BoxUserInfo, with no value set yet.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.BoxUserInfo

internal object BoxUserInfoDataFactory : () -> MutableLiveData<BoxUserInfo> {
    override fun invoke(): MutableLiveData<BoxUserInfo> = MutableLiveData()
}
