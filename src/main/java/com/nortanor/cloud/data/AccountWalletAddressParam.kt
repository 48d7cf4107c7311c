/*
 * Pairs an account name with a wallet address that may be null.
 */
package com.nortanor.cloud.data

data class AccountWalletAddressParam (
    val accountName: String,
    val walletAddress: String?,
)
