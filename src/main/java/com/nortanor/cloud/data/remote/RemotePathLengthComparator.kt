/*
 * Orders cloud files by remote path length, shortest first. Equal lengths compare as equal, so a
 * stable sort keeps their order.
 */
package com.nortanor.cloud.data.remote

import com.nortanor.cloud.data.CloudDiskFile

object RemotePathLengthComparator : Comparator<CloudDiskFile> {
    override fun compare(first: CloudDiskFile, second: CloudDiskFile): Int =
        (first.remotePath.length).compareTo(second.remotePath.length)

}
