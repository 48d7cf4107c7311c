/*
 * One page of remote files with a total count; success needs statuscode exactly 200, so null
 * fails.
 */
package com.nortanor.nextcloud.data

data class BoxFilesResponse(
    var statuscode : Int? = null,
    var data : List<BoxRemoteFile>? = null,
    var totalCount : Int? = null,
    var message : String? = null){

    val isSuccess : Boolean
        get() = statuscode !=null && statuscode == 200

}
