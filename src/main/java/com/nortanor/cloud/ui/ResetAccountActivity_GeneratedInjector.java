/*
 * Declares one method that injects members into a ResetAccountActivity.
 */
package com.nortanor.cloud.ui;

public interface ResetAccountActivity_GeneratedInjector {
  void injectResetAccountActivity(ResetAccountActivity resetAccountActivity);
}
