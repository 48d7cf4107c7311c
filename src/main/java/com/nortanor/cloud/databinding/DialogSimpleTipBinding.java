/*
 * Holds typed references to the dialog_simple_tip layout: a ConstraintLayout root with a content
 * text, confirm and cancel texts and the LinearLayoutCompat around the buttons. inflate creates
 * the tree and bind checks that all four children exist before building the instance; a missing
 * one aborts binding with an exception that names it.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogSimpleTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat dstButtonContainer;

  @NonNull
  public final AppCompatTextView dstCancelTv;

  @NonNull
  public final AppCompatTextView dstConfirmTv;

  @NonNull
  public final AppCompatTextView dstContentTv;

  private DialogSimpleTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat dstButtonContainer, @NonNull AppCompatTextView dstCancelTv,
      @NonNull AppCompatTextView dstConfirmTv, @NonNull AppCompatTextView dstContentTv) {
    this.rootView = rootView;
    this.dstButtonContainer = dstButtonContainer;
    this.dstCancelTv = dstCancelTv;
    this.dstConfirmTv = dstConfirmTv;
    this.dstContentTv = dstContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_tip, parent, false);
    // Only this branch adds the root to parent; with attachToParent true, a null parent makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTipBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups share one id variable; whichever is null first ends the block, and later
    // views are not looked up.
    missingId: {
      id = R.id.dst_button_container;
      LinearLayoutCompat dstButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dstButtonContainer == null) {
        break missingId;
      }

      id = R.id.dst_cancel_tv;
      AppCompatTextView dstCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dstCancelTv == null) {
        break missingId;
      }

      id = R.id.dst_confirm_tv;
      AppCompatTextView dstConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dstConfirmTv == null) {
        break missingId;
      }

      id = R.id.dst_content_tv;
      AppCompatTextView dstContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dstContentTv == null) {
        break missingId;
      }

      // All four children were found, so the constructor receives only non-null values.
      return new DialogSimpleTipBinding((ConstraintLayout) rootView, dstButtonContainer,
          dstCancelTv, dstConfirmTv, dstContentTv);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
