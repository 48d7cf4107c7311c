/*
 * Binds the activity_common_groups layout. inflate builds the tree, and bind resolves five views
 * by ID under the RelativeLayout root: an AppBarLayout, a RecyclerView, a SmartRefreshLayout, a
 * Toolbar and an ImageView. The binding keeps these views and the root in final fields and holds
 * no other state.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCommonGroupsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final RecyclerView fcdFileRv;

  @NonNull
  public final SmartRefreshLayout fcdRefreshLayout;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  private ActivityCommonGroupsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull RecyclerView fcdFileRv,
      @NonNull SmartRefreshLayout fcdRefreshLayout, @NonNull Toolbar fcdToolbar,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdFileRv = fcdFileRv;
    this.fcdRefreshLayout = fcdRefreshLayout;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; when attachToParent is true, addView below
    // attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_common_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonGroupsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks to the throw with id set to that lookup's ID; for example, a
    // missing fcd_refreshLayout stops the search before fcd_toolbar and iv_back are tried, and the
    // message names fcd_refreshLayout.
    missingId: {
      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      id = R.id.fcd_file_rv;
      RecyclerView fcdFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fcdFileRv == null) {
        break missingId;
      }

      id = R.id.fcd_refreshLayout;
      SmartRefreshLayout fcdRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fcdRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five lookups
      // have passed.
      return new ActivityCommonGroupsBinding((RelativeLayout) rootView, fcdAppbar, fcdFileRv,
          fcdRefreshLayout, fcdToolbar, ivBack);
    }
    // getResourceName resolves the numeric ID to its full resource name so the message is
    // readable; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
