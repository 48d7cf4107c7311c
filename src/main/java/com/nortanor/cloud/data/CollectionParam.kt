/*
 * Describes a file entry for Moshi; each private property is written under its @Json key
 * (accountName, path, url, contentType, name, size, createdTime, createdBy), so wire names differ
 * from property names.
 */
package com.nortanor.cloud.data

import com.squareup.moshi.Json

data class CollectionParam(
    @Json(name = "accountName") private val favoriteSonId: String,
    @Json(name = "path") private val FavoriteFather: String,
    @Json(name = "url") private val FavoriteFatherUrl: String,
    @Json(name = "contentType") private val favoriteFileMime: String,
    @Json(name = "name") private val favoriteFileName: String,
    @Json(name = "size") private val favoriteFileMs: Long,
    @Json(name = "createdTime") private val favoriteFileTime: String,
    @Json(name = "createdBy") private val favoriteFileMasterId: String
)
