/*
 * Bundles the item_transmission_list layout's views under a ConstraintLayout root: an icon, a name
 * label, a progress bar, a status icon and a status tip label. Inflation and binding both end in
 * bind, which resolves the five children in declaration order. bind either returns a complete
 * object or throws with the name of the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemTransmissionListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itlIconIv;

  @NonNull
  public final AppCompatTextView itlNameTv;

  @NonNull
  public final ProgressBar itlProgressBar;

  @NonNull
  public final AppCompatImageView itlStatueIconIv;

  @NonNull
  public final AppCompatTextView itlStatueTipTv;

  private ItemTransmissionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itlIconIv, @NonNull AppCompatTextView itlNameTv,
      @NonNull ProgressBar itlProgressBar, @NonNull AppCompatImageView itlStatueIconIv,
      @NonNull AppCompatTextView itlStatueTipTv) {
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
  public static ItemTransmissionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransmissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root matching layout params without adding
    // it; the next branch adds it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transmission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransmissionListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Five lookups share one id variable, and each assignment overwrites it just before its
    // search, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.itl_icon_iv;
      AppCompatImageView itlIconIv = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only with all five views found; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemTransmissionListBinding((ConstraintLayout) rootView, itlIconIv, itlNameTv,
          itlProgressBar, itlStatueIconIv, itlStatueTipTv);
    }
    // E.g. a missing itl_progress_bar stops the search after two successes, and the message ends
    // in ...:id/itl_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
