/*
 * Hilt entry point installed in FragmentComponent; its single method injects a
 * MirrorRecentlyFragment's @Inject fields from fragment and parent-component bindings.
 */
package com.nortanor.cloud.ui.remote;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MirrorRecentlyFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MirrorRecentlyFragment_GeneratedInjector {
  void injectMirrorRecentlyFragment(MirrorRecentlyFragment mirrorRecentlyFragment);
}
