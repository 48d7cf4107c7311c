/*
 * Binds an account-group row layout. inflate builds the view tree from the layout, optionally adds
 * it to a parent and passes the tree to bind. bind finds the delete icon and the group-name text
 * view below the root and wraps them with it. Lookups run in a fixed order, and the first one that
 * returns null ends binding with an exception naming that view.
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

public final class ItemAccountGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iagDeleteIv;

  @NonNull
  public final AppCompatTextView iagGroupNameTv;

  private ItemAccountGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iagDeleteIv, @NonNull AppCompatTextView iagGroupNameTv) {
    this.rootView = rootView;
    this.iagDeleteIv = iagDeleteIv;
    this.iagGroupNameTv = iagGroupNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no layout params from a container until it is
    // added to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned View is the layout root that bind needs. A
    // true attachToParent is handled by the explicit addView below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_account_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iag_delete_iv;
      AppCompatImageView iagDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (iagDeleteIv == null) {
        break missingId;
      }

      id = R.id.iag_group_name_tv;
      AppCompatTextView iagGroupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (iagGroupNameTv == null) {
        break missingId;
      }

      return new ItemAccountGroupBinding((ConstraintLayout) rootView, iagDeleteIv, iagGroupNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
