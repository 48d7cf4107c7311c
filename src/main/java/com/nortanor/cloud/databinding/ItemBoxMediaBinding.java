/*
 * Binds the item_box_media layout: a ConstraintLayout root with two check image views and a
 * Material ShapeableImageView cover. inflate passes the inflated root to bind. bind resolves the
 * check views, takes the root as the container, and then resolves the cover, throwing on the first
 * missing view.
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

public final class ItemBoxMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ibmCheckBgIv;

  @NonNull
  public final AppCompatImageView ibmCheckIv;

  @NonNull
  public final ConstraintLayout ibmCotainer;

  @NonNull
  public final ShapeableImageView ibmCoverIv;

  private ItemBoxMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ibmCheckBgIv, @NonNull AppCompatImageView ibmCheckIv,
      @NonNull ConstraintLayout ibmCotainer, @NonNull ShapeableImageView ibmCoverIv) {
    this.rootView = rootView;
    this.ibmCheckBgIv = ibmCheckBgIv;
    this.ibmCheckIv = ibmCheckIv;
    this.ibmCotainer = ibmCotainer;
    this.ibmCoverIv = ibmCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_box_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order decides which failure surfaces first. A missing check view is reported before a wrong
    // root type, and a wrong root type is reported before a missing cover.
    missingId: {
      id = R.id.ibm_check_bg_iv;
      AppCompatImageView ibmCheckBgIv = ViewBindings.findChildViewById(rootView, id);
      if (ibmCheckBgIv == null) {
        break missingId;
      }

      id = R.id.ibm_check_iv;
      AppCompatImageView ibmCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (ibmCheckIv == null) {
        break missingId;
      }

      // The container is the root itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the cover lookup.
      ConstraintLayout ibmCotainer = (ConstraintLayout) rootView;

      id = R.id.ibm_cover_iv;
      // The cover must be a ShapeableImageView; a view of another type with this id fails the cast
      // implied by the assignment.
      ShapeableImageView ibmCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (ibmCoverIv == null) {
        break missingId;
      }

      return new ItemBoxMediaBinding((ConstraintLayout) rootView, ibmCheckBgIv, ibmCheckIv,
          ibmCotainer, ibmCoverIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
