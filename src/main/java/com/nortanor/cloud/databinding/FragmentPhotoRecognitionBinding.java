/*
 * Binds the fragment_photo_recognition layout, whose root is a ConstraintLayout, to five typed
 * fields. These are two RecyclerViews, a SmartRefreshLayout, a Toolbar and a plain View. The
 * inflate overloads produce the root view and pass it to bind. bind resolves each child ID in
 * sequence and builds the holder through the private constructor once all five are found. The
 * holder keeps no other state, and its fields are final, so binding a fresh tree requires a fresh
 * holder.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPhotoRecognitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fprContentRv;

  @NonNull
  public final SmartRefreshLayout fprRefreshLayout;

  @NonNull
  public final RecyclerView fprSelectedAllRv;

  @NonNull
  public final Toolbar fprToolbar;

  @NonNull
  public final View fprTopLine;

  /**
   * Kept private so every instance comes from bind with all five children already resolved.
   */
  private FragmentPhotoRecognitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fprContentRv, @NonNull SmartRefreshLayout fprRefreshLayout,
      @NonNull RecyclerView fprSelectedAllRv, @NonNull Toolbar fprToolbar,
      @NonNull View fprTopLine) {
    this.rootView = rootView;
    this.fprContentRv = fprContentRv;
    this.fprRefreshLayout = fprRefreshLayout;
    this.fprSelectedAllRv = fprSelectedAllRv;
    this.fprToolbar = fprToolbar;
    this.fprTopLine = fprTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. Passing true would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_photo_recognition, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRecognitionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id lives outside this block so the code after it can report which lookup broke out.
    missingId: {
      id = R.id.fpr_content_rv;
      RecyclerView fprContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fprContentRv == null) {
        break missingId;
      }

      id = R.id.fpr_refreshLayout;
      SmartRefreshLayout fprRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fprRefreshLayout == null) {
        break missingId;
      }

      // A second RecyclerView, separate from fprContentRv. It is checked after the refresh layout,
      // so that order decides which ID is named when several are absent.
      id = R.id.fpr_selected_all_rv;
      RecyclerView fprSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fprSelectedAllRv == null) {
        break missingId;
      }

      id = R.id.fpr_toolbar;
      Toolbar fprToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fprToolbar == null) {
        break missingId;
      }

      id = R.id.fpr_top_line;
      View fprTopLine = ViewBindings.findChildViewById(rootView, id);
      if (fprTopLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown.
      return new FragmentPhotoRecognitionBinding((ConstraintLayout) rootView, fprContentRv,
          fprRefreshLayout, fprSelectedAllRv, fprToolbar, fprTopLine);
    }
    // The name comes back as package:type/entry, so a missing top line reports a name ending in
    // id/fpr_top_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
