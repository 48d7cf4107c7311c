/*
 * Declares one method that injects members into a BoxFolderDetailActivity.
 */
package com.nortanor.cloud.ui;

public interface BoxFolderDetailActivity_GeneratedInjector {
  void injectBoxFolderDetailActivity(BoxFolderDetailActivity boxFolderDetailActivity);
}
