/*
 * Builds SyncCDFolderWorker by joining the Context and WorkerParameters that WorkManager passes in
 * at run time with a CloudDiskP2PRemoteSource and a CloudDiskRemoteSource from injected Providers.
 * get resolves both Providers and delegates to newInstance, the bare constructor call. create is
 * the static entry point that wraps the two Providers.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource;
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource;

import javax.inject.Provider;

public final class SyncCDFolderWorker_Factory {
  private final Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider;

  private final Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider;

  public SyncCDFolderWorker_Factory(
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider) {
    this.cloudDiskP2PRemoteProvider = cloudDiskP2PRemoteProvider;
    this.cloudDiskRemoteProvider = cloudDiskRemoteProvider;
  }

  /**
   * Each call asks both Providers again, so whether workers share the sources follows their
   * binding scope.
   */
  public SyncCDFolderWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, cloudDiskP2PRemoteProvider.get(), cloudDiskRemoteProvider.get());
  }

  public static SyncCDFolderWorker_Factory create(
      Provider<CloudDiskP2PRemoteSource> cloudDiskP2PRemoteProvider,
      Provider<CloudDiskRemoteSource> cloudDiskRemoteProvider) {
    return new SyncCDFolderWorker_Factory(cloudDiskP2PRemoteProvider, cloudDiskRemoteProvider);
  }

  public static SyncCDFolderWorker newInstance(Context context, WorkerParameters params,
      CloudDiskP2PRemoteSource cloudDiskP2PRemote, CloudDiskRemoteSource cloudDiskRemote) {
    return new SyncCDFolderWorker(context, params, cloudDiskP2PRemote, cloudDiskRemote);
  }
}
