/*
 * Page number and size for a file listing; 2000 is the declared page-size ceiling.
 */
package com.nortanor.nextcloud.data

data class BoxFilesParam(val pageNumber:Int,val pageSize:Int){

    companion object{
        const val MAX_REQUEST_FILES_PAGE_SIZE = 2000
    }
}
