/*
 * Writes an NCSRemoteSource into the ncsRemote field of an existing BoxFilesRepository.
 * injectMembers pulls the value from the stored provider, while the static injectNcsRemote takes
 * it directly and is also used by both BoxFolderRepository helpers.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoxFilesRepository_MembersInjector implements MembersInjector<BoxFilesRepository> {
  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  public BoxFilesRepository_MembersInjector(Provider<NCSRemoteSource> ncsRemoteProvider) {
    this.ncsRemoteProvider = ncsRemoteProvider;
  }

  public static MembersInjector<BoxFilesRepository> create(
      Provider<NCSRemoteSource> ncsRemoteProvider) {
    return new BoxFilesRepository_MembersInjector(ncsRemoteProvider);
  }

  @Override
  public void injectMembers(BoxFilesRepository instance) {
    injectNcsRemote(instance, ncsRemoteProvider.get());
  }

  public static void injectNcsRemote(BoxFilesRepository instance, NCSRemoteSource ncsRemote) {
    // Writes the field directly, so ncsRemote cannot be private.
    instance.ncsRemote = ncsRemote;
  }
}
