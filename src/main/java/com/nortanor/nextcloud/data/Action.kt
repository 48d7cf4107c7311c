package com.nortanor.nextcloud.data

/**
 * An action entry of a download queue row (Row.actions); no field of it is read.
 */
class Action
