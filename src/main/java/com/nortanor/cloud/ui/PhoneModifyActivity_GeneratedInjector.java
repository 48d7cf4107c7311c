/*
 * Declares one method that injects members into a PhoneModifyActivity.
 */
package com.nortanor.cloud.ui;

public interface PhoneModifyActivity_GeneratedInjector {
  void injectPhoneModifyActivity(PhoneModifyActivity phoneModifyActivity);
}
