/*
 * Sets the CloudDiskRepositorySource into the mCDRepository field of an existing BoxFolderVM.
 * injectMembers resolves the value from a stored provider, while the static injectMCDRepository
 * takes a ready value; BoxFolderVM_Factory.get calls the static one.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.CloudDiskRepositorySource;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BoxFolderVM_MembersInjector implements MembersInjector<BoxFolderVM> {
  private final Provider<CloudDiskRepositorySource> mCDRepositoryProvider;

  public BoxFolderVM_MembersInjector(
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider) {
    this.mCDRepositoryProvider = mCDRepositoryProvider;
  }

  public static MembersInjector<BoxFolderVM> create(
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider) {
    return new BoxFolderVM_MembersInjector(mCDRepositoryProvider);
  }

  // Calls the provider on every invocation, so injecting the same instance twice may replace its
  // repository, depending on the provider's scope.
  @Override
  public void injectMembers(BoxFolderVM instance) {
    injectMCDRepository(instance, mCDRepositoryProvider.get());
  }

  // Writes the field directly, so mCDRepository must stay visible to this package; any earlier
  // value is overwritten, and a null argument is stored as given.
  public static void injectMCDRepository(BoxFolderVM instance,
      CloudDiskRepositorySource mCDRepository) {
    instance.mCDRepository = mCDRepository;
  }
}
