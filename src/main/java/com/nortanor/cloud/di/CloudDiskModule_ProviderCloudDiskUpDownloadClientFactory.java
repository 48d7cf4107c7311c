/*
 * Supplies an OkHttpClient from the CloudDiskModule through providerCloudDiskUpDownloadClient, a
 * different module method from the one providerCloudDiskClient uses. get() delegates to the static
 * method, which asks the module again on each call.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudDiskModule_ProviderCloudDiskUpDownloadClientFactory implements Factory<OkHttpClient> {
  private final CloudDiskModule module;

  public CloudDiskModule_ProviderCloudDiskUpDownloadClientFactory(CloudDiskModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providerCloudDiskUpDownloadClient(module);
  }

  public static CloudDiskModule_ProviderCloudDiskUpDownloadClientFactory create(
      CloudDiskModule module) {
    return new CloudDiskModule_ProviderCloudDiskUpDownloadClientFactory(module);
  }

  public static OkHttpClient providerCloudDiskUpDownloadClient(CloudDiskModule instance) {
    // If the module returns null, this throws instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudDiskUpDownloadClient());
  }
}
