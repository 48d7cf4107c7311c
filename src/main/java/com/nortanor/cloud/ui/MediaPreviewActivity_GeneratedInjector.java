/*
 * Declares one method that injects members into a MediaPreviewActivity.
 */
package com.nortanor.cloud.ui;

public interface MediaPreviewActivity_GeneratedInjector {
  void injectMediaPreviewActivity(MediaPreviewActivity mediaPreviewActivity);
}
