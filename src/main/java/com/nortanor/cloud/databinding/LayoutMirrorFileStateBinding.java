/*
 * Wraps the layout_mirror_file_state layout as a ConstraintLayout root holding an icon image and a
 * name text. inflate builds the tree from the layout and passes it to bind, which casts the root,
 * looks up the two children in order and throws naming the first missing ID, so a returned binding
 * has no null fields.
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

public final class LayoutMirrorFileStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, obtained by cast in bind, not by ID.
   */
  @NonNull
  public final ConstraintLayout lmfsContainer;

  @NonNull
  public final AppCompatImageView lmfsIconIv;

  @NonNull
  public final AppCompatTextView lmfsNameTv;

  private LayoutMirrorFileStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lmfsContainer, @NonNull AppCompatImageView lmfsIconIv,
      @NonNull AppCompatTextView lmfsNameTv) {
    this.rootView = rootView;
    this.lmfsContainer = lmfsContainer;
    this.lmfsIconIv = lmfsIconIv;
    this.lmfsNameTv = lmfsNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMirrorFileStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMirrorFileStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added by hand below, so a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_mirror_file_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMirrorFileStateBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any ID is
      // looked up.
      ConstraintLayout lmfsContainer = (ConstraintLayout) rootView;

      id = R.id.lmfs_icon_iv;
      AppCompatImageView lmfsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (lmfsIconIv == null) {
        break missingId;
      }

      // Reached only when the icon was found; id is overwritten here so the message below names
      // this view if it is the one missing.
      id = R.id.lmfs_name_tv;
      AppCompatTextView lmfsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lmfsNameTv == null) {
        break missingId;
      }

      return new LayoutMirrorFileStateBinding((ConstraintLayout) rootView, lmfsContainer, lmfsIconIv,
          lmfsNameTv);
    }
    // The name comes back as package:type/entry, e.g. "com.nortanor.cloud:id/lmfs_name_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
