/*
 * Supplies BoxMediaRepository objects with no dependencies: create always returns the one factory
 * in InstanceHolder, and every get calls newInstance, which constructs a new repository.
 */
package com.nortanor.cloud.data.repository;

import dagger.internal.Factory;

public final class BoxMediaRepository_Factory implements Factory<BoxMediaRepository> {
  @Override
  public BoxMediaRepository get() {
    return newInstance();
  }

  public static BoxMediaRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BoxMediaRepository newInstance() {
    return new BoxMediaRepository();
  }

  private static final class InstanceHolder {
    private static final BoxMediaRepository_Factory INSTANCE = new BoxMediaRepository_Factory();
  }
}
