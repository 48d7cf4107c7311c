/*
 * Wraps a single avatar string; Keep stops shrinking tools from renaming or removing it.
 */
package com.nortanor.cloud.data.message

import androidx.annotation.Keep

@Keep
data class PersonAvatarRequestBean(
    var avatar: String
){
}
