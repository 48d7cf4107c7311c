/*
 * Hilt entry point installed in ActivityComponent; its one method lets the component fill the
 * @Inject fields of a RemoteActivity instance.
 */
package com.nortanor.cloud.ui.remote;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RemoteActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RemoteActivity_GeneratedInjector {
  void injectRemoteActivity(RemoteActivity remoteActivity);
}
