/*
 * Creates MediaPreviewVM objects for Dagger with no dependencies. create() returns one shared
 * factory from a holder class, and each get() call constructs a new view model.
 */
package com.nortanor.cloud.model;

import dagger.internal.Factory;

public final class MediaPreviewVM_Factory implements Factory<MediaPreviewVM> {
  @Override
  public MediaPreviewVM get() {
    return newInstance();
  }

  public static MediaPreviewVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaPreviewVM newInstance() {
    return new MediaPreviewVM();
  }

  private static final class InstanceHolder {
    private static final MediaPreviewVM_Factory INSTANCE = new MediaPreviewVM_Factory();
  }
}
