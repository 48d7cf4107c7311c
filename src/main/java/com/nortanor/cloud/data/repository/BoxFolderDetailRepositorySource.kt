/*
 * Interface with no members, implemented by BoxFolderDetailRepository.
 */
package com.nortanor.cloud.data.repository

interface BoxFolderDetailRepositorySource {

}
