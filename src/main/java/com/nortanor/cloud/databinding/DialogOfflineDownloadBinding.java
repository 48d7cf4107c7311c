/*
 * Wraps the dialog_offline_download layout, whose root is a ConstraintLayout, with typed
 * references to seven required descendants, including an EditText and two AppCompatTextView items.
 * Instances come only from bind, reached directly or through either inflate overload, and bind
 * refuses to build one unless all seven views are present. The class sets no text or listeners
 * itself; it only holds the views, and nothing changes after construction.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogOfflineDownloadBinding implements ViewBinding {
  /**
   * Private, so it is read only through getRoot, whose return type matches this ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dstButtonContainer;

  @NonNull
  public final AppCompatTextView dstCancelTv;

  @NonNull
  public final AppCompatTextView dstConfirmTv;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  private DialogOfflineDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dstButtonContainer, @NonNull AppCompatTextView dstCancelTv,
      @NonNull AppCompatTextView dstConfirmTv, @NonNull EditText etUrl,
      @NonNull ImageView ivDelete, @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dstButtonContainer = dstButtonContainer;
    this.dstCancelTv = dstCancelTv;
    this.dstConfirmTv = dstConfirmTv;
    this.etUrl = etUrl;
    this.ivDelete = ivDelete;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfflineDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no LayoutParams from
    // a parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfflineDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_offline_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfflineDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order; if dst_button_container is missing, id still holds its
      // value when the block is left and that name goes into the exception, even if later views
      // are missing too.
      id = R.id.dst_button_container;
      LinearLayout dstButtonContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what makes the @NonNull
      // field annotations hold.
      return new DialogOfflineDownloadBinding((ConstraintLayout) rootView, dstButtonContainer,
          dstCancelTv, dstConfirmTv, etUrl, ivDelete, linearLayout, textView);
    }
    // Reached only by a break from the block above; getResourceName maps id to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
