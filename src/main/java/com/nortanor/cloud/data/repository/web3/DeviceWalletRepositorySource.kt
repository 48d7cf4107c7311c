/*
 * Declares an empty contract that DeviceWalletRepository implements; it requires no methods.
 */
package com.nortanor.cloud.data.repository.web3

interface DeviceWalletRepositorySource {

}
