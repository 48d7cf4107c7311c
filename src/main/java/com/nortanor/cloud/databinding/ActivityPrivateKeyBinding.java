/*
 * Binds the activity_private_key layout: inflate builds the view tree, then bind looks up seven
 * required children by ID under the root and stores them in public final fields. bind checks them
 * in a fixed order and stops at the first absent one, so the error always names the earliest
 * missing entry in that order. Callers reach widgets through the fields and use getRoot as the
 * activity content.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Instances come only from bind, so every field is non-null once an object exists.
 */
public final class ActivityPrivateKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar tbBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvKey;

  private ActivityPrivateKeyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCopy,
      @NonNull ImageView ivCode, @NonNull LinearLayout linearLayout, @NonNull Toolbar tbBar,
      @NonNull TextView textView, @NonNull TextView textView5, @NonNull TextView tvKey) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.ivCode = ivCode;
    this.linearLayout = linearLayout;
    this.tbBar = tbBar;
    this.textView = textView;
    this.textView5 = textView5;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of through the inflater, so bind runs on the
    // inflated layout root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_private_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateKeyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Leaving this labeled block by break skips the return and drops to the throw below, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.btn_copy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tb_bar;
      Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
      if (tbBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityPrivateKeyBinding((ConstraintLayout) rootView, btnCopy, ivCode,
          linearLayout, tbBar, textView, textView5, tvKey);
    }
    // Turns the numeric ID into a readable name such as com.nortanor.cloud:id/tv_key for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
