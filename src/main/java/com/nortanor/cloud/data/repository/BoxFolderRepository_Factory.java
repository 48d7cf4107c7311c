/*
 * Builds BoxFolderRepository objects, then injects an NCSRemoteSource into ncsRemote using
 * BoxFilesRepository_MembersInjector.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoxFolderRepository_Factory implements Factory<BoxFolderRepository> {
  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  public BoxFolderRepository_Factory(Provider<NCSRemoteSource> ncsRemoteProvider) {
    this.ncsRemoteProvider = ncsRemoteProvider;
  }

  @Override
  public BoxFolderRepository get() {
    BoxFolderRepository instance = newInstance();
    // Passing a BoxFolderRepository where a BoxFilesRepository is expected means
    // BoxFolderRepository is a subclass, and the ncsRemote it inherits is set here after its
    // constructor has already run.
    BoxFilesRepository_MembersInjector.injectNcsRemote(instance, ncsRemoteProvider.get());
    return instance;
  }

  public static BoxFolderRepository_Factory create(Provider<NCSRemoteSource> ncsRemoteProvider) {
    return new BoxFolderRepository_Factory(ncsRemoteProvider);
  }

  public static BoxFolderRepository newInstance() {
    return new BoxFolderRepository();
  }
}
