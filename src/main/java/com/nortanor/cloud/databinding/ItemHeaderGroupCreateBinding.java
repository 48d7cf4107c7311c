/*
 * Wraps one inflated item_header_group_create ConstraintLayout, exposing the root itself as
 * ihgcContainer along with its create-group text view. With a single child to find, bind checks it
 * directly instead of through a labelled block.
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

public final class ItemHeaderGroupCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ihgcContainer;

  @NonNull
  public final AppCompatTextView ihgcCreateGroupTv;

  private ItemHeaderGroupCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ihgcContainer, @NonNull AppCompatTextView ihgcCreateGroupTv) {
    this.rootView = rootView;
    this.ihgcContainer = ihgcContainer;
    this.ihgcCreateGroupTv = ihgcCreateGroupTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it size the item without attaching it.
    // attachToParent true then adds the item, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_header_group_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderGroupCreateBinding bind(@NonNull View rootView) {
    // Taken from the root by cast because findChildViewById looks only among the root's
    // descendants; ihgcContainer and getRoot therefore return the same object.
    ConstraintLayout ihgcContainer = (ConstraintLayout) rootView;

    int id = R.id.ihgc_create_group_tv;
    AppCompatTextView ihgcCreateGroupTv = ViewBindings.findChildViewById(rootView, id);
    if (ihgcCreateGroupTv == null) {
      // Only reached when the text view is absent; the message carries the id's package:type/entry
      // name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemHeaderGroupCreateBinding((ConstraintLayout) rootView, ihgcContainer,
        ihgcCreateGroupTv);
  }
}
