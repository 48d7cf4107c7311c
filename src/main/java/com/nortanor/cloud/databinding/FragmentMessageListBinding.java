/*
 * Binds the fragment_message_list layout: a RelativeLayout root, exposed also as fmlContainer,
 * plus an AppBarLayout, a Toolbar, two ImageViews, a RecyclerView, a SmartRefreshLayout and two
 * TextViews, all found by ID. Two further IDs, fml_connect_tip and fml_connecting_view, mark
 * included layouts. For those, bind finds the view and passes it to that binding type's own bind,
 * storing the returned nested binding rather than the bare view. Both inflate overloads funnel
 * into bind, which throws a NullPointerException naming the first ID it cannot find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  /**
   * A nested binding, not a view; its own fields reach into the included tip layout.
   * FragmentMirrorBinding.fmConnectTip has the same type, so code taking a
   * ViewConnectErrorTipBinding accepts either.
   */
  @NonNull
  public final ViewConnectErrorTipBinding fmlConnectTip;

  @NonNull
  public final ViewTopTitleLoadingBinding fmlConnectingView;

  /**
   * Refers to the same RelativeLayout as rootView, because bind casts the root rather than
   * searching for it.
   */
  @NonNull
  public final RelativeLayout fmlContainer;

  @NonNull
  public final ImageView ivContacts;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvSeek;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup and both nested bind calls have completed.
   */
  private FragmentMessageListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar,
      @NonNull ViewConnectErrorTipBinding fmlConnectTip,
      @NonNull ViewTopTitleLoadingBinding fmlConnectingView,
      @NonNull RelativeLayout fmlContainer, @NonNull ImageView ivContacts, @NonNull ImageView ivSet,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView, @NonNull TextView tvSeek,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.fmlConnectTip = fmlConnectTip;
    this.fmlConnectingView = fmlConnectingView;
    this.fmlContainer = fmlContainer;
    this.ivContacts = ivContacts;
    this.ivSet = ivSet;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvSeek = tvSeek;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for layout parameters; the attach happens in the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.fml_connect_tip;
      // Looked up as a plain View because only the included layout's root is needed here; the
      // nested bind that follows handles that layout's own children.
      View fmlConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (fmlConnectTip == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested binding is built even if a later ID
      // turns out to be missing, and is then discarded.
      ViewConnectErrorTipBinding binding_fmlConnectTip = ViewConnectErrorTipBinding.bind(fmlConnectTip);

      id = R.id.fml_connecting_view;
      View fmlConnectingView = ViewBindings.findChildViewById(rootView, id);
      if (fmlConnectingView == null) {
        break missingId;
      }
      ViewTopTitleLoadingBinding binding_fmlConnectingView = ViewTopTitleLoadingBinding.bind(fmlConnectingView);

      // The container is the root itself, which the child lookups never match, so it is cast
      // instead of searched. A root that is not a RelativeLayout fails here with
      // ClassCastException before iv_contacts is checked.
      RelativeLayout fmlContainer = (RelativeLayout) rootView;

      id = R.id.iv_contacts;
      ImageView ivContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivContacts == null) {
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

      id = R.id.srl_view;
      SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.tv_seek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // fmlContainer and the cast rootView are the same object, passed once as the root and once
      // as the container field.
      return new FragmentMessageListBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar,
          binding_fmlConnectTip, binding_fmlConnectingView, fmlContainer, ivContacts, ivSet, rvView,
          srlView, tvSeek, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, e.g. "com.nortanor.cloud:id/rv_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
