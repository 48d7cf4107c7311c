/*
 * Gives typed access to the views of the dialog_create_or_rename_file layout: a button container,
 * three text views, a CustomTextInputLayout and a TextInputEditText. Each inflate overload
 * inflates the layout and defers to bind. bind resolves the six children by id in a fixed order.
 * It throws a NullPointerException naming the first id it cannot find, so a returned instance
 * always has every field set. getRoot returns the ConstraintLayout that contains them.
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

import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

public final class DialogCreateOrRenameFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat dcfButtonContainer;

  @NonNull
  public final AppCompatTextView dcfCancelTv;

  @NonNull
  public final AppCompatTextView dcfContentTv;

  @NonNull
  public final CustomTextInputLayout dcfInputLayout;

  @NonNull
  public final AppCompatTextView dstConfirmTv;

  /**
   * The edit field is found by the platform id android.R.id.text1, not by an id from the app's own
   * R class.
   */
  @NonNull
  public final TextInputEditText text1;

  private DialogCreateOrRenameFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat dcfButtonContainer, @NonNull AppCompatTextView dcfCancelTv,
      @NonNull AppCompatTextView dcfContentTv, @NonNull CustomTextInputLayout dcfInputLayout,
      @NonNull AppCompatTextView dstConfirmTv, @NonNull TextInputEditText text1) {
    this.rootView = rootView;
    this.dcfButtonContainer = dcfButtonContainer;
    this.dcfCancelTv = dcfCancelTv;
    this.dcfContentTv = dcfContentTv;
    this.dcfInputLayout = dcfInputLayout;
    this.dstConfirmTv = dstConfirmTv;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateOrRenameFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller owns where the root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateOrRenameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-specific layout params and
    // still returns the root itself.
    View root = inflater.inflate(R.layout.dialog_create_or_rename_file, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateOrRenameFileBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path knows which id failed.
    int id;
    missingId: {
      id = R.id.dcf_button_container;
      LinearLayoutCompat dcfButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dcfButtonContainer == null) {
        break missingId;
      }

      id = R.id.dcf_cancel_tv;
      AppCompatTextView dcfCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dcfCancelTv == null) {
        break missingId;
      }

      id = R.id.dcf_content_tv;
      AppCompatTextView dcfContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dcfContentTv == null) {
        break missingId;
      }

      id = R.id.dcf_input_layout;
      // A view with this id that is not a CustomTextInputLayout causes a ClassCastException on
      // assignment rather than a null.
      CustomTextInputLayout dcfInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dcfInputLayout == null) {
        break missingId;
      }

      id = R.id.dst_confirm_tv;
      AppCompatTextView dstConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dstConfirmTv == null) {
        break missingId;
      }

      // The layout must give its edit field the framework's text1 id; an app-defined id of the
      // same name would not match.
      id = android.R.id.text1;
      TextInputEditText text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // All six views were found; the root must be a ConstraintLayout for this cast to succeed.
      return new DialogCreateOrRenameFileBinding((ConstraintLayout) rootView, dcfButtonContainer,
          dcfCancelTv, dcfContentTv, dcfInputLayout, dstConfirmTv, text1);
    }
    // getResourceName also resolves the framework id, so a missing text1 is reported by name like
    // the app's own ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
