/*
 * Empty class with no fields; it carries no data beyond its type.
 */
package com.nortanor.cloud.event

class AccountCreateEvent
