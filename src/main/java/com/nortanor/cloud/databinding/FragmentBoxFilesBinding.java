/*
 * Wraps the inflated fragment_box_files layout and exposes its child views as final fields, so
 * callers get typed references without repeated lookups. Callers either use inflate, which
 * inflates the layout, optionally attaches it and then hands the root to bind, or call bind
 * directly on an existing view. bind looks up each required child by id in a fixed order, wraps
 * the two included sub-layouts in their own bindings, and throws at the first view that is absent.
 * As a result, an instance exists only when every field is filled.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private, so instances come only from bind. Every field is final, so a binding
 * stays tied to the view tree it was created from.
 */
public final class FragmentBoxFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a nested binding, not the raw view: bind passes the found child view to
   * ViewConnectErrorTipBinding.bind.
   */
  @NonNull
  public final ViewConnectErrorTipBinding fbfConnectTip;

  @NonNull
  public final ViewTopTitleLoadingBinding fbfConnectingView;

  /**
   * This is the same object as the root view, because bind casts the root itself instead of
   * looking it up by id. fbfContainer and getRoot therefore return one instance.
   */
  @NonNull
  public final RelativeLayout fbfContainer;

  @NonNull
  public final RecyclerView fbfFileRv;

  @NonNull
  public final FloatingActionButton fbfFloatingBtn;

  @NonNull
  public final SmartRefreshLayout fbfRefreshLayout;

  @NonNull
  public final RecyclerView fbfSelectedAllRv;

  @NonNull
  public final AppCompatTextView fbfSortTv;

  @NonNull
  public final Toolbar fbfToolbar;

  @NonNull
  public final AppCompatImageView fbfViewType;

  private FragmentBoxFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewConnectErrorTipBinding fbfConnectTip,
      @NonNull ViewTopTitleLoadingBinding fbfConnectingView,
      @NonNull RelativeLayout fbfContainer, @NonNull RecyclerView fbfFileRv,
      @NonNull FloatingActionButton fbfFloatingBtn,
      @NonNull SmartRefreshLayout fbfRefreshLayout, @NonNull RecyclerView fbfSelectedAllRv,
      @NonNull AppCompatTextView fbfSortTv, @NonNull Toolbar fbfToolbar,
      @NonNull AppCompatImageView fbfViewType) {
    this.rootView = rootView;
    this.fbfConnectTip = fbfConnectTip;
    this.fbfConnectingView = fbfConnectingView;
    this.fbfContainer = fbfContainer;
    this.fbfFileRv = fbfFileRv;
    this.fbfFloatingBtn = fbfFloatingBtn;
    this.fbfRefreshLayout = fbfRefreshLayout;
    this.fbfSelectedAllRv = fbfSelectedAllRv;
    this.fbfSortTv = fbfSortTv;
    this.fbfToolbar = fbfToolbar;
    this.fbfViewType = fbfViewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoxFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and done by hand below, so the returned view is the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_box_files, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxFilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fbf_connect_tip;
      // findChildViewById searches the root's descendants rather than the root itself, and returns
      // null when no view carries the id.
      View fbfConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (fbfConnectTip == null) {
        break missingId;
      }
      ViewConnectErrorTipBinding binding_fbfConnectTip = ViewConnectErrorTipBinding.bind(fbfConnectTip);

      id = R.id.fbf_connecting_view;
      View fbfConnectingView = ViewBindings.findChildViewById(rootView, id);
      if (fbfConnectingView == null) {
        break missingId;
      }
      ViewTopTitleLoadingBinding binding_fbfConnectingView = ViewTopTitleLoadingBinding.bind(fbfConnectingView);

      // The root is cast directly, so a root that is not a RelativeLayout fails here with
      // ClassCastException. In that case the missing-view error is never raised.
      RelativeLayout fbfContainer = (RelativeLayout) rootView;

      id = R.id.fbf_file_rv;
      RecyclerView fbfFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fbfFileRv == null) {
        break missingId;
      }

      id = R.id.fbf_floating_btn;
      FloatingActionButton fbfFloatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbfFloatingBtn == null) {
        break missingId;
      }

      id = R.id.fbf_refreshLayout;
      SmartRefreshLayout fbfRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbfRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fbf_selected_all_rv;
      RecyclerView fbfSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fbfSelectedAllRv == null) {
        break missingId;
      }

      id = R.id.fbf_sort_tv;
      AppCompatTextView fbfSortTv = ViewBindings.findChildViewById(rootView, id);
      if (fbfSortTv == null) {
        break missingId;
      }

      id = R.id.fbf_toolbar;
      Toolbar fbfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fbfToolbar == null) {
        break missingId;
      }

      id = R.id.fbf_view_type;
      AppCompatImageView fbfViewType = ViewBindings.findChildViewById(rootView, id);
      if (fbfViewType == null) {
        break missingId;
      }

      return new FragmentBoxFilesBinding((RelativeLayout) rootView, binding_fbfConnectTip,
          binding_fbfConnectingView, fbfContainer, fbfFileRv, fbfFloatingBtn, fbfRefreshLayout,
          fbfSelectedAllRv, fbfSortTv, fbfToolbar, fbfViewType);
    }
    // This line is reached only through a break, with id still holding the last id tried. For
    // example, if fbf_file_rv is absent, the block stops at that check and its resource name goes
    // into the message; any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
