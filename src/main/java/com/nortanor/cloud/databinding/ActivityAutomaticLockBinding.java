/*
 * Binds the automatic-lock layout and exposes its toolbar, an inner LinearLayout, a RecyclerView
 * and two text views. inflate builds the tree and passes it to bind, which resolves all five
 * children by ID in a fixed order. If any one is absent, bind stops there and throws a
 * NullPointerException naming that ID instead of returning a partial binding.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityAutomaticLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar aseToolbar;

  /**
   * A descendant LinearLayout found by ID, distinct from the root LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final AppCompatTextView tvCustom;

  @NonNull
  public final AppCompatTextView tvLock;

  private ActivityAutomaticLockBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar aseToolbar, @NonNull LinearLayout llView, @NonNull RecyclerView rvView,
      @NonNull AppCompatTextView tvCustom, @NonNull AppCompatTextView tvLock) {
    this.rootView = rootView;
    this.aseToolbar = aseToolbar;
    this.llView = llView;
    this.rvView = rvView;
    this.tvCustom = tvCustom;
    this.tvLock = tvLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutomaticLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutomaticLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater applies the parent's layout parameters without
    // adding the view; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.activity_automatic_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutomaticLockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id identifies
    // exactly the child that was missing and no later lookups have run.
    missingId: {
      id = R.id.ase_toolbar;
      Toolbar aseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aseToolbar == null) {
        break missingId;
      }

      id = R.id.ll_view;
      // The search runs beneath rootView, so this finds the nested layout with ll_view rather than
      // the root itself.
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      AppCompatTextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      AppCompatTextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field type; a layout whose top element is
      // something else throws ClassCastException here.
      return new ActivityAutomaticLockBinding((LinearLayout) rootView, aseToolbar, llView, rvView,
          tvCustom, tvLock);
    }
    // Example: with ase_toolbar present but ll_view absent, the block breaks at the second lookup,
    // id equals R.id.ll_view, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
