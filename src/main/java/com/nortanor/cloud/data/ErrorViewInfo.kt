/*
 * Pairs each empty or error state with an image resource and a tip string resource to show in its
 * place.
 */
package com.nortanor.cloud.data

import com.nortanor.cloud.R

enum class ErrorViewInfo(val imageRes: Int, val tipRes: Int) {
    ACCOUNT_LIST_EMPTY(R.mipmap.tip_account_list_empty, R.string.tip_account_list_empty),
    COLLECTION_EMPTY(R.mipmap.tip_collection_empty, R.string.tip_collection_empty),
    LIST_EMPTY(R.mipmap.tip_list_empty, R.string.tip_list_empty),
    LIST_EMPTY_DIR(R.mipmap.tip_list_empty_dir, R.string.tip_list_empty_dir),

    LIST_NETWORK_ERROR(R.mipmap.tip_list_network_error, R.string.tip_list_network_error),
    SEARCH_EMPTY(R.mipmap.tip_search_empty, R.string.tip_search_empty),
    TRANSMISSION_LIST_EMPTY(R.mipmap.tip_transmission_list_empty, R.string.tip_transmission_list_empty),
    /**
     * Reuses the search-empty image but has its own tip text.
     */
    LIST_EMPTY_DEFAULT(R.mipmap.tip_search_empty, R.string.tip_list_empty_default),

    /**
     * Both values are 0, which Android treats as no resource.
     */
    BLANK(0, 0)
}
