/*
 * Wraps one inflated item_home_grid ConstraintLayout and the RecyclerView inside it. Both inflate
 * overloads end in bind, which finds the list by id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemHomeGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ihgContentRv;

  private ItemHomeGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ihgContentRv) {
    this.rootView = rootView;
    this.ihgContentRv = ihgContentRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the item, not parent. Unless attachToParent
    // is true, parent is used only for layout params; when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGridBinding bind(@NonNull View rootView) {
    // If ihg_content_rv is absent, the binding is not built and a NullPointerException names the
    // id instead.
    int id = R.id.ihg_content_rv;
    RecyclerView ihgContentRv = ViewBindings.findChildViewById(rootView, id);
    if (ihgContentRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout for this cast to succeed.
    return new ItemHomeGridBinding((ConstraintLayout) rootView, ihgContentRv);
  }
}
