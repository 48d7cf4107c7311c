/*
 * Wraps one inflated item_box_account layout and keeps direct references to its named child views,
 * so callers need no repeated lookups. Either inflate overload inflates the layout and passes the
 * root to bind. bind resolves each child by id, stops at the first one that is absent, and only
 * builds the binding once all are found. Every field is final and set once by the private
 * constructor, so a binding always points into the view tree it was created from.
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

public final class ItemBoxAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ibaAccountNameTv;

  @NonNull
  public final AppCompatTextView ibaAccountQuotaTv;

  @NonNull
  public final AppCompatTextView ibaAccountRemarkTv;

  @NonNull
  public final AppCompatImageView ibaDeleteIv;

  @NonNull
  public final AppCompatImageView ibaIconIv;

  /**
   * This is the same object as rootView, because bind casts the root rather than searching for a
   * child with this id.
   */
  @NonNull
  public final ConstraintLayout ibiContainer;

  private ItemBoxAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ibaAccountNameTv, @NonNull AppCompatTextView ibaAccountQuotaTv,
      @NonNull AppCompatTextView ibaAccountRemarkTv, @NonNull AppCompatImageView ibaDeleteIv,
      @NonNull AppCompatImageView ibaIconIv, @NonNull ConstraintLayout ibiContainer) {
    this.rootView = rootView;
    this.ibaAccountNameTv = ibaAccountNameTv;
    this.ibaAccountQuotaTv = ibaAccountQuotaTv;
    this.ibaAccountRemarkTv = ibaAccountRemarkTv;
    this.ibaDeleteIv = ibaDeleteIv;
    this.ibaIconIv = ibaIconIv;
    this.ibiContainer = ibiContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching happens below, so the parent only supplies layout
    // params during inflation. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_box_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block and skips the return, so control reaches
    // the exception with id still holding the failed lookup's id. Example: if the quota text view
    // is absent, id is R.id.iba_account_quota_tv and the remark, delete and icon lookups never
    // run.
    missingId: {
      id = R.id.iba_account_name_tv;
      AppCompatTextView ibaAccountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ibaAccountNameTv == null) {
        break missingId;
      }

      id = R.id.iba_account_quota_tv;
      AppCompatTextView ibaAccountQuotaTv = ViewBindings.findChildViewById(rootView, id);
      if (ibaAccountQuotaTv == null) {
        break missingId;
      }

      id = R.id.iba_account_remark_tv;
      AppCompatTextView ibaAccountRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (ibaAccountRemarkTv == null) {
        break missingId;
      }

      id = R.id.iba_delete_iv;
      AppCompatImageView ibaDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (ibaDeleteIv == null) {
        break missingId;
      }

      id = R.id.iba_icon_iv;
      AppCompatImageView ibaIconIv = ViewBindings.findChildViewById(rootView, id);
      if (ibaIconIv == null) {
        break missingId;
      }

      // The layout root must itself be a ConstraintLayout. Any other root type makes this cast
      // throw ClassCastException, but only after all five child lookups have succeeded.
      ConstraintLayout ibiContainer = (ConstraintLayout) rootView;

      return new ItemBoxAccountBinding((ConstraintLayout) rootView, ibaAccountNameTv,
          ibaAccountQuotaTv, ibaAccountRemarkTv, ibaDeleteIv, ibaIconIv, ibiContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
