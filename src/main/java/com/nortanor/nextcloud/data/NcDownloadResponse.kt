/*
 * Declares a singleton object with no members and no state.
 */
package com.nortanor.nextcloud.data

object NcDownloadResponse {

}
