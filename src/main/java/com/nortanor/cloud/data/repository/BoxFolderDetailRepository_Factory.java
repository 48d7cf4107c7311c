/*
 * Supplies new BoxFolderDetailRepository objects, which take no dependencies; create returns a
 * single factory kept in the InstanceHolder class, whose static field the JVM initializes once, on
 * first access.
 */
package com.nortanor.cloud.data.repository;

import dagger.internal.Factory;

public final class BoxFolderDetailRepository_Factory implements Factory<BoxFolderDetailRepository> {
  @Override
  public BoxFolderDetailRepository get() {
    return newInstance();
  }

  public static BoxFolderDetailRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BoxFolderDetailRepository newInstance() {
    return new BoxFolderDetailRepository();
  }

  private static final class InstanceHolder {
    private static final BoxFolderDetailRepository_Factory INSTANCE = new BoxFolderDetailRepository_Factory();
  }
}
