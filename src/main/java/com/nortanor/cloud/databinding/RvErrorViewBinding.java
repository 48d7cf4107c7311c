/*
 * Wraps rv_error_view: a ConstraintLayout root with an error icon and an error text. inflate
 * builds the tree and passes it to bind, which looks up icon then text, throws a
 * NullPointerException naming the first missing ID, and otherwise casts the root and returns the
 * binding.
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

public final class RvErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView revErrorIconIv;

  @NonNull
  public final AppCompatTextView revErrorTv;

  private RvErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView revErrorIconIv, @NonNull AppCompatTextView revErrorTv) {
    this.rootView = rootView;
    this.revErrorIconIv = revErrorIconIv;
    this.revErrorTv = revErrorTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.rv_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvErrorViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.rev_error_icon_iv;
      AppCompatImageView revErrorIconIv = ViewBindings.findChildViewById(rootView, id);
      if (revErrorIconIv == null) {
        break missingId;
      }

      id = R.id.rev_error_tv;
      AppCompatTextView revErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (revErrorTv == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after both lookups passed.
      return new RvErrorViewBinding((ConstraintLayout) rootView, revErrorIconIv, revErrorTv);
    }
    // If both children are absent, only rev_error_icon_iv is reported, since it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
