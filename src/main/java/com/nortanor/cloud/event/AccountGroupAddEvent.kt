package com.nortanor.cloud.event

/**
 * Empty class with no fields; it carries no data beyond its type.
 */
class AccountGroupAddEvent
