/*
 * Binds the dialog_import layout. inflate inflates it and calls bind, which looks up six required
 * children under the root. bind returns them as final fields, with the root cast to
 * ConstraintLayout, or aborts on the first absent child with a NullPointerException naming it. The
 * two plain View fields, vView and vView2, accept any view class under their ids.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Instances come only from bind, so a returned object has every view present.
 */
public final class DialogImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final LinearLayout llWord;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vView;

  @NonNull
  public final View vView2;

  private DialogImportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llKey, @NonNull LinearLayout llWord, @NonNull TextView tvTitle,
      @NonNull View vView, @NonNull View vView2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llKey = llKey;
    this.llWord = llWord;
    this.tvTitle = tvTitle;
    this.vView = vView;
    this.vView2 = vView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here means the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the layout root, not the parent, comes back for bind; the attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.dialog_import, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order written, so the reported id is the earliest missing one; for
    // example, ll_key is reported if both ll_key and v_view2 are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_key;
      // Each typed assignment casts the found view, so a mismatched class under an id throws
      // ClassCastException instead of being reported as missing.
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayout llWord = ViewBindings.findChildViewById(rootView, id);
      if (llWord == null) {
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

      id = R.id.v_view2;
      View vView2 = ViewBindings.findChildViewById(rootView, id);
      if (vView2 == null) {
        break missingId;
      }

      // All six children were found; only the root's class is left to check, by this cast.
      return new DialogImportBinding((ConstraintLayout) rootView, ivClose, llKey, llWord, tvTitle,
          vView, vView2);
    }
    // The name is read from the root's resources in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
