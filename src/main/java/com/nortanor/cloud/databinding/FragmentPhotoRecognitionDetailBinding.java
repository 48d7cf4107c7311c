/*
 * Binds the fragment_photo_recognition_detail layout to typed fields. It looks up the same fpr_
 * IDs, in the same order and with the same field names, as the binding for
 * fragment_photo_recognition. Both layouts must therefore declare all five IDs: fpr_content_rv,
 * fpr_refreshLayout, fpr_selected_all_rv, fpr_toolbar and fpr_top_line. inflate creates the root
 * view and passes it to bind, which fills the private constructor's arguments or throws. The
 * resulting holder only exposes those views and getRoot; it keeps nothing else.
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

public final class FragmentPhotoRecognitionDetailBinding implements ViewBinding {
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
   * Private; bind is its only caller and passes children already checked for null.
   */
  private FragmentPhotoRecognitionDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPhotoRecognitionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoRecognitionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, which bind needs. The
    // parent still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_photo_recognition_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRecognitionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block, leaving id pointing at the ID that was not
    // found.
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

      // Lookup order matters only for errors. If fpr_selected_all_rv and fpr_toolbar are both
      // absent, only fpr_selected_all_rv is named because it is checked first.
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

      // Needs a ConstraintLayout root; a root of any other type makes this cast throw
      // ClassCastException.
      return new FragmentPhotoRecognitionDetailBinding((ConstraintLayout) rootView, fprContentRv,
          fprRefreshLayout, fprSelectedAllRv, fprToolbar, fprTopLine);
    }
    // Resolves the failing ID to a package:type/entry name for the message, for example one ending
    // in id/fpr_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
