/*
 * Sets the BoxFilesRepositorySource into the mBoxRepository field of an existing CDFolderVM.
 * injectMembers resolves the value from a stored provider, while the static injectMBoxRepository
 * takes a ready value; CDFolderVM_Factory.get uses the static one.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CDFolderVM_MembersInjector implements MembersInjector<CDFolderVM> {
  private final Provider<BoxFilesRepositorySource> mBoxRepositoryProvider;

  public CDFolderVM_MembersInjector(Provider<BoxFilesRepositorySource> mBoxRepositoryProvider) {
    this.mBoxRepositoryProvider = mBoxRepositoryProvider;
  }

  public static MembersInjector<CDFolderVM> create(
      Provider<BoxFilesRepositorySource> mBoxRepositoryProvider) {
    return new CDFolderVM_MembersInjector(mBoxRepositoryProvider);
  }

  // Calls the provider each time, so injecting the same instance twice may replace its repository,
  // depending on the provider's scope.
  @Override
  public void injectMembers(CDFolderVM instance) {
    injectMBoxRepository(instance, mBoxRepositoryProvider.get());
  }

  // Direct field write: mBoxRepository must stay visible to this package, any earlier value is
  // overwritten, and a null argument is stored as given.
  public static void injectMBoxRepository(CDFolderVM instance,
      BoxFilesRepositorySource mBoxRepository) {
    instance.mBoxRepository = mBoxRepository;
  }
}
