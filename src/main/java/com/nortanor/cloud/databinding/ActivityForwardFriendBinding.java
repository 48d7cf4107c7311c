/*
 * Binds the activity_forward_friend layout to typed view references. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks
 * up each required child by id and passes them all to the private constructor, which stores them
 * in final fields. The root must be a RelativeLayout, and it also serves as fmlContainer. A
 * missing child stops binding with a NullPointerException naming that resource, so a caller gets
 * either a fully filled binding or an exception.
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

public final class ActivityForwardFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  /**
   * Same object as rootView: bind takes it from the root cast rather than from a child lookup, so
   * getRoot() and fmlContainer return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fmlContainer;

  @NonNull
  public final IndexBar ibBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSeek;

  private ActivityForwardFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar,
      @NonNull RelativeLayout fmlContainer, @NonNull IndexBar ibBar, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView,
      @NonNull TextView tvConfirm, @NonNull TextView tvHint, @NonNull TextView tvSeek) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.fmlContainer = fmlContainer;
    this.ibBar = ibBar;
    this.ivBack = ivBack;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvSeek = tvSeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForwardFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned root is detached and its layout_ attributes
    // get no parent to build layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForwardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_forward_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForwardFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the absent
    // view's id. For example, with tv_hint absent and every earlier view present, id ends as
    // R.id.tv_hint. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, and this cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout fmlContainer = (RelativeLayout) rootView;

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

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_seek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      return new ActivityForwardFriendBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar,
          fmlContainer, ibBar, ivBack, rvView, srlView, tvConfirm, tvHint, tvSeek);
    }
    // Reached only through a break. getResourceName turns the integer id into its resource name,
    // so the message identifies the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
