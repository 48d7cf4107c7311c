/*
 * Hilt entry point installed in FragmentComponent; its one method fills a MirrorFileFragment's
 * @Inject fields from fragment and parent-component bindings.
 */
package com.nortanor.cloud.ui.remote;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MirrorFileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MirrorFileFragment_GeneratedInjector {
  void injectMirrorFileFragment(MirrorFileFragment mirrorFileFragment);
}
