/*
 * Contract for unbinding a phone's account from a box device.
 */
package com.nortanor.cloud.data.repository

interface AccountManagerRepositorySource {

    suspend fun unbindAccount(phone: String, boxUid: String, boxUser: String): Result<Boolean>

}
