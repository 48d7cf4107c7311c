/*
 * Wraps one inflated item_home_grid_item ConstraintLayout and exposes its icon image and name
 * text. Instances come only from bind, reached directly or through the inflate overloads, so both
 * fields are always set on a returned binding.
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

public final class ItemHomeGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ihgiIconIv;

  @NonNull
  public final AppCompatTextView ihgiNameTv;

  private ItemHomeGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ihgiIconIv, @NonNull AppCompatTextView ihgiNameTv) {
    this.rootView = rootView;
    this.ihgiIconIv = ihgiIconIv;
    this.ihgiNameTv = ihgiNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new item for bind. Parent, if given, supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGridItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The icon is looked up before the name, so when both are missing the message names
    // ihgi_icon_iv, not ihgi_name_tv.
    missingId: {
      id = R.id.ihgi_icon_iv;
      AppCompatImageView ihgiIconIv = ViewBindings.findChildViewById(rootView, id);
      if (ihgiIconIv == null) {
        break missingId;
      }

      id = R.id.ihgi_name_tv;
      AppCompatTextView ihgiNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ihgiNameTv == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the cast requires a ConstraintLayout root.
      return new ItemHomeGridItemBinding((ConstraintLayout) rootView, ihgiIconIv, ihgiNameTv);
    }
    // id still holds the lookup that failed; getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
