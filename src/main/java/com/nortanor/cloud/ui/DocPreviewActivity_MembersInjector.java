/*
 * Fills the three OkHttpClient fields of DocPreviewActivity from three providers that share one
 * type, taken in order by the constructor or by create. injectMembers calls get() on each provider
 * once per call. It assigns the results through the static setters in the order cdDownloadClient,
 * downloadClient, imClient.
 */
package com.nortanor.cloud.ui;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocPreviewActivity_MembersInjector implements MembersInjector<DocPreviewActivity> {
  private final Provider<OkHttpClient> cdDownloadClientProvider;

  private final Provider<OkHttpClient> downloadClientProvider;

  private final Provider<OkHttpClient> imClientProvider;

  // All three parameters have the same type, so the compiler cannot catch swapped arguments. A
  // swap would hand the activity the wrong client for a field.
  public DocPreviewActivity_MembersInjector(Provider<OkHttpClient> cdDownloadClientProvider,
      Provider<OkHttpClient> downloadClientProvider, Provider<OkHttpClient> imClientProvider) {
    this.cdDownloadClientProvider = cdDownloadClientProvider;
    this.downloadClientProvider = downloadClientProvider;
    this.imClientProvider = imClientProvider;
  }

  public static MembersInjector<DocPreviewActivity> create(
      Provider<OkHttpClient> cdDownloadClientProvider,
      Provider<OkHttpClient> downloadClientProvider, Provider<OkHttpClient> imClientProvider) {
    return new DocPreviewActivity_MembersInjector(cdDownloadClientProvider, downloadClientProvider, imClientProvider);
  }

  @Override
  public void injectMembers(DocPreviewActivity instance) {
    injectCdDownloadClient(instance, cdDownloadClientProvider.get());
    injectDownloadClient(instance, downloadClientProvider.get());
    injectImClient(instance, imClientProvider.get());
  }

  // The @Named qualifier records which OkHttpClient binding feeds this field. It is the only thing
  // that tells the three setters' clients apart.
  @Named("NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT")
  public static void injectCdDownloadClient(DocPreviewActivity instance,
      OkHttpClient cdDownloadClient) {
    instance.cdDownloadClient = cdDownloadClient;
  }

  @Named("NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT")
  public static void injectDownloadClient(DocPreviewActivity instance, OkHttpClient downloadClient) {
    instance.downloadClient = downloadClient;
  }

  @Named("NAME_IM_CLOUD_CLIENT")
  public static void injectImClient(DocPreviewActivity instance, OkHttpClient imClient) {
    instance.imClient = imClient;
  }
}
