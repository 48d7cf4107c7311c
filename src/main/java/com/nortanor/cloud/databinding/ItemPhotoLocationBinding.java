/*
 * Binds the item_photo_location layout, a ConstraintLayout root holding a cover image and a title
 * text. bind finds the two children by ID and uses the root itself as the container field. If a
 * child is absent, it throws a NullPointerException carrying the resource name of the first
 * missing child.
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

public final class ItemPhotoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout iplContainer;

  @NonNull
  public final ShapeableImageView iplCoverIv;

  @NonNull
  public final AppCompatTextView iplTitleTv;

  private ItemPhotoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iplContainer, @NonNull ShapeableImageView iplCoverIv,
      @NonNull AppCompatTextView iplTitleTv) {
    this.rootView = rootView;
    this.iplContainer = iplContainer;
    this.iplCoverIv = iplCoverIv;
    this.iplTitleTv = iplTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the next step. Without
    // a parent, the root is inflated with no parent layout params.
    View root = inflater.inflate(R.layout.item_photo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root rather than a child, so it is cast instead of looked up. This
      // runs before any ID is assigned, and a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout iplContainer = (ConstraintLayout) rootView;

      // The cover is checked before the title, so if both are absent the message names only
      // ipl_cover_iv.
      id = R.id.ipl_cover_iv;
      ShapeableImageView iplCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (iplCoverIv == null) {
        break missingId;
      }

      id = R.id.ipl_title_tv;
      AppCompatTextView iplTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iplTitleTv == null) {
        break missingId;
      }

      return new ItemPhotoLocationBinding((ConstraintLayout) rootView, iplContainer, iplCoverIv,
          iplTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
