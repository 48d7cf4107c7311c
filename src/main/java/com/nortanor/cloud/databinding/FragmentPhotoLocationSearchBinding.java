/*
 * Gives typed access to the views of the fragment_photo_location_search layout, whose root is a
 * RelativeLayout. Both inflate overloads lead to bind. bind looks up seven children under the root
 * in a fixed order: a list, a refresh layout, an edit field, two text views, a toolbar and the
 * toolbar's ConstraintLayout container. Only after all seven are found does it call the private
 * constructor, which stores them in final public fields. A layout missing any of these IDs never
 * yields a holder; it yields a NullPointerException that names the first absent ID.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPhotoLocationSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fplsContentRv;

  @NonNull
  public final SmartRefreshLayout fplsRefreshLayout;

  @NonNull
  public final AppCompatEditText fplsSearchEdt;

  @NonNull
  public final AppCompatTextView fplsSearchTitleTv;

  @NonNull
  public final AppCompatTextView fplsSearchTv;

  @NonNull
  public final Toolbar fplsToolbar;

  /**
   * A ConstraintLayout that sits below the RelativeLayout root; it is a different type from the
   * root.
   */
  @NonNull
  public final ConstraintLayout fplsToolbarContainer;

  /**
   * Only reachable through bind, which guarantees that none of the eight arguments is null.
   */
  private FragmentPhotoLocationSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fplsContentRv, @NonNull SmartRefreshLayout fplsRefreshLayout,
      @NonNull AppCompatEditText fplsSearchEdt, @NonNull AppCompatTextView fplsSearchTitleTv,
      @NonNull AppCompatTextView fplsSearchTv, @NonNull Toolbar fplsToolbar,
      @NonNull ConstraintLayout fplsToolbarContainer) {
    this.rootView = rootView;
    this.fplsContentRv = fplsContentRv;
    this.fplsRefreshLayout = fplsRefreshLayout;
    this.fplsSearchEdt = fplsSearchEdt;
    this.fplsSearchTitleTv = fplsSearchTitleTv;
    this.fplsSearchTv = fplsSearchTv;
    this.fplsToolbar = fplsToolbar;
    this.fplsToolbarContainer = fplsToolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating without a parent; the result is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, not the parent.
    // Attaching, if wanted, is done separately just below.
    View root = inflater.inflate(R.layout.fragment_photo_location_search, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoLocationSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup jump straight to the shared error path, with id
    // still set to the failing resource.
    missingId: {
      id = R.id.fpls_content_rv;
      RecyclerView fplsContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fplsContentRv == null) {
        break missingId;
      }

      id = R.id.fpls_refreshLayout;
      SmartRefreshLayout fplsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fplsRefreshLayout == null) {
        break missingId;
      }

      // The search field is checked third, so if it and the toolbar are both absent, only
      // fpls_search_edt is named in the error.
      id = R.id.fpls_search_edt;
      AppCompatEditText fplsSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (fplsSearchEdt == null) {
        break missingId;
      }

      id = R.id.fpls_search_title_tv;
      AppCompatTextView fplsSearchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fplsSearchTitleTv == null) {
        break missingId;
      }

      id = R.id.fpls_search_tv;
      AppCompatTextView fplsSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (fplsSearchTv == null) {
        break missingId;
      }

      id = R.id.fpls_toolbar;
      Toolbar fplsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fplsToolbar == null) {
        break missingId;
      }

      id = R.id.fpls_toolbar_container;
      ConstraintLayout fplsToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fplsToolbarContainer == null) {
        break missingId;
      }

      // Succeeds only if the inflated root really is a RelativeLayout; a different root type
      // throws ClassCastException here.
      return new FragmentPhotoLocationSearchBinding((RelativeLayout) rootView, fplsContentRv,
          fplsRefreshLayout, fplsSearchEdt, fplsSearchTitleTv, fplsSearchTv, fplsToolbar,
          fplsToolbarContainer);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message ends in, for
    // example, id/fpls_search_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
