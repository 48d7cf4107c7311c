/*
 * Maps the fragment_photo_recognition_move layout to a holder with six typed child views plus its
 * ConstraintLayout root. Control runs from either inflate overload into bind. bind searches for
 * each child ID in turn, exits to an error on the first miss, and otherwise calls the private
 * constructor. The fields are final and set only there, so one holder always refers to the single
 * tree it was bound to. It carries no other state, and nothing here depends on the order in which
 * callers use its fields.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPhotoRecognitionMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fprmBottomLine;

  @NonNull
  public final RecyclerView fprmContentRv;

  @NonNull
  public final AppCompatTextView fprmCreateGroupTv;

  @NonNull
  public final AppCompatTextView fprmPathTipTv;

  @NonNull
  public final SmartRefreshLayout fprmRefreshLayout;

  @NonNull
  public final Toolbar fprmToolbar;

  /**
   * Reachable only through bind, which rules out null arguments before calling it.
   */
  private FragmentPhotoRecognitionMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fprmBottomLine, @NonNull RecyclerView fprmContentRv,
      @NonNull AppCompatTextView fprmCreateGroupTv, @NonNull AppCompatTextView fprmPathTipTv,
      @NonNull SmartRefreshLayout fprmRefreshLayout, @NonNull Toolbar fprmToolbar) {
    this.rootView = rootView;
    this.fprmBottomLine = fprmBottomLine;
    this.fprmContentRv = fprmContentRv;
    this.fprmCreateGroupTv = fprmCreateGroupTv;
    this.fprmPathTipTv = fprmPathTipTv;
    this.fprmRefreshLayout = fprmRefreshLayout;
    this.fprmToolbar = fprmToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoRecognitionMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the result is detached and its layout params do not come from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoRecognitionMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what bind receives;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_photo_recognition_move, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with an exception.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRecognitionMoveBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this labelled block skips construction and goes to the error path, with id
    // naming the failed lookup.
    missingId: {
      id = R.id.fprm_bottom_line;
      View fprmBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (fprmBottomLine == null) {
        break missingId;
      }

      id = R.id.fprm_content_rv;
      RecyclerView fprmContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fprmContentRv == null) {
        break missingId;
      }

      // Checked after the list and before the path tip. If both text views are absent, only
      // fprm_create_group_tv is reported.
      id = R.id.fprm_create_group_tv;
      AppCompatTextView fprmCreateGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (fprmCreateGroupTv == null) {
        break missingId;
      }

      id = R.id.fprm_path_tip_tv;
      AppCompatTextView fprmPathTipTv = ViewBindings.findChildViewById(rootView, id);
      if (fprmPathTipTv == null) {
        break missingId;
      }

      id = R.id.fprm_refreshLayout;
      SmartRefreshLayout fprmRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fprmRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fprm_toolbar;
      Toolbar fprmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fprmToolbar == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPhotoRecognitionMoveBinding((ConstraintLayout) rootView, fprmBottomLine,
          fprmContentRv, fprmCreateGroupTv, fprmPathTipTv, fprmRefreshLayout, fprmToolbar);
    }
    // The resource name has the form package:type/entry, so a missing toolbar produces a message
    // ending in id/fprm_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
