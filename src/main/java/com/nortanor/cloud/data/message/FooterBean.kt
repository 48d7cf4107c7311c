package com.nortanor.cloud.data.message

/**
 * Footer row of a search result list.
 */
class FooterBean
