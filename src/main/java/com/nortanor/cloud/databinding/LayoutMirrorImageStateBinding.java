/*
 * Wraps layout_mirror_image_state: a ConstraintLayout root with an image, a name text and previous
 * and next image views. inflate creates the tree and passes it to bind, which casts the root,
 * looks up the four children in a fixed order and throws on the first missing one, naming its ID.
 * lmisContainer and the root are one object.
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

import com.nortanor.cloud.R;

public final class LayoutMirrorImageStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, cast in bind; it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout lmisContainer;

  @NonNull
  public final AppCompatImageView lmisImageIv;

  @NonNull
  public final AppCompatTextView lmisNameTv;

  @NonNull
  public final AppCompatImageView lmisNextIv;

  @NonNull
  public final AppCompatImageView lmisPreviousIv;

  private LayoutMirrorImageStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lmisContainer, @NonNull AppCompatImageView lmisImageIv,
      @NonNull AppCompatTextView lmisNameTv, @NonNull AppCompatImageView lmisNextIv,
      @NonNull AppCompatImageView lmisPreviousIv) {
    this.rootView = rootView;
    this.lmisContainer = lmisContainer;
    this.lmisImageIv = lmisImageIv;
    this.lmisNameTv = lmisNameTv;
    this.lmisNextIv = lmisNextIv;
    this.lmisPreviousIv = lmisPreviousIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMirrorImageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMirrorImageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below instead of by the inflater; parent only supplies layout params, and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mirror_image_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMirrorImageStateBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout lmisContainer = (ConstraintLayout) rootView;

      id = R.id.lmis_image_iv;
      AppCompatImageView lmisImageIv = ViewBindings.findChildViewById(rootView, id);
      if (lmisImageIv == null) {
        break missingId;
      }

      id = R.id.lmis_name_tv;
      AppCompatTextView lmisNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lmisNameTv == null) {
        break missingId;
      }

      // Lookup order is image, name, next, previous; with next and previous both absent, only
      // lmis_next_iv is reported.
      id = R.id.lmis_next_iv;
      AppCompatImageView lmisNextIv = ViewBindings.findChildViewById(rootView, id);
      if (lmisNextIv == null) {
        break missingId;
      }

      id = R.id.lmis_previous_iv;
      AppCompatImageView lmisPreviousIv = ViewBindings.findChildViewById(rootView, id);
      if (lmisPreviousIv == null) {
        break missingId;
      }

      return new LayoutMirrorImageStateBinding((ConstraintLayout) rootView, lmisContainer,
          lmisImageIv, lmisNameTv, lmisNextIv, lmisPreviousIv);
    }
    // id still holds the failed lookup's ID; e.g. a missing previous button gives "Missing
    // required view with ID: com.nortanor.cloud:id/lmis_previous_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
