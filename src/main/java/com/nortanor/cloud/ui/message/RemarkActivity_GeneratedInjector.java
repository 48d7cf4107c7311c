/*
 * Hilt entry point in ActivityComponent whose single method lets the component fill the @Inject
 * fields of a RemarkActivity instance.
 */
package com.nortanor.cloud.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RemarkActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RemarkActivity_GeneratedInjector {
  void injectRemarkActivity(RemarkActivity remarkActivity);
}
