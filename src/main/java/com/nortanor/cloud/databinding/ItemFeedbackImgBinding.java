/*
 * Holds the clear and photo image views of the item_feedback_img layout, which sit under a
 * ConstraintLayout root. Inflate builds the tree and passes its root to bind. Bind locates the
 * clear view first and the photo view second, and only then casts the root and calls the private
 * constructor. No binding object is created unless both views exist.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemFeedbackImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ifiClearIv;

  @NonNull
  public final AppCompatImageView ifiPhotoIv;

  private ItemFeedbackImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ifiClearIv, @NonNull AppCompatImageView ifiPhotoIv) {
    this.rootView = rootView;
    this.ifiClearIv = ifiClearIv;
    this.ifiPhotoIv = ifiPhotoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order matters only for the error message: if both image views are absent, ifi_clear_iv is
      // the one named.
      id = R.id.ifi_clear_iv;
      AppCompatImageView ifiClearIv = ViewBindings.findChildViewById(rootView, id);
      if (ifiClearIv == null) {
        break missingId;
      }

      id = R.id.ifi_photo_iv;
      AppCompatImageView ifiPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (ifiPhotoIv == null) {
        break missingId;
      }

      return new ItemFeedbackImgBinding((ConstraintLayout) rootView, ifiClearIv, ifiPhotoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
