/*
 * Gives typed access to the views of the dialog_buy_cloud_space layout: two text views, an image
 * view, a RecyclerView and a plain View. Each inflate overload inflates the layout and delegates
 * to bind. bind resolves the five children one at a time in the same order as the fields. It stops
 * at the first child it cannot find and reports that id in a NullPointerException. A finished
 * instance never changes, and getRoot returns the ConstraintLayout at the top of the tree.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogBuyCloudSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dbcsBuyTv;

  @NonNull
  public final AppCompatImageView dbcsCloseTv;

  @NonNull
  public final RecyclerView dbcsInfoRv;

  @NonNull
  public final View dbcsLine;

  @NonNull
  public final AppCompatTextView dbcsTitleTv;

  private DialogBuyCloudSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dbcsBuyTv, @NonNull AppCompatImageView dbcsCloseTv,
      @NonNull RecyclerView dbcsInfoRv, @NonNull View dbcsLine,
      @NonNull AppCompatTextView dbcsTitleTv) {
    this.rootView = rootView;
    this.dbcsBuyTv = dbcsBuyTv;
    this.dbcsCloseTv = dbcsCloseTv;
    this.dbcsInfoRv = dbcsInfoRv;
    this.dbcsLine = dbcsLine;
    this.dbcsTitleTv = dbcsTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCloudSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCloudSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; passing parent only supplies layout params.
    // This keeps the return value equal to the layout's own root.
    View root = inflater.inflate(R.layout.dialog_buy_cloud_space, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCloudSpaceBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the error path can report it after a break.
    int id;
    missingId: {
      id = R.id.dbcs_buy_tv;
      AppCompatTextView dbcsBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (dbcsBuyTv == null) {
        break missingId;
      }

      id = R.id.dbcs_close_tv;
      AppCompatImageView dbcsCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (dbcsCloseTv == null) {
        break missingId;
      }

      id = R.id.dbcs_info_rv;
      RecyclerView dbcsInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (dbcsInfoRv == null) {
        break missingId;
      }

      id = R.id.dbcs_line;
      // Typed only as View, so any view class carrying dbcs_line satisfies this check.
      View dbcsLine = ViewBindings.findChildViewById(rootView, id);
      if (dbcsLine == null) {
        break missingId;
      }

      id = R.id.dbcs_title_tv;
      AppCompatTextView dbcsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dbcsTitleTv == null) {
        break missingId;
      }

      // All lookups succeeded; this cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new DialogBuyCloudSpaceBinding((ConstraintLayout) rootView, dbcsBuyTv, dbcsCloseTv,
          dbcsInfoRv, dbcsLine, dbcsTitleTv);
    }
    // Only the first missing id is reported. If both dbcs_info_rv and dbcs_title_tv are absent,
    // the message names dbcs_info_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
