/*
 * Hilt entry point in ActivityComponent whose one method lets the component inject a
 * GroupListActivity's @Inject fields.
 */
package com.nortanor.cloud.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GroupListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GroupListActivity_GeneratedInjector {
  void injectGroupListActivity(GroupListActivity groupListActivity);
}
