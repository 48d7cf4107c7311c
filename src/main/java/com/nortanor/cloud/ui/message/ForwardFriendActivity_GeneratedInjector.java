/*
 * Hilt entry point installed in ActivityComponent; its one method lets the component inject
 * dependencies into a ForwardFriendActivity's @Inject fields.
 */
package com.nortanor.cloud.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ForwardFriendActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ForwardFriendActivity_GeneratedInjector {
  void injectForwardFriendActivity(ForwardFriendActivity forwardFriendActivity);
}
