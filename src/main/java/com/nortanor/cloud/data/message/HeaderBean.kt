package com.nortanor.cloud.data.message

/**
 * Section header of a search result list.
 */
data class HeaderBean(val name: String)
