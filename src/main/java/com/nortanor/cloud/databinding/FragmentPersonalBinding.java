/*
 * Gives typed access to the fragment_personal layout: a ConstraintLayout root with a RecyclerView
 * and a refresh layout under it. The root has no container field and is reachable only through
 * getRoot. bind checks fp_info_rv, then fp_refreshLayout, and casts the root only after both are
 * found.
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

public final class FragmentPersonalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fpInfoRv;

  @NonNull
  public final SmartRefreshLayout fpRefreshLayout;

  private FragmentPersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fpInfoRv, @NonNull SmartRefreshLayout fpRefreshLayout) {
    this.rootView = rootView;
    this.fpInfoRv = fpInfoRv;
    this.fpRefreshLayout = fpRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is created without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it, while the explicit addView keeps the
    // returned view as the layout root.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // If both children are missing, the error names fp_info_rv because it is looked up first.
      id = R.id.fp_info_rv;
      RecyclerView fpInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (fpInfoRv == null) {
        break missingId;
      }

      id = R.id.fp_refreshLayout;
      SmartRefreshLayout fpRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpRefreshLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only once both children are found, so a wrong root class
      // shows up as ClassCastException, not a missing-view error.
      return new FragmentPersonalBinding((ConstraintLayout) rootView, fpInfoRv, fpRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
