/*
 * Hilt entry point in ActivityComponent whose one method lets the component supply the @Inject
 * fields of a SeekMsgActivity.
 */
package com.nortanor.cloud.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SeekMsgActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SeekMsgActivity_GeneratedInjector {
  void injectSeekMsgActivity(SeekMsgActivity seekMsgActivity);
}
