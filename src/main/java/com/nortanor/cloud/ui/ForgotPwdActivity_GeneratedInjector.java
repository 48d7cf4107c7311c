/*
 * Declares one method that injects members into a ForgotPwdActivity instance.
 */
package com.nortanor.cloud.ui;

public interface ForgotPwdActivity_GeneratedInjector {
  void injectForgotPwdActivity(ForgotPwdActivity forgotPwdActivity);
}
