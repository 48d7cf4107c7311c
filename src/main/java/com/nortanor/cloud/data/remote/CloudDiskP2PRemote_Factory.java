/*
 * Builds CloudDiskP2PRemote objects with no dependencies; create hands out one shared factory from
 * a lazily initialized holder class, while each get call returns a new object.
 */
package com.nortanor.cloud.data.remote;

import dagger.internal.Factory;

public final class CloudDiskP2PRemote_Factory implements Factory<CloudDiskP2PRemote> {
  @Override
  public CloudDiskP2PRemote get() {
    return newInstance();
  }

  public static CloudDiskP2PRemote_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudDiskP2PRemote newInstance() {
    return new CloudDiskP2PRemote();
  }

  private static final class InstanceHolder {
    private static final CloudDiskP2PRemote_Factory INSTANCE = new CloudDiskP2PRemote_Factory();
  }
}
