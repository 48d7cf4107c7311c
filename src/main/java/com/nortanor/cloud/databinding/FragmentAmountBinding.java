/*
 * Gives typed access to the fragment_amount layout: a ConstraintLayout root, a RecyclerView and a
 * SmartRefreshLayout. Whether created through inflate or by calling bind on an existing root, the
 * instance is built only after both views are found, so neither field is null.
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

public final class FragmentAmountBinding implements ViewBinding {
  /**
   * Returned through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  private FragmentAmountBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvView,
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
  public static FragmentAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching; parent, if not null, still supplies the root's
    // LayoutParams, and addView below does the attach.
    View root = inflater.inflate(R.layout.fragment_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_view is checked before srl_view, so if both are missing the exception names rv_view.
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

      return new FragmentAmountBinding((ConstraintLayout) rootView, rvView, srlView);
    }
    // Reached only by a break above; id holds the missing view's id, and getResourceName gives the
    // full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
