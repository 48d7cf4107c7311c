/*
 * Binds the fragment_cash layout, rooted in a ConstraintLayout, to a RecyclerView and a
 * SmartRefreshLayout. inflate inflates the layout, optionally attaches it, then calls bind. bind
 * either returns the binding or throws naming the first missing view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  /**
   * Called only from bind, after both views have been found.
   */
  private FragmentCashBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.srlView = srlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below so the layout root is
    // bound.
    View root = inflater.inflate(R.layout.fragment_cash, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // rv_view is checked before srl_view, so if both are absent only rv_view appears in the
    // exception.
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
      if (srlView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // pass.
      return new FragmentCashBinding((ConstraintLayout) rootView, rvView, srlView);
    }
    // The message uses the resource name for the failing id rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
