/*
 * Binds the item_file_sorts layout, whose root ConstraintLayout is itself the item container and
 * holds one text view. Bind takes the container straight from the root and looks up only the text
 * view. The only missing view it can report is ifs_item_tv. The inflate overloads feed bind with a
 * freshly inflated root.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemFileSortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both. Changes made through
   * either field affect the one view.
   */
  @NonNull
  public final ConstraintLayout ifsItemContainer;

  @NonNull
  public final AppCompatTextView ifsItemTv;

  private ItemFileSortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ifsItemContainer, @NonNull AppCompatTextView ifsItemTv) {
    this.rootView = rootView;
    this.ifsItemContainer = ifsItemContainer;
    this.ifsItemTv = ifsItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileSortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileSortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_sorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSortsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // The container is the root itself, and the child lookup does not check the root, so the
      // container is taken by cast rather than by id. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the text view lookup.
      ConstraintLayout ifsItemContainer = (ConstraintLayout) rootView;

      id = R.id.ifs_item_tv;
      AppCompatTextView ifsItemTv = ViewBindings.findChildViewById(rootView, id);
      if (ifsItemTv == null) {
        break missingId;
      }

      return new ItemFileSortsBinding((ConstraintLayout) rootView, ifsItemContainer, ifsItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
