package com.nortanor.cloud.model

/**
 * A failed P2P (uplink) request, kept apart from HTTP failures so the view models can fall back
 * to HTTP.
 */
class P2PRequestException(cause: Throwable) : Exception(cause.message, cause) {

    /**
     * True when the native P2P layer terminated with a panic; its message then names the panic.
     */
    fun isRustTermPanic(): Boolean =
        generateSequence<Throwable>(this) { it.cause }.any { it.message?.contains("panic", true) == true }
}
