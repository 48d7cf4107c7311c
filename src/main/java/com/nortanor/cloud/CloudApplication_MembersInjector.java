/*
 * Fills the workerFactory field of a CloudApplication after it has been constructed, as a Dagger
 * MembersInjector. The instance method pulls a HiltWorkerFactory from the stored provider on every
 * injectMembers call, while the static injectWorkerFactory writes a given value straight into the
 * field.
 */
package com.nortanor.cloud;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudApplication_MembersInjector implements MembersInjector<CloudApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public CloudApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<CloudApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new CloudApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(CloudApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(CloudApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
