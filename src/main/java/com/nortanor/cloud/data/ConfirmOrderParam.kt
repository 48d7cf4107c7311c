package com.nortanor.cloud.data

/**
 * Request body for confirming an order, by order id.
 */
data class ConfirmOrderParam(
    var id: Long
)
