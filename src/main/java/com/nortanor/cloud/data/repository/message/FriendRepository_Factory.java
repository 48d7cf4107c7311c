/*
 * Produces FriendRepository instances for Dagger, a fresh one per get or newInstance call, through
 * a single shared factory obtained from create.
 */
package com.nortanor.cloud.data.repository.message;

import dagger.internal.Factory;

public final class FriendRepository_Factory implements Factory<FriendRepository> {
  @Override
  public FriendRepository get() {
    return newInstance();
  }

  public static FriendRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FriendRepository newInstance() {
    return new FriendRepository();
  }

  /**
   * Loaded lazily, so the factory is built only when create is first called.
   */
  private static final class InstanceHolder {
    private static final FriendRepository_Factory INSTANCE = new FriendRepository_Factory();
  }
}
