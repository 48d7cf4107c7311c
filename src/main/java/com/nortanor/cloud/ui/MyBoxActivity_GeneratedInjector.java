/*
 * Declares one method that injects members into a MyBoxActivity instance.
 */
package com.nortanor.cloud.ui;

public interface MyBoxActivity_GeneratedInjector {
  void injectMyBoxActivity(MyBoxActivity myBoxActivity);
}
