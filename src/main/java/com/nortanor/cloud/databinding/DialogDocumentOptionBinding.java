/*
 * Gives typed access to the dialog_document_option layout, whose root LinearLayout is also its
 * only exposed view. bind does no child lookups, so the only checks it makes are the null check
 * and the cast.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortanor.cloud.R;

public final class DialogDocumentOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final LinearLayout clView;

  private DialogDocumentOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clView) {
    this.rootView = rootView;
    this.clView = clView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_document_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentOptionBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException, even though the parameter is annotated
    // NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as clView; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout clView = (LinearLayout) rootView;

    return new DialogDocumentOptionBinding((LinearLayout) rootView, clView);
  }
}
