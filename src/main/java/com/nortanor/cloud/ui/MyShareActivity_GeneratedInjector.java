/*
 * Declares one method that injects members into a MyShareActivity instance.
 */
package com.nortanor.cloud.ui;

public interface MyShareActivity_GeneratedInjector {
  void injectMyShareActivity(MyShareActivity myShareActivity);
}
