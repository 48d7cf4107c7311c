/*
 * Binds item_preview_picture: a ConstraintLayout root holding a PhotoView image and a ProgressBar.
 * bind looks up the image first and then the progress bar. It returns the binding only when both
 * exist, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.photoview.PhotoView;
import com.nortanor.cloud.R;

public final class ItemPreviewPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ippPreviewImage;

  @NonNull
  public final ProgressBar ippPreviewPb;

  private ItemPreviewPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView ippPreviewImage, @NonNull ProgressBar ippPreviewPb) {
    this.rootView = rootView;
    this.ippPreviewImage = ippPreviewImage;
    this.ippPreviewPb = ippPreviewPb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it is done below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The image is looked up first, so if both children are absent the message names only
      // ipp_preview_image.
      id = R.id.ipp_preview_image;
      PhotoView ippPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ippPreviewImage == null) {
        break missingId;
      }

      id = R.id.ipp_preview_pb;
      // The result is cast to ProgressBar on assignment, so a view with this ID of another type
      // throws ClassCastException rather than reaching the null check.
      ProgressBar ippPreviewPb = ViewBindings.findChildViewById(rootView, id);
      if (ippPreviewPb == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even after both children were found.
      return new ItemPreviewPictureBinding((ConstraintLayout) rootView, ippPreviewImage,
          ippPreviewPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
