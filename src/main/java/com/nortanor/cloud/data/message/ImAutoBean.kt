/*
 * Holds one Ocs value, with data-class equality, hashing and copy.
 */
package com.nortanor.cloud.data.message

data class ImAutoBean(
        val ocs: Ocs
)
