/*
 * Binds item_photo_recognition: a ConstraintLayout root holding a check background, a check mark,
 * a cover image and a title. bind looks up the four children in field order and treats the root
 * itself as the container. It then either builds the binding or throws a NullPointerException
 * naming the first child not found. The check background and the cover share the
 * ShapeableImageView type, so only their IDs keep them apart; a swapped ID would still bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ItemPhotoRecognitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iprCheckBgIv;

  @NonNull
  public final AppCompatImageView iprCheckIv;

  /**
   * Refers to the same view as rootView, set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout iprContainer;

  @NonNull
  public final ShapeableImageView iprCoverIv;

  @NonNull
  public final AppCompatTextView iprTitleTv;

  private ItemPhotoRecognitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iprCheckBgIv, @NonNull AppCompatImageView iprCheckIv,
      @NonNull ConstraintLayout iprContainer, @NonNull ShapeableImageView iprCoverIv,
      @NonNull AppCompatTextView iprTitleTv) {
    this.rootView = rootView;
    this.iprCheckBgIv = iprCheckBgIv;
    this.iprCheckIv = iprCheckIv;
    this.iprContainer = iprContainer;
    this.iprCoverIv = iprCoverIv;
    this.iprTitleTv = iprTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the new root, while attachToRoot stays false so the
    // inflater returns the item view itself.
    View root = inflater.inflate(R.layout.item_photo_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoRecognitionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are absent the message names only the
      // earliest, here ipr_check_bg_iv.
      id = R.id.ipr_check_bg_iv;
      ShapeableImageView iprCheckBgIv = ViewBindings.findChildViewById(rootView, id);
      if (iprCheckBgIv == null) {
        break missingId;
      }

      id = R.id.ipr_check_iv;
      AppCompatImageView iprCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (iprCheckIv == null) {
        break missingId;
      }

      // This cast sits between lookups and needs no ID. A root of the wrong type fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout iprContainer = (ConstraintLayout) rootView;

      id = R.id.ipr_cover_iv;
      ShapeableImageView iprCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (iprCoverIv == null) {
        break missingId;
      }

      id = R.id.ipr_title_tv;
      AppCompatTextView iprTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iprTitleTv == null) {
        break missingId;
      }

      return new ItemPhotoRecognitionBinding((ConstraintLayout) rootView, iprCheckBgIv, iprCheckIv,
          iprContainer, iprCoverIv, iprTitleTv);
    }
    // id still holds the value set just before the failing lookup, for example R.id.ipr_cover_iv
    // when only the cover is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
