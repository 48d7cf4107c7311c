/*
 * Supplies an OkHttpClient from the CloudChainModule passed to the constructor. get() delegates to
 * the static providerCloudChainClient, which asks the module again on every call.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudChainModule_ProviderCloudChainClientFactory implements Factory<OkHttpClient> {
  private final CloudChainModule module;

  public CloudChainModule_ProviderCloudChainClientFactory(CloudChainModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providerCloudChainClient(module);
  }

  public static CloudChainModule_ProviderCloudChainClientFactory create(
      CloudChainModule module) {
    return new CloudChainModule_ProviderCloudChainClientFactory(module);
  }

  public static OkHttpClient providerCloudChainClient(CloudChainModule instance) {
    // If the module returns null, this throws instead of handing null to whatever injects the
    // client.
    return Preconditions.checkNotNullFromProvides(instance.providerCloudChainClient());
  }
}
