/*
 * Holds only a nullable uiVersion string and no other result fields.
 */
package com.nortanor.cloud.data

data class CDRemoveResponse(var uiVersion: String?)
