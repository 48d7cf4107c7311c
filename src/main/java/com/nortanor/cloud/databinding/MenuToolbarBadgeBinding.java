/*
 * Wraps menu_toolbar_badge: a ConstraintLayout root holding an icon and a badge text. inflate
 * builds the tree and passes it to bind, which looks up the badge, casts the root into
 * mtbContainerCl, then looks up the icon, throwing with the first missing ID; a returned binding
 * therefore holds three references, two of them the root.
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

public final class MenuToolbarBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView mtbBadgeTv;

  /**
   * The root view itself, obtained by cast in bind, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout mtbContainerCl;

  @NonNull
  public final AppCompatImageView mtbIconIv;

  private MenuToolbarBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mtbBadgeTv, @NonNull ConstraintLayout mtbContainerCl,
      @NonNull AppCompatImageView mtbIconIv) {
    this.rootView = rootView;
    this.mtbBadgeTv = mtbBadgeTv;
    this.mtbContainerCl = mtbContainerCl;
    this.mtbIconIv = mtbIconIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuToolbarBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuToolbarBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done by hand below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_toolbar_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuToolbarBadgeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.mtb_badge_tv;
      AppCompatTextView mtbBadgeTv = ViewBindings.findChildViewById(rootView, id);
      if (mtbBadgeTv == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a missing badge is reported before a wrong root
      // type is detected; a wrong root type with the badge present throws ClassCastException here.
      ConstraintLayout mtbContainerCl = (ConstraintLayout) rootView;

      id = R.id.mtb_icon_iv;
      AppCompatImageView mtbIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mtbIconIv == null) {
        break missingId;
      }

      return new MenuToolbarBadgeBinding((ConstraintLayout) rootView, mtbBadgeTv, mtbContainerCl,
          mtbIconIv);
    }
    // Names the resource as package:type/entry, e.g. "com.nortanor.cloud:id/mtb_badge_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
