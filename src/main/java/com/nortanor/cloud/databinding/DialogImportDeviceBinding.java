/*
 * Binds the dialog_import_device layout, whose root is a CoordinatorLayout. inflate inflates it
 * and calls bind, which looks up ten required children under the root. bind throws a
 * NullPointerException naming the first absent id; otherwise it builds the object from the
 * children. The root appears twice, as rootView for getRoot and as the public clView field, and
 * both hold the same view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Only bind constructs it, so all eleven view fields are non-null once an object is returned.
 */
public final class DialogImportDeviceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Not found by a child lookup: bind assigns the root itself here, so it is never searched for
   * and cannot be reported as missing.
   */
  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrivateKey;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final NestedScrollView nsvView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vView;

  /**
   * Stores its arguments without checks; rootView and clView arrive as the same reference.
   */
  private DialogImportDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnConfirm, @NonNull CoordinatorLayout clView, @NonNull EditText etName,
      @NonNull EditText etPrivateKey, @NonNull ImageView ivScan, @NonNull LinearLayout llView,
      @NonNull NestedScrollView nsvView, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvClose, @NonNull TextView tvTitle, @NonNull View vView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clView = clView;
    this.etName = etName;
    this.etPrivateKey = etPrivateKey;
    this.ivScan = ivScan;
    this.llView = llView;
    this.nsvView = nsvView;
    this.relativeLayout = relativeLayout;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.vView = vView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent then only supplies layout params, and the following branch does the attaching.
    View root = inflater.inflate(R.layout.dialog_import_device, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The lookups only visit the root's children and their subtrees, so the root is taken here
      // by a cast. The cast runs only after btn_confirm is found, and a root that is not a
      // CoordinatorLayout throws ClassCastException here, before et_name is searched.
      CoordinatorLayout clView = (CoordinatorLayout) rootView;

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_private_key;
      // A view under et_private_key that is not an EditText throws ClassCastException here rather
      // than counting as missing.
      EditText etPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (etPrivateKey == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.nsv_view;
      NestedScrollView nsvView = ViewBindings.findChildViewById(rootView, id);
      if (nsvView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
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

      // Reached only when all ten lookups are non-null; this second cast of the same root cannot
      // fail once the earlier one has passed.
      return new DialogImportDeviceBinding((CoordinatorLayout) rootView, btnConfirm, clView,
          etName, etPrivateKey, ivScan, llView, nsvView, relativeLayout, tvClose, tvTitle, vView);
    }
    // id is the last one assigned before the break; for example, it is v_view if every earlier
    // view was found. getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
