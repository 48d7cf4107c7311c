/*
 * Holds nullable metadata for one remote file or folder and converts its server path into the
 * app's own path form.
 */
package com.nortanor.nextcloud.data

import com.owncloud.android.lib.common.network.WebdavEntry
import com.nortanor.cloud.data.BoxFile

data class BoxRemoteFile(
    var fileid : String? = null,
    /**
     * Remote path of the file, starting with the root of the Nextcloud directory for the user *
     */
    var remotePath: String? = null,
    /** MimeType  */
    var mimeType: String? = null,
    /**
     * Size in bytes *
     */
    var size: Long? = null,
    var creationTimestamp: Long? = null,
    var modifiedTimestamp: Long? = null,
    var etag: String? = null,
    /**
     * Nextcloud RemotePermissions for the file *
     */
    var permissions: Int? = null,
    var remoteId: String? = null,
    var favorite: Int?=null,
    var encrypted : Int? = null,
    var mountType: String? = null,
    var preview :Int?=null,
    var isShare:Int? = null){

    companion object{
        const val ROOT_PATH = "files"
        const val SHARE_FILE = 1
    }



    /**
     * Matches mountType against the enum constant names exactly; a null or unknown value falls
     * back to INTERNAL.
     */
    fun getWebdavMountType(): WebdavEntry.MountType {
        for (w in WebdavEntry.MountType.values()) {
            if(w.name == mountType) return w
        }
        return WebdavEntry.MountType.INTERNAL
    }

    /**
     * A remotePath of exactly "files" maps to BoxFile's root constant, so it counts as root.
     */
    val isRoot:Boolean
        get() = boxRemotePath ==  BoxFile.ROOT_PATH

    /**
     * A leading "files" is stripped and other paths pass through unchanged, so the folder
     * "files/docs" becomes "/docs/", the file "files/a.txt" becomes "/a.txt", and a null path
     * becomes "".
     */
    val boxRemotePath:String
        get() = remotePath?.let { path->
            if(path == ROOT_PATH){
                BoxFile.ROOT_PATH
            }else if(path.startsWith(ROOT_PATH)){
                if(isFolder){
                    // Only folders get a trailing slash, and a slash is added only if none is
                    // there.
                    path.replaceFirst(ROOT_PATH,"")+if(!path.endsWith("/")) "/" else ""
                }else{
                    path.replaceFirst(ROOT_PATH,"")
                }
            }else{
                path
            }
        }?:""

    /**
     * Two mime types mark a folder, so boxRemotePath depends on mimeType being set.
     */
    val isFolder:Boolean get() = mimeType == "DIR" || mimeType == "httpd/unix-directory"
}
