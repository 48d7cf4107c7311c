/*
 * Declares a paged request for the favorite CD list, which defaults to page 1 with size 1000, plus
 * paged reads and a count of favorite CD files.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.FavoriteCDFile

interface FavoriteCDRepositorySource {
    suspend fun requestFavoriteCDList(page: Int = 1, size: Int = 1000): Result<CollectionListResponse>

    suspend fun getFavoriteCDListByPage(pageSize: Int, currentPageSize: Int): List<FavoriteCDFile>

    suspend fun getFavoriteCDListCount(): Int
}
