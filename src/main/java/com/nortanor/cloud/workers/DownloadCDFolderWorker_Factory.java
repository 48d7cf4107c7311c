/*
 * Builds DownloadCDFolderWorker by pairing the Context and WorkerParameters that WorkManager
 * supplies at run time with a CloudDiskP2PRemoteSource and a CloudDiskRemoteSource taken from
 * injected Providers. get resolves both Providers on every call and then defers to newInstance,
 * the bare constructor call for callers that already hold the dependencies. create is the static
 * entry point that wraps the two Providers.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource;
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource;

import javax.inject.Provider;

public final class DownloadCDFolderWorker_Factory {
  private final Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider;

  private final Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider;

  public DownloadCDFolderWorker_Factory(
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider) {
    this.cloudDiskP2PRemoteProvider = cloudDiskP2PRemoteProvider;
    this.cloudDiskRemoteProvider = cloudDiskRemoteProvider;
  }

  /**
   * Both Providers are asked again on each call, so whether two workers share a source depends on
   * that source's binding scope.
   */
  public DownloadCDFolderWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, cloudDiskP2PRemoteProvider.get(), cloudDiskRemoteProvider.get());
  }

  public static DownloadCDFolderWorker_Factory create(
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider) {
    return new DownloadCDFolderWorker_Factory(cloudDiskP2PRemoteProvider, cloudDiskRemoteProvider);
  }

  public static DownloadCDFolderWorker newInstance(Context context, WorkerParameters params,
      CloudDiskP2PRemoteSource cloudDiskP2PRemote, CloudDiskRemoteSource cloudDiskRemote) {
    return new DownloadCDFolderWorker(context, params, cloudDiskP2PRemote, cloudDiskRemote);
  }
}
