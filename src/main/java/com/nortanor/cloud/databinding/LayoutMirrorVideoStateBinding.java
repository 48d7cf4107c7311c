/*
 * Wraps layout_mirror_video_state: a ConstraintLayout root with an image, a name text and
 * previous, play and next image views. The inflate overloads build the tree and call bind, which
 * casts the root, fetches the five children by ID and stops with a NullPointerException at the
 * first one missing, so a returned binding never carries a null view. lmvsContainer is the root
 * itself.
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

public final class LayoutMirrorVideoStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, taken by cast rather than by ID, so changes made through
   * either field affect that one view.
   */
  @NonNull
  public final ConstraintLayout lmvsContainer;

  @NonNull
  public final AppCompatImageView lmvsImageIv;

  @NonNull
  public final AppCompatTextView lmvsNameTv;

  @NonNull
  public final AppCompatImageView lmvsNextIv;

  @NonNull
  public final AppCompatImageView lmvsPlayIv;

  @NonNull
  public final AppCompatImageView lmvsPreviousIv;

  private LayoutMirrorVideoStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lmvsContainer, @NonNull AppCompatImageView lmvsImageIv,
      @NonNull AppCompatTextView lmvsNameTv, @NonNull AppCompatImageView lmvsNextIv,
      @NonNull AppCompatImageView lmvsPlayIv, @NonNull AppCompatImageView lmvsPreviousIv) {
    this.rootView = rootView;
    this.lmvsContainer = lmvsContainer;
    this.lmvsImageIv = lmvsImageIv;
    this.lmvsNameTv = lmvsNameTv;
    this.lmvsNextIv = lmvsNextIv;
    this.lmvsPlayIv = lmvsPlayIv;
    this.lmvsPreviousIv = lmvsPreviousIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMirrorVideoStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMirrorVideoStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the parent's layout params without attaching during
    // inflation; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_mirror_video_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMirrorVideoStateBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The cast precedes every lookup, so a wrong root type throws ClassCastException even when
      // all five children exist.
      ConstraintLayout lmvsContainer = (ConstraintLayout) rootView;

      id = R.id.lmvs_image_iv;
      AppCompatImageView lmvsImageIv = ViewBindings.findChildViewById(rootView, id);
      if (lmvsImageIv == null) {
        break missingId;
      }

      id = R.id.lmvs_name_tv;
      AppCompatTextView lmvsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lmvsNameTv == null) {
        break missingId;
      }

      id = R.id.lmvs_next_iv;
      AppCompatImageView lmvsNextIv = ViewBindings.findChildViewById(rootView, id);
      if (lmvsNextIv == null) {
        break missingId;
      }

      // With image, name and next found but play absent, the block exits here and previous is
      // never looked up.
      id = R.id.lmvs_play_iv;
      AppCompatImageView lmvsPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (lmvsPlayIv == null) {
        break missingId;
      }

      id = R.id.lmvs_previous_iv;
      AppCompatImageView lmvsPreviousIv = ViewBindings.findChildViewById(rootView, id);
      if (lmvsPreviousIv == null) {
        break missingId;
      }

      return new LayoutMirrorVideoStateBinding((ConstraintLayout) rootView, lmvsContainer,
          lmvsImageIv, lmvsNameTv, lmvsNextIv, lmvsPlayIv, lmvsPreviousIv);
    }
    // id holds the first failed lookup, in order image, name, next, play, previous; e.g.
    // "com.nortanor.cloud:id/lmvs_play_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
