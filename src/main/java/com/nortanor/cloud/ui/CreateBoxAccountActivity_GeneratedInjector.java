/*
 * Declares one method that injects members into a CreateBoxAccountActivity.
 */
package com.nortanor.cloud.ui;

public interface CreateBoxAccountActivity_GeneratedInjector {
  void injectCreateBoxAccountActivity(CreateBoxAccountActivity createBoxAccountActivity);
}
