/*
 * Carries one download's id, url, name, loaded and total counts, and a status code. Code 1 means
 * downloading, 0 success and -1 failure.
 */
package com.nortanor.cloud.data

data class WebDownloadToJs(var id:Long = 0,
                           var url:String = "",
                           var name:String = "",
                           var loaded:Long = 0,
                           var total:Long = 0,
                           var code:Int = 0){
    companion object {
        const val STATE_DOWNLOADING = 1
        const val STATE_DOWNLOAD_SUCCESS = 0
        const val STATE_DOWNLOAD_FAIL = -1
    }
    fun setDownloading(){
        code = STATE_DOWNLOADING
    }
    /**
     * Success also copies total into loaded, so a total of 500 leaves loaded at 500.
     */
    fun setSuccess(){
        code = STATE_DOWNLOAD_SUCCESS
        this.loaded = this.total
    }
    fun setFail(){
        code = STATE_DOWNLOAD_FAIL
    }
}
