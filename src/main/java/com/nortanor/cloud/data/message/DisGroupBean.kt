/*
 * Pairs a name with an integer isAdmin value as an immutable record.
 */
package com.nortanor.cloud.data.message

public data class DisGroupBean(
    val isAdmin: Int,
    public val name: String
)
