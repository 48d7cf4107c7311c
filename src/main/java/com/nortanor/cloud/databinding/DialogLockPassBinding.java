/*
 * Gives typed access to the dialog_lock_pass layout: inflate builds the view tree and passes its
 * root to bind, which looks up five required children and wraps them with the root. bind either
 * returns a complete instance or throws, so every public field is non-null once an object exists.
 * The fields are final and set only by the private constructor.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.lock.CustomKeyboardView;
import com.nortanor.cloud.widget.lock.InputView;

public final class DialogLockPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputView editPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vView;

  @NonNull
  public final CustomKeyboardView viewKeyboard;

  private DialogLockPassBinding(@NonNull LinearLayout rootView, @NonNull InputView editPay,
      @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull View vView,
      @NonNull CustomKeyboardView viewKeyboard) {
    this.rootView = rootView;
    this.editPay = editPay;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.vView = vView;
    this.viewKeyboard = viewKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to the addView below, so setting
    // attachToParent to true needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lock_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockPassBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labelled block leaves id
    // naming the first view, in this order, that was not found.
    missingId: {
      id = R.id.edit_pay;
      InputView editPay = ViewBindings.findChildViewById(rootView, id);
      if (editPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      CustomKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogLockPassBinding((LinearLayout) rootView, editPay, ivClose, tvTitle, vView,
          viewKeyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
