/*
 * Injects the ncsRemote field into an existing BoxFolderRepository; it has no field writer of its
 * own and reuses the static one from BoxFilesRepository_MembersInjector, since the field is
 * reached through the BoxFilesRepository type.
 */
package com.nortanor.cloud.data.repository;

import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoxFolderRepository_MembersInjector implements MembersInjector<BoxFolderRepository> {
  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  public BoxFolderRepository_MembersInjector(Provider<NCSRemoteSource> ncsRemoteProvider) {
    this.ncsRemoteProvider = ncsRemoteProvider;
  }

  public static MembersInjector<BoxFolderRepository> create(
      Provider<NCSRemoteSource> ncsRemoteProvider) {
    return new BoxFolderRepository_MembersInjector(ncsRemoteProvider);
  }

  @Override
  public void injectMembers(BoxFolderRepository instance) {
    // The provider is queried on each call.
    BoxFilesRepository_MembersInjector.injectNcsRemote(instance, ncsRemoteProvider.get());
  }
}
