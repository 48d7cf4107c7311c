/*
 * Builds ImAvatarRepository objects for Dagger: each get or newInstance call constructs a new one,
 * and create returns the single stateless factory held below.
 */
package com.nortanor.cloud.data.repository.message;

import dagger.internal.Factory;

public final class ImAvatarRepository_Factory implements Factory<ImAvatarRepository> {
  @Override
  public ImAvatarRepository get() {
    return newInstance();
  }

  public static ImAvatarRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImAvatarRepository newInstance() {
    return new ImAvatarRepository();
  }

  /**
   * Class initialization makes INSTANCE lazy and creates it once.
   */
  private static final class InstanceHolder {
    private static final ImAvatarRepository_Factory INSTANCE = new ImAvatarRepository_Factory();
  }
}
