package com.nortanor.cloud.data

/**
 * Request body for the week, month and year finance lookups.
 */
data class FinanceParam(
    var id: Long
)
