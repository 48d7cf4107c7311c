/*
 * Hilt entry point installed in ActivityComponent; through its one method the component injects
 * dependencies into a ContactsMsgActivity's @Inject fields.
 */
package com.nortanor.cloud.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContactsMsgActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContactsMsgActivity_GeneratedInjector {
  void injectContactsMsgActivity(ContactsMsgActivity contactsMsgActivity);
}
