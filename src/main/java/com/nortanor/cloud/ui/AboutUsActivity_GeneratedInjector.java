/*
 * Declares one method that injects members into an AboutUsActivity instance.
 */
package com.nortanor.cloud.ui;

public interface AboutUsActivity_GeneratedInjector {
  void injectAboutUsActivity(AboutUsActivity aboutUsActivity);
}
