/*
 * Gives typed access to the three child views of the fragment_recently layout, two RecyclerViews
 * and a SmartRefreshLayout, under a ConstraintLayout root. inflate creates the tree and hands it
 * to bind. bind resolves the children by id and either returns a fully populated instance or
 * throws a NullPointerException naming the missing id.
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

public final class FragmentRecentlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView frFileRv;

  @NonNull
  public final SmartRefreshLayout frRefreshLayout;

  @NonNull
  public final RecyclerView frSelectedAllRv;

  private FragmentRecentlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView frFileRv, @NonNull SmartRefreshLayout frRefreshLayout,
      @NonNull RecyclerView frSelectedAllRv) {
    this.rootView = rootView;
    this.frFileRv = frFileRv;
    this.frRefreshLayout = frRefreshLayout;
    this.frSelectedAllRv = frSelectedAllRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent.
    // attachToParent then decides whether the root is added, and when true it requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is fr_file_rv, fr_refreshLayout, fr_selected_all_rv; if fr_file_rv is
      // missing, the later two are never searched and the message names fr_file_rv.
      id = R.id.fr_file_rv;
      RecyclerView frFileRv = ViewBindings.findChildViewById(rootView, id);
      if (frFileRv == null) {
        break missingId;
      }

      id = R.id.fr_refreshLayout;
      SmartRefreshLayout frRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (frRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fr_selected_all_rv;
      RecyclerView frSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (frSelectedAllRv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRecentlyBinding((ConstraintLayout) rootView, frFileRv, frRefreshLayout,
          frSelectedAllRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
