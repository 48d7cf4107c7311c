/*
 * Declares one method that injects members into a BoxAccountManagerActivity.
 */
package com.nortanor.cloud.ui;

public interface BoxAccountManagerActivity_GeneratedInjector {
  void injectBoxAccountManagerActivity(BoxAccountManagerActivity boxAccountManagerActivity);
}
