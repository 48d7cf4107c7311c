package com.nortanor.cloud.data

/**
 * Content of a PC login QR code. sessionId is required, so other QR codes do not parse as this.
 */
data class ScanPcLogin(var sessionId: String)
