/*
 * Builds UploadCDWorker from the runtime Context and WorkerParameters plus two injected
 * dependencies: an OkHttpClient from uploadClientProvider and a CloudRemote from
 * cloudRemoteProvider. get resolves both Providers and forwards to newInstance, the direct
 * constructor call, passing the client before the remote as the constructor expects.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.nortanor.cloud.data.remote.CloudRemote;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UploadCDWorker_Factory {
  private final Provider<OkHttpClient> uploadClientProvider;

  private final Provider<CloudRemote> cloudRemoteProvider;

  public UploadCDWorker_Factory(Provider<OkHttpClient> uploadClientProvider,
      Provider<CloudRemote> cloudRemoteProvider) {
    this.uploadClientProvider = uploadClientProvider;
    this.cloudRemoteProvider = cloudRemoteProvider;
  }

  /**
   * Both Providers are asked on every call, so whether workers share a client or remote depends on
   * their bindings.
   */
  public UploadCDWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, uploadClientProvider.get(), cloudRemoteProvider.get());
  }

  public static UploadCDWorker_Factory create(Provider<OkHttpClient> uploadClientProvider,
      Provider<CloudRemote> cloudRemoteProvider) {
    return new UploadCDWorker_Factory(uploadClientProvider, cloudRemoteProvider);
  }

  public static UploadCDWorker newInstance(Context context, WorkerParameters params,
      OkHttpClient uploadClient, CloudRemote cloudRemote) {
    return new UploadCDWorker(context, params, uploadClient, cloudRemote);
  }
}
