/*
 * Binds the member list screen: an app bar with toolbar, back and settings icons, a refresh layout
 * around a RecyclerView, an index bar and a hint text, all under a RelativeLayout root. inflate
 * creates the layout and passes its root to bind. bind looks up the eight children in a fixed
 * order and builds the binding only when every one is found. No public field aliases the root,
 * which is reached only through getRoot.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.IndexBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMemberListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final SmartRefreshLayout fcdRefreshLayout;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final IndexBar ibBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvHint;

  /**
   * Called only from bind once every lookup has succeeded, so no field is null.
   */
  private ActivityMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull SmartRefreshLayout fcdRefreshLayout,
      @NonNull Toolbar fcdToolbar, @NonNull IndexBar ibBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivSet, @NonNull RecyclerView rvView, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdRefreshLayout = fcdRefreshLayout;
    this.fcdToolbar = fcdToolbar;
    this.ibBar = ibBar;
    this.ivBack = ivBack;
    this.ivSet = ivSet;
    this.rvView = rvView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind receives the layout root, not the parent; when
   * attachToParent is true, addView needs a non-null parent.
   */
  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is missing, in lookup order.
   */
  @NonNull
  public static ActivityMemberListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search so that the error path can name the id that failed.
      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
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

      id = R.id.ib_bar;
      IndexBar ibBar = ViewBindings.findChildViewById(rootView, id);
      if (ibBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eight lookups, so a root of
      // another type that still contains every id fails with ClassCastException at this point.
      return new ActivityMemberListBinding((RelativeLayout) rootView, fcdAppbar, fcdRefreshLayout,
          fcdToolbar, ibBar, ivBack, ivSet, rvView, tvHint);
    }
    // Turns the numeric id into its resource name for the message; an id the resources do not know
    // makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
