/*
 * Declares one method that injects members into a MyFavoriteActivity.
 */
package com.nortanor.cloud.ui;

public interface MyFavoriteActivity_GeneratedInjector {
  void injectMyFavoriteActivity(MyFavoriteActivity myFavoriteActivity);
}
