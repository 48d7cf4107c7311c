/*
 * Wraps an inflated R.layout.dialog_aite_friend tree, whose root is a CoordinatorLayout, so
 * callers get its edit field, image views, linear layouts, scroll view, RecyclerView, text views
 * and plain view as typed fields. Creation always runs inflate, then bind, then the private
 * constructor. bind resolves the ten ids in a fixed order and stops at the first one that is
 * absent. Code that already holds an inflated tree can call bind directly with its root and skip
 * inflation.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Holds the ten views of R.layout.dialog_aite_friend. bind builds an instance only after all ten
 * were found, so none of the fields is ever null.
 */
public final class DialogAiteFriendBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etSeek;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llSeek;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final NestedScrollView nsvView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vView;

  /**
   * Receives the views already resolved by bind and does no lookups itself. Several arguments
   * share a type (two ImageViews, two LinearLayouts, two TextViews), so a swapped argument would
   * still compile but would wire the wrong view to a field.
   */
  private DialogAiteFriendBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etSeek,
      @NonNull ImageView ivClose, @NonNull ImageView ivDelete, @NonNull LinearLayout llSeek,
      @NonNull LinearLayout llView, @NonNull NestedScrollView nsvView,
      @NonNull RecyclerView rvView, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vView) {
    this.rootView = rootView;
    this.etSeek = etSeek;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.llSeek = llSeek;
    this.llView = llView;
    this.nsvView = nsvView;
    this.rvView = rvView;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vView = vView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout on every call; the narrowed return type spares callers a
    // cast from View.
    return rootView;
  }

  @NonNull
  public static DialogAiteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater,
    // which keeps bind working on the layout's own root view. When it is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_aite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiteFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup jumps out of this labeled block straight to the error path, skipping the
    // constructor. With this order, a layout lacking both iv_delete and tv_tip is reported only as
    // missing iv_delete, because the search ends at the first null.
    missingId: {
      id = R.id.et_seek;
      EditText etSeek = ViewBindings.findChildViewById(rootView, id);
      if (etSeek == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_seek;
      LinearLayout llSeek = ViewBindings.findChildViewById(rootView, id);
      if (llSeek == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.nsv_view;
      NestedScrollView nsvView = ViewBindings.findChildViewById(rootView, id);
      if (nsvView == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's root to be a
      // CoordinatorLayout.
      return new DialogAiteFriendBinding((CoordinatorLayout) rootView, etSeek, ivClose, ivDelete,
          llSeek, llView, nsvView, rvView, tvTip, tvTitle, vView);
    }
    // id still holds the value set just before the failing lookup, so this names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
