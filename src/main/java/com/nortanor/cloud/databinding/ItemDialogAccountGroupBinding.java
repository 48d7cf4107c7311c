/*
 * Binds the item_dialog_account_group layout, a ConstraintLayout row with a group name label and a
 * selection image. inflate creates the tree and hands it to bind. bind checks the two ids in order
 * and passes the views to the private constructor, throwing if either is missing.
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

/**
 * View Binding class for item_dialog_account_group.xml.
 * Provides direct references to views in the XML layout:
 * idagGroupNameTv id="idag_group_name_tv", idagSelectedIv id="idag_selected_iv".
 */
public final class ItemDialogAccountGroupBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** View id="idag_group_name_tv". */
  @NonNull
  public final AppCompatTextView idagGroupNameTv;

  /** View id="idag_selected_iv". */
  @NonNull
  public final AppCompatImageView idagSelectedIv;

  private ItemDialogAccountGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView idagGroupNameTv, @NonNull AppCompatImageView idagSelectedIv) {
    this.rootView = rootView;
    this.idagGroupNameTv = idagGroupNameTv;
    this.idagSelectedIv = idagSelectedIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAccountGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAccountGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.item_dialog_account_group, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAccountGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are absent the exception names idag_group_name_tv.
      id = R.id.idag_group_name_tv;
      AppCompatTextView idagGroupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (idagGroupNameTv == null) {
        break missingId;
      }

      id = R.id.idag_selected_iv;
      AppCompatImageView idagSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (idagSelectedIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a
      // ConstraintLayout.
      return new ItemDialogAccountGroupBinding((ConstraintLayout) rootView, idagGroupNameTv,
          idagSelectedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
