/*
 * Supplies DisDownloadRepository objects for Dagger: get and newInstance build a new repository on
 * every call, while create returns one shared factory.
 */
package com.nortanor.cloud.data.repository.disdown;

import dagger.internal.Factory;

public final class DisDownloadRepository_Factory implements Factory<DisDownloadRepository> {
  @Override
  public DisDownloadRepository get() {
    return newInstance();
  }

  public static DisDownloadRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisDownloadRepository newInstance() {
    return new DisDownloadRepository();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE lazily, on first access, and only once.
   */
  private static final class InstanceHolder {
    private static final DisDownloadRepository_Factory INSTANCE = new DisDownloadRepository_Factory();
  }
}
