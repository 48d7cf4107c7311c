/*
 * Hilt entry point installed in FragmentComponent; its one method fills a MirrorMediaFragment's
 * @Inject fields from fragment and parent-component bindings.
 */
package com.nortanor.cloud.ui.remote;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MirrorMediaFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MirrorMediaFragment_GeneratedInjector {
  void injectMirrorMediaFragment(MirrorMediaFragment mirrorMediaFragment);
}
