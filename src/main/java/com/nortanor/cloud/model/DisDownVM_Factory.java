/*
 * Builds DisDownVM objects for Dagger from two providers, one for NCSRemoteSource and one for
 * DisDownloadRepositorySource. create stores both providers in a new factory, and get pulls one
 * value from each and passes them to newInstance, which calls the constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.disdown.DisDownloadRepositorySource;
import com.nortanor.nextcloud.data.remote.NCSRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisDownVM_Factory implements Factory<DisDownVM> {
  /**
   * Supplies the first constructor argument on each get.
   */
  private final Provider<NCSRemoteSource> ncsRemoteProvider;

  /**
   * Supplies the second constructor argument on each get.
   */
  private final Provider<DisDownloadRepositorySource> mDisDownloadRepositoryProvider;

  public DisDownVM_Factory(Provider<NCSRemoteSource> ncsRemoteProvider,
      Provider<DisDownloadRepositorySource> mDisDownloadRepositoryProvider) {
    this.ncsRemoteProvider = ncsRemoteProvider;
    this.mDisDownloadRepositoryProvider = mDisDownloadRepositoryProvider;
  }

  @Override
  public DisDownVM get() {
    // Both providers are asked in this order on every call, and the result is always a new view
    // model; neither dependency is cached by this class.
    return newInstance(ncsRemoteProvider.get(), mDisDownloadRepositoryProvider.get());
  }

  public static DisDownVM_Factory create(Provider<NCSRemoteSource> ncsRemoteProvider,
      Provider<DisDownloadRepositorySource> mDisDownloadRepositoryProvider) {
    return new DisDownVM_Factory(ncsRemoteProvider, mDisDownloadRepositoryProvider);
  }

  /**
   * Usable without providers when the caller already holds both dependencies; the argument order
   * matches the constructor's.
   */
  public static DisDownVM newInstance(NCSRemoteSource ncsRemote,
      DisDownloadRepositorySource mDisDownloadRepository) {
    return new DisDownVM(ncsRemote, mDisDownloadRepository);
  }
}
