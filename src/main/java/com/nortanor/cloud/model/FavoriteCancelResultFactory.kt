/*
 * Each invoke builds a new, empty MutableLiveData for pairs of a CloudDiskFile and a
 * Result<Boolean>, with no value set.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.CloudDiskFile

internal object FavoriteCancelResultFactory : () -> MutableLiveData<Pair<CloudDiskFile, Result<Boolean>>> {
    override fun invoke(): MutableLiveData<Pair<CloudDiskFile, Result<Boolean>>> = MutableLiveData()
}
