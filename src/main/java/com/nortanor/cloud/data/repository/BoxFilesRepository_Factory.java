/*
 * Builds BoxFilesRepository objects in two steps: newInstance runs the no-argument constructor,
 * then get injects an NCSRemoteSource into the ncsRemote field through
 * BoxFilesRepository_MembersInjector.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxFilesRepository_Factory implements Factory<BoxFilesRepository> {
  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  public BoxFilesRepository_Factory(Provider<NCSRemoteSource> ncsRemoteProvider) {
    this.ncsRemoteProvider = ncsRemoteProvider;
  }

  @Override
  public BoxFilesRepository get() {
    BoxFilesRepository instance = newInstance();
    // Field injection happens after construction, so the constructor runs before ncsRemote
    // receives this value.
    BoxFilesRepository_MembersInjector.injectNcsRemote(instance, ncsRemoteProvider.get());
    return instance;
  }

  public static BoxFilesRepository_Factory create(Provider<NCSRemoteSource> ncsRemoteProvider) {
    return new BoxFilesRepository_Factory(ncsRemoteProvider);
  }

  public static BoxFilesRepository newInstance() {
    return new BoxFilesRepository();
  }
}
