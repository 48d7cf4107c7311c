/*
 * Wraps the views of the item_media_album_cover layout so callers reach them through typed fields
 * instead of repeated lookups. Both inflate overloads pass the new root to bind, which checks that
 * the one required image child exists and then builds the holder. The root also fills the
 * container field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ItemMediaAlbumCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imacCoverContainer;

  @NonNull
  public final ShapeableImageView imacCoverIv;

  private ItemMediaAlbumCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imacCoverContainer, @NonNull ShapeableImageView imacCoverIv) {
    this.rootView = rootView;
    this.imacCoverContainer = imacCoverContainer;
    this.imacCoverIv = imacCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaAlbumCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaAlbumCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and the inflated root
    // itself is returned; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_media_album_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaAlbumCoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // The root doubles as the container, so both fields hold the same object; a root that is not
      // a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout imacCoverContainer = (ConstraintLayout) rootView;

      id = R.id.imac_cover_iv;
      ShapeableImageView imacCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (imacCoverIv == null) {
        break missingId;
      }

      return new ItemMediaAlbumCoverBinding((ConstraintLayout) rootView, imacCoverContainer,
          imacCoverIv);
    }
    // getResourceName gives package:type/entry text, so a missing cover image reads as "Missing
    // required view with ID: <package>:id/imac_cover_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
