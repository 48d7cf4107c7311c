/*
 * Binds the item_cloud_space layout: a ConstraintLayout root holding an inner ConstraintLayout
 * container, name, description and price text, a price row and a selection image. inflate builds
 * the tree and calls bind, which checks six ids one after another and builds the binding only if
 * all of them exist. Because the lookups are sequential, the error always reports the first absent
 * id in that order, even if later ones are also missing.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * View Binding class for item_cloud_space.xml.
 * Provides direct references to views in the XML layout:
 * icsContainer id="ics_container", icsDesTv id="ics_des_tv", icsNameTv id="ics_name_tv", icsPriceContainer id="ics_price_container", icsPriceTv id="ics_price_tv", icsSelectedIv id="ics_selected_iv".
 */
public final class ItemCloudSpaceBinding implements ViewBinding {
  /**
   * Outer root, reached through getRoot; icsContainer is looked up by id and held separately.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** View id="ics_container". */
  @NonNull
  public final ConstraintLayout icsContainer;

  /** View id="ics_des_tv". */
  @NonNull
  public final AppCompatTextView icsDesTv;

  /** View id="ics_name_tv". */
  @NonNull
  public final AppCompatTextView icsNameTv;

  /** View id="ics_price_container". */
  @NonNull
  public final LinearLayoutCompat icsPriceContainer;

  /** View id="ics_price_tv". */
  @NonNull
  public final AppCompatTextView icsPriceTv;

  /** View id="ics_selected_iv". */
  @NonNull
  public final AppCompatImageView icsSelectedIv;

  /**
   * Takes the six child views plus the root, in the same order that bind resolves them.
   */
  private ItemCloudSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout icsContainer, @NonNull AppCompatTextView icsDesTv,
      @NonNull AppCompatTextView icsNameTv, @NonNull LinearLayoutCompat icsPriceContainer,
      @NonNull AppCompatTextView icsPriceTv, @NonNull AppCompatImageView icsSelectedIv) {
    this.rootView = rootView;
    this.icsContainer = icsContainer;
    this.icsDesTv = icsDesTv;
    this.icsNameTv = icsNameTv;
    this.icsPriceContainer = icsPriceContainer;
    this.icsPriceTv = icsPriceTv;
    this.icsSelectedIv = icsSelectedIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params. The
    // returned view is still the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_cloud_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudSpaceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. The first null exits the block with id left on that entry.
    missingId: {
      id = R.id.ics_container;
      ConstraintLayout icsContainer = ViewBindings.findChildViewById(rootView, id);
      if (icsContainer == null) {
        break missingId;
      }

      id = R.id.ics_des_tv;
      AppCompatTextView icsDesTv = ViewBindings.findChildViewById(rootView, id);
      if (icsDesTv == null) {
        break missingId;
      }

      id = R.id.ics_name_tv;
      AppCompatTextView icsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (icsNameTv == null) {
        break missingId;
      }

      id = R.id.ics_price_container;
      LinearLayoutCompat icsPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (icsPriceContainer == null) {
        break missingId;
      }

      // For example, if ics_price_container exists but ics_price_tv does not, the four earlier
      // lookups succeed and this one fails. ics_selected_iv is never checked, and the exception
      // names ics_price_tv.
      id = R.id.ics_price_tv;
      AppCompatTextView icsPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (icsPriceTv == null) {
        break missingId;
      }

      id = R.id.ics_selected_iv;
      AppCompatImageView icsSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (icsSelectedIv == null) {
        break missingId;
      }

      return new ItemCloudSpaceBinding((ConstraintLayout) rootView, icsContainer, icsDesTv,
          icsNameTv, icsPriceContainer, icsPriceTv, icsSelectedIv);
    }
    // getResourceName converts the int id to its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
