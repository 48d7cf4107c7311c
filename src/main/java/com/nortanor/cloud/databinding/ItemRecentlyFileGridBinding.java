/*
 * Binds item_recently_file_grid: a ConstraintLayout root holding three ShapeableImageViews for
 * background, foreground and icon, and two text views for count and name. Both inflate overloads
 * end in bind. bind looks up the five children in field order and either builds the binding from
 * all of them or throws a NullPointerException naming the first missing ID. The field names are
 * used exactly as the layout IDs spell them.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ItemRecentlyFileGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three image fields share one type, so a layout with two of their IDs swapped still binds
   * without error.
   */
  @NonNull
  public final ShapeableImageView itemRecentlyGirdBgIv;

  @NonNull
  public final AppCompatTextView itemRecentlyGirdCountTv;

  @NonNull
  public final ShapeableImageView itemRecentlyGirdFgIv;

  @NonNull
  public final ShapeableImageView itemRecentlyGirdIconIv;

  @NonNull
  public final AppCompatTextView itemRecentlyGirdNameTv;

  private ItemRecentlyFileGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView itemRecentlyGirdBgIv,
      @NonNull AppCompatTextView itemRecentlyGirdCountTv,
      @NonNull ShapeableImageView itemRecentlyGirdFgIv,
      @NonNull ShapeableImageView itemRecentlyGirdIconIv,
      @NonNull AppCompatTextView itemRecentlyGirdNameTv) {
    this.rootView = rootView;
    this.itemRecentlyGirdBgIv = itemRecentlyGirdBgIv;
    this.itemRecentlyGirdCountTv = itemRecentlyGirdCountTv;
    this.itemRecentlyGirdFgIv = itemRecentlyGirdFgIv;
    this.itemRecentlyGirdIconIv = itemRecentlyGirdIconIv;
    this.itemRecentlyGirdNameTv = itemRecentlyGirdNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentlyFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentlyFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching waits for the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recently_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentlyFileGridBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are tried in the order bg, count, fg, icon, name. For example, with both count
      // and name missing, the message names only item_recently_gird_count_tv.
      id = R.id.item_recently_gird_bg_iv;
      ShapeableImageView itemRecentlyGirdBgIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecentlyGirdBgIv == null) {
        break missingId;
      }

      id = R.id.item_recently_gird_count_tv;
      // The result is cast to AppCompatTextView on assignment, so a view with this ID of another
      // type throws ClassCastException instead of reaching the null check.
      AppCompatTextView itemRecentlyGirdCountTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecentlyGirdCountTv == null) {
        break missingId;
      }

      id = R.id.item_recently_gird_fg_iv;
      ShapeableImageView itemRecentlyGirdFgIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecentlyGirdFgIv == null) {
        break missingId;
      }

      id = R.id.item_recently_gird_icon_iv;
      ShapeableImageView itemRecentlyGirdIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecentlyGirdIconIv == null) {
        break missingId;
      }

      id = R.id.item_recently_gird_name_tv;
      AppCompatTextView itemRecentlyGirdNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecentlyGirdNameTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even after all five children were
      // found.
      return new ItemRecentlyFileGridBinding((ConstraintLayout) rootView, itemRecentlyGirdBgIv,
          itemRecentlyGirdCountTv, itemRecentlyGirdFgIv, itemRecentlyGirdIconIv,
          itemRecentlyGirdNameTv);
    }
    // id holds the ID of the lookup that returned null, because each assignment precedes its own
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
