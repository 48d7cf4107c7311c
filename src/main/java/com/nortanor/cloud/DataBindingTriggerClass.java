package com.nortanor.cloud;

/**
 * Empty class that triggers Data Binding code generation for this module.
 */
public class DataBindingTriggerClass {}
