/*
 * Declares one method that injects members into a VerificationCodeActivity.
 */
package com.nortanor.cloud.ui;

public interface VerificationCodeActivity_GeneratedInjector {
  void injectVerificationCodeActivity(VerificationCodeActivity verificationCodeActivity);
}
