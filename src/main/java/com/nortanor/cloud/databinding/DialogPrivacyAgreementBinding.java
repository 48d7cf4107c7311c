/*
 * Binds the dialog_privacy_agreement layout, whose root is a NestedScrollView, to a title, a
 * content text, confirm and cancel texts and their container. The static inflate overloads inflate
 * the layout without letting the inflater attach it and then delegate to bind, which resolves all
 * five children or throws, so a constructed instance never holds a null view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 隐私协议弹框
 */
public final class DialogPrivacyAgreementBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as NestedScrollView; being the outermost view, it is the one that
   * addView attaches in inflate.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat dpaButtonContainer;

  @NonNull
  public final AppCompatTextView dpaCancelTv;

  @NonNull
  public final AppCompatTextView dpaConfirmTv;

  @NonNull
  public final AppCompatTextView dpaContentTv;

  @NonNull
  public final AppCompatTextView dpaTitleTv;

  private DialogPrivacyAgreementBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat dpaButtonContainer, @NonNull AppCompatTextView dpaCancelTv,
      @NonNull AppCompatTextView dpaConfirmTv, @NonNull AppCompatTextView dpaContentTv,
      @NonNull AppCompatTextView dpaTitleTv) {
    this.rootView = rootView;
    this.dpaButtonContainer = dpaButtonContainer;
    this.dpaCancelTv = dpaCancelTv;
    this.dpaConfirmTv = dpaConfirmTv;
    this.dpaContentTv = dpaContentTv;
    this.dpaTitleTv = dpaTitleTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, is still used to build
    // the root's LayoutParams, and the attach happens only through addView.
    View root = inflater.inflate(R.layout.dialog_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block instead of returning null, which sends
    // control to the exception below.
    missingId: {
      id = R.id.dpa_button_container;
      LinearLayoutCompat dpaButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dpaButtonContainer == null) {
        break missingId;
      }

      id = R.id.dpa_cancel_tv;
      AppCompatTextView dpaCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dpaCancelTv == null) {
        break missingId;
      }

      id = R.id.dpa_confirm_tv;
      AppCompatTextView dpaConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dpaConfirmTv == null) {
        break missingId;
      }

      id = R.id.dpa_content_tv;
      AppCompatTextView dpaContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dpaContentTv == null) {
        break missingId;
      }

      id = R.id.dpa_title_tv;
      AppCompatTextView dpaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dpaTitleTv == null) {
        break missingId;
      }

      // Casting to NestedScrollView assumes the layout root has that type; binding a different
      // root throws ClassCastException here.
      return new DialogPrivacyAgreementBinding((NestedScrollView) rootView, dpaButtonContainer,
          dpaCancelTv, dpaConfirmTv, dpaContentTv, dpaTitleTv);
    }
    // For example, a missing dpa_content_tv gives a message ending in its full resource name, as
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
