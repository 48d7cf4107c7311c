/*
 * Binds the fragment_box_folder layout, whose root is a LinearLayoutCompat, to typed fields for
 * its app bar, text views, folder list, refresh layout and toolbar. inflate inflates the layout
 * without attaching, optionally adds the root to the parent, then calls bind. bind resolves the
 * eight children by id in declaration order and builds the instance only when all are found.
 * Otherwise it throws naming the first missing id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, because the constructor is private; every field is final and
 * non-null once built.
 */
public final class FragmentBoxFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout abfAppbar;

  /**
   * This field is declared as a plain View, so any view class carrying abf_bottom_line is accepted
   * without a type check.
   */
  @NonNull
  public final View abfBottomLine;

  @NonNull
  public final AppCompatTextView abfChooseFolderTv;

  @NonNull
  public final AppCompatTextView abfCreateFolderTv;

  @NonNull
  public final AppCompatTextView abfFolderPathTipTv;

  @NonNull
  public final RecyclerView abfFolderRv;

  @NonNull
  public final SmartRefreshLayout abfRefreshLayout;

  @NonNull
  public final Toolbar abfToolbar;

  private FragmentBoxFolderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout abfAppbar, @NonNull View abfBottomLine,
      @NonNull AppCompatTextView abfChooseFolderTv, @NonNull AppCompatTextView abfCreateFolderTv,
      @NonNull AppCompatTextView abfFolderPathTipTv, @NonNull RecyclerView abfFolderRv,
      @NonNull SmartRefreshLayout abfRefreshLayout, @NonNull Toolbar abfToolbar) {
    this.rootView = rootView;
    this.abfAppbar = abfAppbar;
    this.abfBottomLine = abfBottomLine;
    this.abfChooseFolderTv = abfChooseFolderTv;
    this.abfCreateFolderTv = abfCreateFolderTv;
    this.abfFolderPathTipTv = abfFolderPathTipTv;
    this.abfFolderRv = abfFolderRv;
    this.abfRefreshLayout = abfRefreshLayout;
    this.abfToolbar = abfToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoxFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater: the parent only supplies
    // layout params, and the addView below does the attaching so the layout root is what gets
    // bound.
    View root = inflater.inflate(R.layout.fragment_box_folder, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxFolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.abf_appbar;
      // The lookup covers descendants of rootView but not rootView itself; a null result means the
      // layout lacks that id.
      AppBarLayout abfAppbar = ViewBindings.findChildViewById(rootView, id);
      if (abfAppbar == null) {
        break missingId;
      }

      id = R.id.abf_bottom_line;
      View abfBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (abfBottomLine == null) {
        break missingId;
      }

      id = R.id.abf_choose_folder_tv;
      AppCompatTextView abfChooseFolderTv = ViewBindings.findChildViewById(rootView, id);
      if (abfChooseFolderTv == null) {
        break missingId;
      }

      id = R.id.abf_create_folder_tv;
      AppCompatTextView abfCreateFolderTv = ViewBindings.findChildViewById(rootView, id);
      if (abfCreateFolderTv == null) {
        break missingId;
      }

      id = R.id.abf_folder_path_tip_tv;
      AppCompatTextView abfFolderPathTipTv = ViewBindings.findChildViewById(rootView, id);
      if (abfFolderPathTipTv == null) {
        break missingId;
      }

      id = R.id.abf_folder_rv;
      RecyclerView abfFolderRv = ViewBindings.findChildViewById(rootView, id);
      if (abfFolderRv == null) {
        break missingId;
      }

      id = R.id.abf_refreshLayout;
      SmartRefreshLayout abfRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (abfRefreshLayout == null) {
        break missingId;
      }

      id = R.id.abf_toolbar;
      Toolbar abfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abfToolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new FragmentBoxFolderBinding((LinearLayoutCompat) rootView, abfAppbar, abfBottomLine,
          abfChooseFolderTv, abfCreateFolderTv, abfFolderPathTipTv, abfFolderRv, abfRefreshLayout,
          abfToolbar);
    }
    // id still holds the check that broke out, so the message names the first absent view in
    // lookup order. For example, if both abf_folder_rv and abf_toolbar are missing, only
    // abf_folder_rv is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
