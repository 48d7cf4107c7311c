/*
 * Declares one method that injects members into a GroupManagerActivity.
 */
package com.nortanor.cloud.ui;

public interface GroupManagerActivity_GeneratedInjector {
  void injectGroupManagerActivity(GroupManagerActivity groupManagerActivity);
}
