/*
 * Holds sender, receiver, amount and transaction hash, all as strings.
 */
package com.nortanor.cloud.data

data class IfiSubgiftLogParam(
    val _from: String,
    val _to: String,
    val ifiAmount: String,
    val transactionHash: String
)
