/*
 * Returns a brand-new MutableLiveData of CloudDiskInfo each time, initially holding no value.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.CloudDiskInfo

internal object CloudDiskInfoDataFactory : () -> MutableLiveData<CloudDiskInfo> {
    override fun invoke(): MutableLiveData<CloudDiskInfo> = MutableLiveData()
}
