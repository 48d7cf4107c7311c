/*
 * Wraps an inflated item_own_video layout: a RelativeLayout root with a head image, an image view,
 * a status icon, a progress bar and a time label, the same field set as the image item.
 * Construction always goes through bind. It either returns a binding with every view found or
 * throws, naming the first view it could not find.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemOwnVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * The constructor is private, so every instance carries views that bind has already checked are
   * non-null.
   */
  private ItemOwnVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView ivHead,
      @NonNull ImageView ivImage, @NonNull ImageView ivStatus, @NonNull ProgressBar pbStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivImage = ivImage;
    this.ivStatus = ivStatus;
    this.pbStatus = pbStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOwnVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOwnVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done afterwards so that bind gets the
    // item root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_own_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOwnVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, leaving id on that view.
    missingId: {
      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.pb_status;
      ProgressBar pbStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; otherwise a ClassCastException is
      // thrown here.
      return new ItemOwnVideoBinding((RelativeLayout) rootView, ivHead, ivImage, ivStatus,
          pbStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
