/*
 * Gives typed access to the views of the dialog_bottom_upload layout: a floating close button, two
 * text views and two RecyclerViews, all held in final fields. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id in a fixed order
 * and either returns a filled instance or throws a NullPointerException naming the first id it
 * could not find. getRoot hands back the ConstraintLayout that contains every bound view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nortanor.cloud.R;

public final class DialogBottomUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton dbuCloseBtn;

  @NonNull
  public final AppCompatTextView dbuTipTv;

  @NonNull
  public final AppCompatTextView dbuTitleTv;

  @NonNull
  public final RecyclerView dbuTopRv;

  @NonNull
  public final RecyclerView dbuUploadFilesRv;

  private DialogBottomUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton dbuCloseBtn, @NonNull AppCompatTextView dbuTipTv,
      @NonNull AppCompatTextView dbuTitleTv, @NonNull RecyclerView dbuTopRv,
      @NonNull RecyclerView dbuUploadFilesRv) {
    this.rootView = rootView;
    this.dbuCloseBtn = dbuCloseBtn;
    this.dbuTipTv = dbuTipTv;
    this.dbuTitleTv = dbuTitleTv;
    this.dbuTopRv = dbuTopRv;
    this.dbuUploadFilesRv = dbuUploadFilesRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere; placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params suited to it;
    // attachToRoot stays false so the call returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_upload, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomUploadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.dbu_close_btn;
      FloatingActionButton dbuCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dbuCloseBtn == null) {
        break missingId;
      }

      id = R.id.dbu_tip_tv;
      AppCompatTextView dbuTipTv = ViewBindings.findChildViewById(rootView, id);
      if (dbuTipTv == null) {
        break missingId;
      }

      id = R.id.dbu_title_tv;
      AppCompatTextView dbuTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dbuTitleTv == null) {
        break missingId;
      }

      id = R.id.dbu_top_rv;
      RecyclerView dbuTopRv = ViewBindings.findChildViewById(rootView, id);
      if (dbuTopRv == null) {
        break missingId;
      }

      id = R.id.dbu_upload_files_rv;
      RecyclerView dbuUploadFilesRv = ViewBindings.findChildViewById(rootView, id);
      if (dbuUploadFilesRv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogBottomUploadBinding((ConstraintLayout) rootView, dbuCloseBtn, dbuTipTv,
          dbuTitleTv, dbuTopRv, dbuUploadFilesRv);
    }
    // Converts the numeric id into its resource name for the message. For example, if
    // dbu_close_btn is found but dbu_tip_tv is not, the message ends with id/dbu_tip_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
