/*
 * Parses a JSON object string into a mutable map of strings, dropping entries whose JSON value is
 * null.
 */
package com.nortanor.cloud.data

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

internal fun String.jsonToMap(): MutableMap<String,String> = GsonUtils.fromJson<MutableMap<String,String?>>(this, object : TypeToken<MutableMap<String,String?>>() {}.type)
    .filterValues { it != null }
    .mapValues { it.value!! }
    .toMutableMap()
