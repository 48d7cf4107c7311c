/*
 * Wraps the layout_mirror_audio_state layout: a ConstraintLayout root with an icon, a name text
 * and previous, play and next image views. inflate builds the tree and delegates to bind, which
 * checks the five children in a fixed order and throws for the first one absent, so a returned
 * binding never holds a null view. lmasContainer is the root itself, not a separate child.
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

public final class LayoutMirrorAudioStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind gets it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout lmasContainer;

  @NonNull
  public final AppCompatImageView lmasIconIv;

  @NonNull
  public final AppCompatTextView lmasNameTv;

  @NonNull
  public final AppCompatImageView lmasNextIv;

  @NonNull
  public final AppCompatImageView lmasPlayIv;

  @NonNull
  public final AppCompatImageView lmasPreviousIv;

  private LayoutMirrorAudioStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lmasContainer, @NonNull AppCompatImageView lmasIconIv,
      @NonNull AppCompatTextView lmasNameTv, @NonNull AppCompatImageView lmasNextIv,
      @NonNull AppCompatImageView lmasPlayIv, @NonNull AppCompatImageView lmasPreviousIv) {
    this.rootView = rootView;
    this.lmasContainer = lmasContainer;
    this.lmasIconIv = lmasIconIv;
    this.lmasNameTv = lmasNameTv;
    this.lmasNextIv = lmasNextIv;
    this.lmasPlayIv = lmasPlayIv;
    this.lmasPreviousIv = lmasPreviousIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMirrorAudioStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMirrorAudioStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mirror_audio_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMirrorAudioStateBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every child is present.
      ConstraintLayout lmasContainer = (ConstraintLayout) rootView;

      // Lookups run icon, name, next, play, previous; if both name and play are missing, the
      // message names only lmas_name_tv because the block exits at the first failure.
      id = R.id.lmas_icon_iv;
      AppCompatImageView lmasIconIv = ViewBindings.findChildViewById(rootView, id);
      if (lmasIconIv == null) {
        break missingId;
      }

      id = R.id.lmas_name_tv;
      AppCompatTextView lmasNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lmasNameTv == null) {
        break missingId;
      }

      id = R.id.lmas_next_iv;
      AppCompatImageView lmasNextIv = ViewBindings.findChildViewById(rootView, id);
      if (lmasNextIv == null) {
        break missingId;
      }

      id = R.id.lmas_play_iv;
      AppCompatImageView lmasPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (lmasPlayIv == null) {
        break missingId;
      }

      id = R.id.lmas_previous_iv;
      AppCompatImageView lmasPreviousIv = ViewBindings.findChildViewById(rootView, id);
      if (lmasPreviousIv == null) {
        break missingId;
      }

      return new LayoutMirrorAudioStateBinding((ConstraintLayout) rootView, lmasContainer,
          lmasIconIv, lmasNameTv, lmasNextIv, lmasPlayIv, lmasPreviousIv);
    }
    // The thrown type is NullPointerException; getResourceName turns the int ID back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
