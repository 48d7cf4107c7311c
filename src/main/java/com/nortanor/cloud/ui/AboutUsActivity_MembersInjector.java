/*
 * Supplies AboutUsActivity with its CloudService. The provider passed to the constructor or to
 * create is held unread. Each injectMembers call takes one value from it and assigns that value to
 * the activity's cloudService field through the static injectCloudService, which can also be
 * called on its own.
 */
package com.nortanor.cloud.ui;

import com.nortanor.cloud.data.remote.CloudService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<CloudService> cloudServiceProvider;

  public AboutUsActivity_MembersInjector(Provider<CloudService> cloudServiceProvider) {
    this.cloudServiceProvider = cloudServiceProvider;
  }

  public static MembersInjector<AboutUsActivity> create(
      Provider<CloudService> cloudServiceProvider) {
    return new AboutUsActivity_MembersInjector(cloudServiceProvider);
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    injectCloudService(instance, cloudServiceProvider.get());
  }

  public static void injectCloudService(AboutUsActivity instance, CloudService cloudService) {
    instance.cloudService = cloudService;
  }
}
