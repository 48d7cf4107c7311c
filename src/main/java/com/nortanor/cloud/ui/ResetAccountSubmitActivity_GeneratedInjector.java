/*
 * Declares one method that injects members into a ResetAccountSubmitActivity.
 */
package com.nortanor.cloud.ui;

public interface ResetAccountSubmitActivity_GeneratedInjector {
  void injectResetAccountSubmitActivity(
      ResetAccountSubmitActivity resetAccountSubmitActivity);
}
