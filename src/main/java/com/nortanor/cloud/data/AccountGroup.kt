/*
 * Parcelable named group whose selected flag stays mutable after creation.
 */
package com.nortanor.cloud.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGroup(
    val name: String,
    var selected: Boolean = false
) : Parcelable
