/*
 * Wraps the inflated agreement layout and keeps direct references to its toolbar and web view.
 * Both inflate overloads end in bind, which looks up each required child by ID beneath the root.
 * The binding is built only when every lookup succeeds, so a returned instance never has a null
 * view field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.nortanor.cloud.R;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar aaToolbar;

  @NonNull
  public final WebView aaWeb;

  private ActivityAgreementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Toolbar aaToolbar, @NonNull WebView aaWeb) {
    this.rootView = rootView;
    this.aaToolbar = aaToolbar;
    this.aaWeb = aaWeb;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without attaching
    // yet; the addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this labelled block lets the code
    // after it name the first child that was not found.
    missingId: {
      id = R.id.aa_toolbar;
      Toolbar aaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aaToolbar == null) {
        break missingId;
      }

      id = R.id.aa_web;
      WebView aaWeb = ViewBindings.findChildViewById(rootView, id);
      if (aaWeb == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayoutCompat; any other root type
      // fails here with ClassCastException.
      return new ActivityAgreementBinding((LinearLayoutCompat) rootView, aaToolbar, aaWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
