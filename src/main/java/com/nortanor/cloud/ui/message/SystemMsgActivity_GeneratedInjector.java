/*
 * Hilt entry point in ActivityComponent whose single method lets the component fill the @Inject
 * fields of a SystemMsgActivity instance.
 */
package com.nortanor.cloud.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SystemMsgActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SystemMsgActivity_GeneratedInjector {
  void injectSystemMsgActivity(SystemMsgActivity systemMsgActivity);
}
