/*
 * Injectable implementation of BoxFolderDetailRepositorySource that declares no members.
 */
package com.nortanor.cloud.data.repository

import javax.inject.Inject

class BoxFolderDetailRepository @Inject constructor() : BoxFolderDetailRepositorySource {

}
