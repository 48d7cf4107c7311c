/*
 * Binds the item_box_media_big layout: a ConstraintLayout root with two check image views and a
 * cover ImageView. inflate passes the inflated root to bind. bind looks up the three children by
 * id and throws on the first missing one. After all three are found, it takes the root itself as
 * the container field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemBoxMediaBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ibmCheckBgIv;

  @NonNull
  public final AppCompatImageView ibmCheckIv;

  @NonNull
  public final ImageView ibmCoverIv;

  @NonNull
  public final ConstraintLayout ibmgCotainer;

  private ItemBoxMediaBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ibmCheckBgIv, @NonNull AppCompatImageView ibmCheckIv,
      @NonNull ImageView ibmCoverIv, @NonNull ConstraintLayout ibmgCotainer) {
    this.rootView = rootView;
    this.ibmCheckBgIv = ibmCheckBgIv;
    this.ibmCheckIv = ibmCheckIv;
    this.ibmCoverIv = ibmCoverIv;
    this.ibmgCotainer = ibmgCotainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxMediaBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxMediaBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so a non-null parent is needed
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_box_media_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxMediaBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw with that lookup's id. Example: a missing
    // check_iv leaves R.id.ibm_check_iv, and the cover lookup never runs.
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

      id = R.id.ibm_cover_iv;
      // The cover is typed as a plain ImageView, so any ImageView subclass with this id satisfies
      // the lookup.
      ImageView ibmCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (ibmCoverIv == null) {
        break missingId;
      }

      // The container is the root itself. This cast runs after the lookups, so missing children
      // are reported before a wrong root type is detected.
      ConstraintLayout ibmgCotainer = (ConstraintLayout) rootView;

      return new ItemBoxMediaBigBinding((ConstraintLayout) rootView, ibmCheckBgIv, ibmCheckIv,
          ibmCoverIv, ibmgCotainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
