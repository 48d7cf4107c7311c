/*
 * Holds typed references to the views of the item_dis_down layout, so callers need no repeated
 * findViewById calls. Both inflate overloads inflate the layout and hand its root to bind. Bind
 * looks up the icon, name, progress bar, status icon and status tip children, and it throws if any
 * of them is absent. The fields are final and are set once in the private constructor, so a
 * binding always reflects the single view tree it was built from.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemDisDownBinding implements ViewBinding {
  /**
   * Root of the inflated item. Bind casts the given view to ConstraintLayout after the lookups, so
   * a root of any other type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView itlIconIv;

  @NonNull
  public final AppCompatTextView itlNameTv;

  @NonNull
  public final ProgressBar itlProgressBar;

  @NonNull
  public final AppCompatImageView itlStatueIconIv;

  @NonNull
  public final AppCompatTextView itlStatueTipTv;

  private ItemDisDownBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView itlIconIv,
      @NonNull AppCompatTextView itlNameTv, @NonNull ProgressBar itlProgressBar,
      @NonNull AppCompatImageView itlStatueIconIv, @NonNull AppCompatTextView itlStatueTipTv) {
    this.rootView = rootView;
    this.itlIconIv = itlIconIv;
    this.itlNameTv = itlNameTv;
    this.itlProgressBar = itlProgressBar;
    this.itlStatueIconIv = itlStatueIconIv;
    this.itlStatueTipTv = itlStatueTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisDownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // while still returning the item root. Attaching is then done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dis_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisDownBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each lookup overwrites id first, so after a break id names the view that was absent. If
      // both the name and the progress bar are missing, itl_name_tv is reported because it is
      // checked earlier.
      id = R.id.itl_icon_iv;
      ImageFilterView itlIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itlIconIv == null) {
        break missingId;
      }

      id = R.id.itl_name_tv;
      AppCompatTextView itlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itlNameTv == null) {
        break missingId;
      }

      id = R.id.itl_progress_bar;
      ProgressBar itlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itlProgressBar == null) {
        break missingId;
      }

      id = R.id.itl_statue_icon_iv;
      AppCompatImageView itlStatueIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itlStatueIconIv == null) {
        break missingId;
      }

      id = R.id.itl_statue_tip_tv;
      AppCompatTextView itlStatueTipTv = ViewBindings.findChildViewById(rootView, id);
      if (itlStatueTipTv == null) {
        break missingId;
      }

      return new ItemDisDownBinding((ConstraintLayout) rootView, itlIconIv, itlNameTv,
          itlProgressBar, itlStatueIconIv, itlStatueTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
