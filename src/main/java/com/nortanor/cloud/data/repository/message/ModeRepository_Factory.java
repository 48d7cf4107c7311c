/*
 * Creates a new ModeRepository for Dagger on every get or newInstance call, while create reuses
 * one factory because the factory carries no state.
 */
package com.nortanor.cloud.data.repository.message;

import dagger.internal.Factory;

public final class ModeRepository_Factory implements Factory<ModeRepository> {
  @Override
  public ModeRepository get() {
    return newInstance();
  }

  public static ModeRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ModeRepository newInstance() {
    return new ModeRepository();
  }

  private static final class InstanceHolder {
    private static final ModeRepository_Factory INSTANCE = new ModeRepository_Factory();
  }
}
