/*
 * Gives typed access to the views of the dialog_code_keyboard layout, which include the app's own
 * CustomKeyboardView and VerifyEditText widgets along with an image view, a divider View and three
 * text views. Inflation always goes through bind, which resolves all seven children by id. bind
 * throws a NullPointerException naming the first id that has no matching view. Once built, the
 * fields are final, and getRoot exposes the ConstraintLayout that contains the seven children.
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
import com.nortanor.cloud.widget.VerifyEditText;
import com.nortanor.cloud.widget.lock.CustomKeyboardView;

public final class DialogCodeKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dckCloseTv;

  @NonNull
  public final CustomKeyboardView dckKeyboard;

  @NonNull
  public final View dckLine;

  @NonNull
  public final AppCompatTextView dckResendTv;

  @NonNull
  public final AppCompatTextView dckSendTipTv;

  @NonNull
  public final AppCompatTextView dckTitleTv;

  @NonNull
  public final VerifyEditText dckVerifyEdt;

  private DialogCodeKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dckCloseTv, @NonNull CustomKeyboardView dckKeyboard,
      @NonNull View dckLine, @NonNull AppCompatTextView dckResendTv,
      @NonNull AppCompatTextView dckSendTipTv, @NonNull AppCompatTextView dckTitleTv,
      @NonNull VerifyEditText dckVerifyEdt) {
    this.rootView = rootView;
    this.dckCloseTv = dckCloseTv;
    this.dckKeyboard = dckKeyboard;
    this.dckLine = dckLine;
    this.dckResendTv = dckResendTv;
    this.dckSendTipTv = dckSendTipTv;
    this.dckTitleTv = dckTitleTv;
    this.dckVerifyEdt = dckVerifyEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the layout's root; the parent only supplies
    // layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_code_keyboard, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeKeyboardBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.dck_close_tv;
      AppCompatImageView dckCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (dckCloseTv == null) {
        break missingId;
      }

      id = R.id.dck_keyboard;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id that is not a CustomKeyboardView throws ClassCastException instead of
      // returning null.
      CustomKeyboardView dckKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (dckKeyboard == null) {
        break missingId;
      }

      id = R.id.dck_line;
      View dckLine = ViewBindings.findChildViewById(rootView, id);
      if (dckLine == null) {
        break missingId;
      }

      id = R.id.dck_resend_tv;
      AppCompatTextView dckResendTv = ViewBindings.findChildViewById(rootView, id);
      if (dckResendTv == null) {
        break missingId;
      }

      id = R.id.dck_send_tip_tv;
      AppCompatTextView dckSendTipTv = ViewBindings.findChildViewById(rootView, id);
      if (dckSendTipTv == null) {
        break missingId;
      }

      id = R.id.dck_title_tv;
      AppCompatTextView dckTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dckTitleTv == null) {
        break missingId;
      }

      id = R.id.dck_verify_edt;
      // The last required lookup; a layout without dck_verify_edt fails here even if all other
      // children are present.
      VerifyEditText dckVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (dckVerifyEdt == null) {
        break missingId;
      }

      // Runs only when all seven views are found; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new DialogCodeKeyboardBinding((ConstraintLayout) rootView, dckCloseTv, dckKeyboard,
          dckLine, dckResendTv, dckSendTipTv, dckTitleTv, dckVerifyEdt);
    }
    // Resolves the failing id into its resource name so the exception message identifies it by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
