/*
 * Declares one method that injects members into a RemarkSetActivity.
 */
package com.nortanor.cloud.ui;

public interface RemarkSetActivity_GeneratedInjector {
  void injectRemarkSetActivity(RemarkSetActivity remarkSetActivity);
}
