/*
 * Binds item_photo_recognition_detail: a ConstraintLayout root holding a check background, a check
 * mark and a cover image, with no title. bind checks the three children in field order and reuses
 * the root as the container. When a child is missing, it throws a NullPointerException naming the
 * first missing ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ItemPhotoRecognitionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iprdCheckBgIv;

  @NonNull
  public final AppCompatImageView iprdCheckIv;

  /**
   * The same object as rootView, because bind assigns the cast root to this field.
   */
  @NonNull
  public final ConstraintLayout iprdContainer;

  @NonNull
  public final ShapeableImageView iprdCoverIv;

  private ItemPhotoRecognitionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iprdCheckBgIv, @NonNull AppCompatImageView iprdCheckIv,
      @NonNull ConstraintLayout iprdContainer, @NonNull ShapeableImageView iprdCoverIv) {
    this.rootView = rootView;
    this.iprdCheckBgIv = iprdCheckBgIv;
    this.iprdCheckIv = iprdCheckIv;
    this.iprdContainer = iprdContainer;
    this.iprdCoverIv = iprdCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoRecognitionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoRecognitionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root correct layout params while
    // keeping the returned View the item root; attaching, when asked for, happens next.
    View root = inflater.inflate(R.layout.item_photo_recognition_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoRecognitionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // If both check views are missing, the exception names iprd_check_bg_iv, since it is tried
      // first.
      id = R.id.iprd_check_bg_iv;
      ShapeableImageView iprdCheckBgIv = ViewBindings.findChildViewById(rootView, id);
      if (iprdCheckBgIv == null) {
        break missingId;
      }

      id = R.id.iprd_check_iv;
      AppCompatImageView iprdCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (iprdCheckIv == null) {
        break missingId;
      }

      // The container is the root itself, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout iprdContainer = (ConstraintLayout) rootView;

      id = R.id.iprd_cover_iv;
      ShapeableImageView iprdCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (iprdCoverIv == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView; both casts yield the same object, so
      // rootView and iprdContainer are interchangeable.
      return new ItemPhotoRecognitionDetailBinding((ConstraintLayout) rootView, iprdCheckBgIv,
          iprdCheckIv, iprdContainer, iprdCoverIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
