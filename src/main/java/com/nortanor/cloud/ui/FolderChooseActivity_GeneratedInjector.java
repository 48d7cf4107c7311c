/*
 * Declares one method that injects members into a FolderChooseActivity.
 */
package com.nortanor.cloud.ui;

public interface FolderChooseActivity_GeneratedInjector {
  void injectFolderChooseActivity(FolderChooseActivity folderChooseActivity);
}
