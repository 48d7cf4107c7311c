/*
 * Builds DocumentCDVM objects for Dagger from a provider of DocumentCDRepositorySource. create
 * wraps the provider, while get and newInstance both end in the view model's constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.DocumentCDRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentCDVM_Factory implements Factory<DocumentCDVM> {
  private final Provider<DocumentCDRepositorySource> mRepositoryProvider;

  public DocumentCDVM_Factory(Provider<DocumentCDRepositorySource> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public DocumentCDVM get() {
    // The provider is asked again on each call, and a new view model is returned each time.
    return newInstance(mRepositoryProvider.get());
  }

  public static DocumentCDVM_Factory create(
      Provider<DocumentCDRepositorySource> mRepositoryProvider) {
    return new DocumentCDVM_Factory(mRepositoryProvider);
  }

  public static DocumentCDVM newInstance(DocumentCDRepositorySource mRepository) {
    return new DocumentCDVM(mRepository);
  }
}
