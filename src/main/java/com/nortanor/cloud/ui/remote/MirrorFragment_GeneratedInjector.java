/*
 * Hilt entry point in FragmentComponent whose single method injects a MirrorFragment's @Inject
 * fields from fragment and parent-component bindings.
 */
package com.nortanor.cloud.ui.remote;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MirrorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MirrorFragment_GeneratedInjector {
  void injectMirrorFragment(MirrorFragment mirrorFragment);
}
