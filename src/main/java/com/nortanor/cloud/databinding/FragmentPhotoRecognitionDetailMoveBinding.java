/*
 * Holds typed references to the six named children of the fragment_photo_recognition_detail_move
 * layout, under a ConstraintLayout root. The children are a bottom line View, a RecyclerView, two
 * text views, a SmartRefreshLayout and a Toolbar. Both inflate overloads create the tree and call
 * bind. bind checks each child ID in a fixed sequence and hands the views to the private
 * constructor only when every lookup succeeds. The fields are final and public, so callers read
 * views directly and cannot repoint them. A layout missing any ID produces a NullPointerException
 * instead of a holder.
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

public final class FragmentPhotoRecognitionDetailMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fprdmBottomLine;

  @NonNull
  public final RecyclerView fprdmContentRv;

  @NonNull
  public final AppCompatTextView fprdmMoveToGroupTv;

  @NonNull
  public final AppCompatTextView fprdmPathTipTv;

  @NonNull
  public final SmartRefreshLayout fprdmRefreshLayout;

  @NonNull
  public final Toolbar fprdmToolbar;

  /**
   * Private, so instances exist only after bind has found all six children.
   */
  private FragmentPhotoRecognitionDetailMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fprdmBottomLine, @NonNull RecyclerView fprdmContentRv,
      @NonNull AppCompatTextView fprdmMoveToGroupTv, @NonNull AppCompatTextView fprdmPathTipTv,
      @NonNull SmartRefreshLayout fprdmRefreshLayout, @NonNull Toolbar fprdmToolbar) {
    this.rootView = rootView;
    this.fprdmBottomLine = fprdmBottomLine;
    this.fprdmContentRv = fprdmContentRv;
    this.fprdmMoveToGroupTv = fprdmMoveToGroupTv;
    this.fprdmPathTipTv = fprdmPathTipTv;
    this.fprdmRefreshLayout = fprdmRefreshLayout;
    this.fprdmToolbar = fprdmToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoRecognitionDetailMoveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: the view is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoRecognitionDetailMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the layout root; with true it would return the
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_photo_recognition_detail_move, parent, false);
    if (attachToParent) {
      // The caller must supply a parent whenever attachToParent is true; a null parent throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRecognitionDetailMoveBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id is kept outside the block so that a break still leaves the failing ID available for the
    // error message.
    missingId: {
      // The bottom line is checked first. If it and fprdm_toolbar are both absent, only
      // fprdm_bottom_line appears in the error.
      id = R.id.fprdm_bottom_line;
      View fprdmBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (fprdmBottomLine == null) {
        break missingId;
      }

      id = R.id.fprdm_content_rv;
      RecyclerView fprdmContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fprdmContentRv == null) {
        break missingId;
      }

      // Both text views are required, like every other child; neither is optional.
      id = R.id.fprdm_move_to_group_tv;
      AppCompatTextView fprdmMoveToGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (fprdmMoveToGroupTv == null) {
        break missingId;
      }

      id = R.id.fprdm_path_tip_tv;
      AppCompatTextView fprdmPathTipTv = ViewBindings.findChildViewById(rootView, id);
      if (fprdmPathTipTv == null) {
        break missingId;
      }

      id = R.id.fprdm_refreshLayout;
      SmartRefreshLayout fprdmRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fprdmRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fprdm_toolbar;
      Toolbar fprdmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fprdmToolbar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; a different root type throws
      // ClassCastException on this cast.
      return new FragmentPhotoRecognitionDetailMoveBinding((ConstraintLayout) rootView,
          fprdmBottomLine, fprdmContentRv, fprdmMoveToGroupTv, fprdmPathTipTv, fprdmRefreshLayout,
          fprdmToolbar);
    }
    // getResourceName yields a package:type/entry string, so the message ends in, for example,
    // id/fprdm_path_tip_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
