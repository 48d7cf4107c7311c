/*
 * Declares one method that injects members into a DocPreviewActivity instance.
 */
package com.nortanor.cloud.ui;

public interface DocPreviewActivity_GeneratedInjector {
  void injectDocPreviewActivity(DocPreviewActivity docPreviewActivity);
}
