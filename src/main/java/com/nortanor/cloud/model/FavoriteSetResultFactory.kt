/*
 * Each invoke builds a new, empty MutableLiveData for pairs of a CloudDiskFile and a
 * Result<CollectionResponse>, so callers never share one holder.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.CollectionResponse

internal object FavoriteSetResultFactory : () -> MutableLiveData<Pair<CloudDiskFile, Result<CollectionResponse>>> {
    override fun invoke(): MutableLiveData<Pair<CloudDiskFile, Result<CollectionResponse>>> = MutableLiveData()
}
