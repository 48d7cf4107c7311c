/*
 * Exposes the views of the activity_my_wallet layout as typed fields: a confirm button, two
 * LinearLayouts, a toolbar and a plain View. An inflate overload inflates the layout and hands the
 * new root to bind. bind checks all five children before calling the private constructor, so a
 * returned binding holds no null field. A layout lacking any of them makes bind throw a
 * NullPointerException that names the resource, and getRoot returns the ConstraintLayout root for
 * display.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityMyWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final LinearLayout llWord;

  @NonNull
  public final Toolbar tbBar;

  @NonNull
  public final View vView;

  private ActivityMyWalletBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout llKey, @NonNull LinearLayout llWord, @NonNull Toolbar tbBar,
      @NonNull View vView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llKey = llKey;
    this.llWord = llWord;
    this.tbBar = tbBar;
    this.vView = vView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only guides layout params, because attaching is deferred to the
    // explicit addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block is the single exit for failures: each break leaves id pointing at the
    // child that was not found.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_key;
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayout llWord = ViewBindings.findChildViewById(rootView, id);
      if (llWord == null) {
        break missingId;
      }

      id = R.id.tb_bar;
      Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
      if (tbBar == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      return new ActivityMyWalletBinding((ConstraintLayout) rootView, btnConfirm, llKey, llWord,
          tbBar, vView);
    }
    // getResourceName turns the int ID into a full resource name ending in id/ll_word when that
    // LinearLayout is missing, so the message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
