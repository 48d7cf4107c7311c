/*
 * Declares one method that injects members into a ModifyAccountPwdActivity.
 */
package com.nortanor.cloud.ui;

public interface ModifyAccountPwdActivity_GeneratedInjector {
  void injectModifyAccountPwdActivity(ModifyAccountPwdActivity modifyAccountPwdActivity);
}
