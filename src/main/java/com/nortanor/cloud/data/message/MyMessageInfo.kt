package com.nortanor.cloud.data.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * uidLower is stored as its own field and is not derived from uid.
 */
@Parcelize
data class MyMessageInfo(
    val uid: String,
    val avatar: String,
    val displayname: String,
    val name: String,
    val uidLower: String
) : Parcelable
