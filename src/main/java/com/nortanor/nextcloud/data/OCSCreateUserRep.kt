package com.nortanor.nextcloud.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// create user response
@Parcelize
data class OCSCreateUserRep(
    var id: String?
) : Parcelable
