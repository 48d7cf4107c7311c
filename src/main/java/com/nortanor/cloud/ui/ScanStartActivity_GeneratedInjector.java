/*
 * Declares one method that injects members into a ScanStartActivity.
 */
package com.nortanor.cloud.ui;

public interface ScanStartActivity_GeneratedInjector {
  void injectScanStartActivity(ScanStartActivity scanStartActivity);
}
