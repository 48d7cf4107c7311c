/*
 * Supplies an OkHttpClient from the CloudDiskModule passed to the constructor. get() delegates to
 * the static providerCloudDiskClient, which asks the module again on every call.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudDiskModule_ProviderCloudDiskClientFactory implements Factory<OkHttpClient> {
  private final CloudDiskModule module;

  public CloudDiskModule_ProviderCloudDiskClientFactory(CloudDiskModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providerCloudDiskClient(module);
  }

  public static CloudDiskModule_ProviderCloudDiskClientFactory create(CloudDiskModule module) {
    return new CloudDiskModule_ProviderCloudDiskClientFactory(module);
  }

  public static OkHttpClient providerCloudDiskClient(CloudDiskModule instance) {
    // If the module returns null, this throws instead of passing null on to the injection target.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudDiskClient());
  }
}
