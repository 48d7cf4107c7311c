/*
 * Binds the activity_doc_preview layout's views to typed fields for a screen that combines a
 * toolbar, loading indicators, a failure tip and a view container. A caller inflates through
 * either inflate overload, which ends in bind, or passes an existing root to bind. bind reuses the
 * root as adpContainer and looks up the six other views beneath it. Any absent view aborts with a
 * NullPointerException naming its ID, so a built binding never holds null.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityDocPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adpContainer;

  @NonNull
  public final AppCompatTextView adpFailTipTv;

  @NonNull
  public final ProgressBar adpLoadingPb;

  @NonNull
  public final AppCompatTextView adpLoadingTv;

  @NonNull
  public final AppCompatTextView adpOtherAppOpenTv;

  @NonNull
  public final Toolbar adpToolbar;

  @NonNull
  public final FrameLayout adpViewContainer;

  /**
   * rootView and adpContainer receive the same object from bind; they are two names for one view.
   */
  private ActivityDocPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adpContainer, @NonNull AppCompatTextView adpFailTipTv,
      @NonNull ProgressBar adpLoadingPb, @NonNull AppCompatTextView adpLoadingTv,
      @NonNull AppCompatTextView adpOtherAppOpenTv, @NonNull Toolbar adpToolbar,
      @NonNull FrameLayout adpViewContainer) {
    this.rootView = rootView;
    this.adpContainer = adpContainer;
    this.adpFailTipTv = adpFailTipTv;
    this.adpLoadingPb = adpLoadingPb;
    this.adpLoadingTv = adpLoadingTv;
    this.adpOtherAppOpenTv = adpOtherAppOpenTv;
    this.adpToolbar = adpToolbar;
    this.adpViewContainer = adpViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even when attachToParent is true; parent only provides
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_doc_preview, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // adpContainer is the root itself, so it needs no lookup and can never trigger the
      // missing-ID path; this cast runs first, so a root of any other class fails with
      // ClassCastException before any child is checked.
      ConstraintLayout adpContainer = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that a break leaves the failing ID in it; if
      // adp_loading_tv is absent, id ends as R.id.adp_loading_tv.
      id = R.id.adp_fail_tip_tv;
      AppCompatTextView adpFailTipTv = ViewBindings.findChildViewById(rootView, id);
      if (adpFailTipTv == null) {
        break missingId;
      }

      id = R.id.adp_loading_pb;
      ProgressBar adpLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (adpLoadingPb == null) {
        break missingId;
      }

      id = R.id.adp_loading_tv;
      AppCompatTextView adpLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (adpLoadingTv == null) {
        break missingId;
      }

      id = R.id.adp_other_app_open_tv;
      AppCompatTextView adpOtherAppOpenTv = ViewBindings.findChildViewById(rootView, id);
      if (adpOtherAppOpenTv == null) {
        break missingId;
      }

      id = R.id.adp_toolbar;
      Toolbar adpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (adpToolbar == null) {
        break missingId;
      }

      id = R.id.adp_view_container;
      FrameLayout adpViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adpViewContainer == null) {
        break missingId;
      }

      return new ActivityDocPreviewBinding((ConstraintLayout) rootView, adpContainer,
          adpFailTipTv, adpLoadingPb, adpLoadingTv, adpOtherAppOpenTv, adpToolbar,
          adpViewContainer);
    }
    // Only reached through a break, so id is always one of the six child IDs here, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
