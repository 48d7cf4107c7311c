/*
 * Binds the account QR-code layout, exposing a nested container, the QR image, a save action, a
 * tip text and a toolbar. inflate creates the tree and calls bind, which resolves the five
 * children by ID in order. If any is missing, bind throws a NullPointerException naming it rather
 * than returning a partly filled binding.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityBoxAccountQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root by ID, separate from the root ConstraintLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout abaqQrcodeContainer;

  @NonNull
  public final AppCompatImageView abaqQrcodeIv;

  @NonNull
  public final AppCompatTextView abaqQrcodeSaveTv;

  @NonNull
  public final AppCompatTextView abaqQrcodeTip;

  @NonNull
  public final Toolbar abaqToolbar;

  private ActivityBoxAccountQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout abaqQrcodeContainer, @NonNull AppCompatImageView abaqQrcodeIv,
      @NonNull AppCompatTextView abaqQrcodeSaveTv, @NonNull AppCompatTextView abaqQrcodeTip,
      @NonNull Toolbar abaqToolbar) {
    this.rootView = rootView;
    this.abaqQrcodeContainer = abaqQrcodeContainer;
    this.abaqQrcodeIv = abaqQrcodeIv;
    this.abaqQrcodeSaveTv = abaqQrcodeSaveTv;
    this.abaqQrcodeTip = abaqQrcodeTip;
    this.abaqToolbar = abaqToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxAccountQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxAccountQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens in the next step, and a true
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_box_account_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxAccountQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it on the first child
    // not found and skips all later lookups.
    missingId: {
      id = R.id.abaq_qrcode_container;
      ConstraintLayout abaqQrcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (abaqQrcodeContainer == null) {
        break missingId;
      }

      id = R.id.abaq_qrcode_iv;
      AppCompatImageView abaqQrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (abaqQrcodeIv == null) {
        break missingId;
      }

      id = R.id.abaq_qrcode_save_tv;
      AppCompatTextView abaqQrcodeSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (abaqQrcodeSaveTv == null) {
        break missingId;
      }

      id = R.id.abaq_qrcode_tip;
      AppCompatTextView abaqQrcodeTip = ViewBindings.findChildViewById(rootView, id);
      if (abaqQrcodeTip == null) {
        break missingId;
      }

      id = R.id.abaq_toolbar;
      Toolbar abaqToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abaqToolbar == null) {
        break missingId;
      }

      // All five lookups succeeded by this point; the root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ActivityBoxAccountQrcodeBinding((ConstraintLayout) rootView, abaqQrcodeContainer,
          abaqQrcodeIv, abaqQrcodeSaveTv, abaqQrcodeTip, abaqToolbar);
    }
    // Example: if the container and image are found but abaq_qrcode_save_tv is absent, id holds
    // R.id.abaq_qrcode_save_tv and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
