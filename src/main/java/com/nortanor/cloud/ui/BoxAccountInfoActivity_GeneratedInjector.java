/*
 * Declares one method that injects members into a BoxAccountInfoActivity.
 */
package com.nortanor.cloud.ui;

public interface BoxAccountInfoActivity_GeneratedInjector {
  void injectBoxAccountInfoActivity(BoxAccountInfoActivity boxAccountInfoActivity);
}
