/*
 * Binds the fragment_box_media layout, rooted in a ConstraintLayout, to typed fields for its app
 * bar, collapsing toolbar, tabs, cover image, count text, two lists and refresh layout. inflate
 * inflates the layout, attaches it by hand if asked, and passes the root to bind. bind resolves
 * each child by id in a fixed order. It throws for the first absent one, so a returned binding
 * always has every field set.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private, so bind is the only way to create an instance. Fields never change
 * after construction.
 */
public final class FragmentBoxMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout fbmAppBar;

  /**
   * fbmContainer is not looked up: bind sets it to the root view cast to ConstraintLayout, so it
   * is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fbmContainer;

  @NonNull
  public final RecyclerView fbmFileRv;

  @NonNull
  public final SmartRefreshLayout fbmRefreshLayout;

  @NonNull
  public final RecyclerView fbmSelectedAllRv;

  @NonNull
  public final TabLayout fbmTabs;

  @NonNull
  public final Toolbar fbmToolbar;

  @NonNull
  public final CollapsingToolbarLayout fbmToolbarLayout;

  @NonNull
  public final AppCompatImageView fbmTopCoverIv;

  @NonNull
  public final AppCompatTextView fbmTotalCountTv;

  private FragmentBoxMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout fbmAppBar, @NonNull ConstraintLayout fbmContainer,
      @NonNull RecyclerView fbmFileRv, @NonNull SmartRefreshLayout fbmRefreshLayout,
      @NonNull RecyclerView fbmSelectedAllRv, @NonNull TabLayout fbmTabs,
      @NonNull Toolbar fbmToolbar, @NonNull CollapsingToolbarLayout fbmToolbarLayout,
      @NonNull AppCompatImageView fbmTopCoverIv, @NonNull AppCompatTextView fbmTotalCountTv) {
    this.rootView = rootView;
    this.fbmAppBar = fbmAppBar;
    this.fbmContainer = fbmContainer;
    this.fbmFileRv = fbmFileRv;
    this.fbmRefreshLayout = fbmRefreshLayout;
    this.fbmSelectedAllRv = fbmSelectedAllRv;
    this.fbmTabs = fbmTabs;
    this.fbmToolbar = fbmToolbar;
    this.fbmToolbarLayout = fbmToolbarLayout;
    this.fbmTopCoverIv = fbmTopCoverIv;
    this.fbmTotalCountTv = fbmTotalCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoxMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_box_media, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fbm_app_bar;
      // findChildViewById returns null when no descendant has the id, and that null triggers the
      // break below.
      AppBarLayout fbmAppBar = ViewBindings.findChildViewById(rootView, id);
      if (fbmAppBar == null) {
        break missingId;
      }

      // The root is cast right after the app bar check. A non-ConstraintLayout root therefore
      // throws ClassCastException here if fbm_app_bar exists, and reports the missing app bar
      // first if it does not.
      ConstraintLayout fbmContainer = (ConstraintLayout) rootView;

      id = R.id.fbm_file_rv;
      RecyclerView fbmFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fbmFileRv == null) {
        break missingId;
      }

      id = R.id.fbm_refreshLayout;
      SmartRefreshLayout fbmRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbmRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fbm_selected_all_rv;
      RecyclerView fbmSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fbmSelectedAllRv == null) {
        break missingId;
      }

      id = R.id.fbm_tabs;
      TabLayout fbmTabs = ViewBindings.findChildViewById(rootView, id);
      if (fbmTabs == null) {
        break missingId;
      }

      id = R.id.fbm_toolbar;
      Toolbar fbmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fbmToolbar == null) {
        break missingId;
      }

      id = R.id.fbm_toolbar_layout;
      // CollapsingToolbarLayout and Toolbar are looked up separately by id. The binding does not
      // check that one is nested inside the other.
      CollapsingToolbarLayout fbmToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbmToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fbm_top_cover_iv;
      AppCompatImageView fbmTopCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (fbmTopCoverIv == null) {
        break missingId;
      }

      id = R.id.fbm_total_count_tv;
      AppCompatTextView fbmTotalCountTv = ViewBindings.findChildViewById(rootView, id);
      if (fbmTotalCountTv == null) {
        break missingId;
      }

      return new FragmentBoxMediaBinding((ConstraintLayout) rootView, fbmAppBar, fbmContainer,
          fbmFileRv, fbmRefreshLayout, fbmSelectedAllRv, fbmTabs, fbmToolbar, fbmToolbarLayout,
          fbmTopCoverIv, fbmTotalCountTv);
    }
    // id keeps the value of the failed check. For example, a layout without fbm_tabs stops there
    // and the message carries that id's resource name, leaving fbm_toolbar and later ids
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
