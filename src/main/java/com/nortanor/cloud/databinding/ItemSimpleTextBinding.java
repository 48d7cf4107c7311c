/*
 * Binds the item_simple_text layout: an arrow image, two text views, and the ConstraintLayout root
 * exposed twice, as getRoot and as istContainer. Inflation and binding share one path ending in
 * bind, which looks up the three children by id. If any child is absent, bind fails with the
 * missing id's name. Once built, the object is a fixed set of view references.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemSimpleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView istArrowIv;

  /**
   * Same object as rootView; bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout istContainer;

  @NonNull
  public final TextView istNextTipTv;

  @NonNull
  public final TextView istTitleTv;

  private ItemSimpleTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView istArrowIv, @NonNull ConstraintLayout istContainer,
      @NonNull TextView istNextTipTv, @NonNull TextView istTitleTv) {
    this.rootView = rootView;
    this.istArrowIv = istArrowIv;
    this.istContainer = istContainer;
    this.istNextTipTv = istNextTipTv;
    this.istTitleTv = istTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ist_arrow_iv;
      AppCompatImageView istArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (istArrowIv == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself, so this step can never break
      // out; a root that is not a ConstraintLayout throws a ClassCastException here, before the
      // text views are searched.
      ConstraintLayout istContainer = (ConstraintLayout) rootView;

      id = R.id.ist_next_tip_tv;
      TextView istNextTipTv = ViewBindings.findChildViewById(rootView, id);
      if (istNextTipTv == null) {
        break missingId;
      }

      id = R.id.ist_title_tv;
      TextView istTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (istTitleTv == null) {
        break missingId;
      }

      return new ItemSimpleTextBinding((ConstraintLayout) rootView, istArrowIv, istContainer,
          istNextTipTv, istTitleTv);
    }
    // Only three ids can land here, checked in the order arrow, next-tip, title; e.g. if
    // ist_next_tip_tv is absent, the message names ...:id/ist_next_tip_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
