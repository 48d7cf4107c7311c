/*
 * Hilt entry point installed in ActivityComponent; its one method lets that component fill the
 * @Inject fields of an AutomaticLockActivity instance from activity-scoped bindings.
 */
package com.nortanor.cloud.ui.lock;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// hilt 注入
@OriginatingElement(
    topLevelClass = AutomaticLockActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutomaticLockActivity_GeneratedInjector {
  void injectAutomaticLockActivity(AutomaticLockActivity automaticLockActivity);
}
