/*
 * Holds a nullable uiVersion and a nullable url string.
 */
package com.nortanor.cloud.data

data class CDShareResponse(var uiVersion:String?, var url: String?)
