/*
 * Pairs a list of Data entries with a Meta block as one immutable value.
 */
package com.nortanor.cloud.data.message

data class Ocs(
    val `data`: List<Data>,
    val meta: Meta
)
