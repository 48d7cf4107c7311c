/*
 * Room row in table im_my, keyed by uid, holding the avatar, display name, name and uidLower.
 * Parcelize generates the Parcelable code, so it can be passed in a Bundle or Intent.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "im_my")
data class MyMessageInfo(
    @PrimaryKey @ColumnInfo(name = "uid") val uid: String,
    @ColumnInfo(name = "avatar") val avatar: String,
    @ColumnInfo(name = "displayname") val displayname: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "uidLower") val uidLower: String
) : Parcelable
