/*
 * Declares one method that injects members into a CloudAccountInfoActivity.
 */
package com.nortanor.cloud.ui;

public interface CloudAccountInfoActivity_GeneratedInjector {
  void injectCloudAccountInfoActivity(CloudAccountInfoActivity cloudAccountInfoActivity);
}
