package com.nortanor.cloud;

/**
 * Marker for the Hilt component tree of the application.
 */
public final class CloudApplication_ComponentTreeDeps {
}
