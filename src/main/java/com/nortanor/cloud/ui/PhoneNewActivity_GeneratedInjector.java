/*
 * Declares one method that injects members into a PhoneNewActivity instance.
 */
package com.nortanor.cloud.ui;

public interface PhoneNewActivity_GeneratedInjector {
  void injectPhoneNewActivity(PhoneNewActivity phoneNewActivity);
}
