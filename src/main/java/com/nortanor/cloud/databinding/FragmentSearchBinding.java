/*
 * Gives typed access to the nine child views of the fragment_search layout: two RecyclerViews, a
 * refresh layout, an edit field, two text views, an image view, a toolbar and a ConstraintLayout.
 * inflate produces the view tree and passes its root to bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks each id in declaration order and stops at the first one
 * absent, turning that id into a NullPointerException. Otherwise it casts the root to
 * RelativeLayout and fills every field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and assigned only by the private constructor, so the view references cannot
 * be swapped after bind returns.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fsFileRv;

  @NonNull
  public final AppCompatImageView fsMoreIv;

  @NonNull
  public final SmartRefreshLayout fsRefreshLayout;

  @NonNull
  public final AppCompatEditText fsSearchEdt;

  @NonNull
  public final AppCompatTextView fsSearchTitleTv;

  @NonNull
  public final AppCompatTextView fsSearchTv;

  @NonNull
  public final RecyclerView fsSelectedAllRv;

  @NonNull
  public final Toolbar fsToolbar;

  @NonNull
  public final ConstraintLayout fsToolbarContainer;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView fsFileRv,
      @NonNull AppCompatImageView fsMoreIv, @NonNull SmartRefreshLayout fsRefreshLayout,
      @NonNull AppCompatEditText fsSearchEdt, @NonNull AppCompatTextView fsSearchTitleTv,
      @NonNull AppCompatTextView fsSearchTv, @NonNull RecyclerView fsSelectedAllRv,
      @NonNull Toolbar fsToolbar, @NonNull ConstraintLayout fsToolbarContainer) {
    this.rootView = rootView;
    this.fsFileRv = fsFileRv;
    this.fsMoreIv = fsMoreIv;
    this.fsRefreshLayout = fsRefreshLayout;
    this.fsSearchEdt = fsSearchEdt;
    this.fsSearchTitleTv = fsSearchTitleTv;
    this.fsSearchTv = fsSearchTv;
    this.fsSelectedAllRv = fsSelectedAllRv;
    this.fsToolbar = fsToolbar;
    this.fsToolbarContainer = fsToolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root receives no layout
   * params from any container.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attachment is done below only on request, so bind
    // receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.fs_file_rv;
      RecyclerView fsFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fsFileRv == null) {
        break missingId;
      }

      // Reached only if fs_file_rv was found. For example, with fs_file_rv present and fs_more_iv
      // absent, the block is left here with id equal to R.id.fs_more_iv, and the message reads
      // Missing required view with ID: followed by that id's resource name.
      id = R.id.fs_more_iv;
      AppCompatImageView fsMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (fsMoreIv == null) {
        break missingId;
      }

      id = R.id.fs_refreshLayout;
      SmartRefreshLayout fsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fs_search_edt;
      AppCompatEditText fsSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (fsSearchEdt == null) {
        break missingId;
      }

      id = R.id.fs_search_title_tv;
      AppCompatTextView fsSearchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fsSearchTitleTv == null) {
        break missingId;
      }

      id = R.id.fs_search_tv;
      AppCompatTextView fsSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (fsSearchTv == null) {
        break missingId;
      }

      id = R.id.fs_selected_all_rv;
      RecyclerView fsSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fsSelectedAllRv == null) {
        break missingId;
      }

      id = R.id.fs_toolbar;
      Toolbar fsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fsToolbar == null) {
        break missingId;
      }

      id = R.id.fs_toolbar_container;
      ConstraintLayout fsToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsToolbarContainer == null) {
        break missingId;
      }

      return new FragmentSearchBinding((RelativeLayout) rootView, fsFileRv, fsMoreIv,
          fsRefreshLayout, fsSearchEdt, fsSearchTitleTv, fsSearchTv, fsSelectedAllRv, fsToolbar,
          fsToolbarContainer);
    }
    // getResourceName yields the package:id/name form of the failing id; this line runs only after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
