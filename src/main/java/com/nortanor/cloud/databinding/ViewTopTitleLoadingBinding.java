/*
 * Binds the view_top_title_loading layout: the ConstraintLayout root plus a progress bar and a
 * title text view found under it by id. inflate builds the view tree and hands its root to bind.
 * bind resolves each required child and fails fast with a NullPointerException naming the first
 * missing id, so a returned binding never holds a null field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ViewTopTitleLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout vttlLoadingContainer;

  @NonNull
  public final ProgressBar vttlPb;

  @NonNull
  public final AppCompatTextView vttlTitle;

  private ViewTopTitleLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vttlLoadingContainer, @NonNull ProgressBar vttlPb,
      @NonNull AppCompatTextView vttlTitle) {
    this.rootView = rootView;
    this.vttlLoadingContainer = vttlLoadingContainer;
    this.vttlPb = vttlPb;
    this.vttlTitle = vttlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopTitleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopTitleLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root itself so bind can cast it, and parent is used only
    // for layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_top_title_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopTitleLoadingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException instead of a missing-id error.
    ConstraintLayout vttlLoadingContainer = (ConstraintLayout) rootView;

    ProgressBar vttlPb = ViewBindings.findChildViewById(rootView, R.id.vttl_pb);
    if (vttlPb == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vttl_pb)));
    }

    AppCompatTextView vttlTitle = ViewBindings.findChildViewById(rootView, R.id.vttl_title);
    if (vttlTitle == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vttl_title)));
    }

    return new ViewTopTitleLoadingBinding((ConstraintLayout) rootView, vttlLoadingContainer, vttlPb,
        vttlTitle);
  }
}
