/*
 * Gives typed access to the fragment_more_operate_detail layout: two image views, ten text views
 * and two plain views under a NestedScrollView root. Each inflate hands the new tree to bind. bind
 * searches for all fourteen child views in the order the fields are declared and stops at the
 * first missing one. Only when every lookup succeeds is the root cast and the binding built, so a
 * wrong root type surfaces only after the children are confirmed.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class FragmentMoreOperateDetailBinding implements ViewBinding {
  /**
   * The root has no public field of its own here; callers reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView imodCloseTv;

  @NonNull
  public final AppCompatImageView imodFileIconIv;

  @NonNull
  public final AppCompatTextView imodFileLocationInfo;

  @NonNull
  public final AppCompatTextView imodFileLocationTitle;

  @NonNull
  public final AppCompatTextView imodFileNameTv;

  @NonNull
  public final AppCompatTextView imodFileSizeInfo;

  @NonNull
  public final AppCompatTextView imodFileSizeTitle;

  @NonNull
  public final AppCompatTextView imodFileTimeInfo;

  @NonNull
  public final AppCompatTextView imodFileTimeTitle;

  @NonNull
  public final AppCompatTextView imodFileTypeInfo;

  @NonNull
  public final AppCompatTextView imodFileTypeTitle;

  /**
   * Typed only as View, so any view class under imod_line_1 and imod_line_2 is accepted.
   */
  @NonNull
  public final View imodLine1;

  @NonNull
  public final View imodLine2;

  @NonNull
  public final AppCompatTextView imodTitleTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentMoreOperateDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView imodCloseTv, @NonNull AppCompatImageView imodFileIconIv,
      @NonNull AppCompatTextView imodFileLocationInfo,
      @NonNull AppCompatTextView imodFileLocationTitle, @NonNull AppCompatTextView imodFileNameTv,
      @NonNull AppCompatTextView imodFileSizeInfo, @NonNull AppCompatTextView imodFileSizeTitle,
      @NonNull AppCompatTextView imodFileTimeInfo, @NonNull AppCompatTextView imodFileTimeTitle,
      @NonNull AppCompatTextView imodFileTypeInfo, @NonNull AppCompatTextView imodFileTypeTitle,
      @NonNull View imodLine1, @NonNull View imodLine2, @NonNull AppCompatTextView imodTitleTv) {
    this.rootView = rootView;
    this.imodCloseTv = imodCloseTv;
    this.imodFileIconIv = imodFileIconIv;
    this.imodFileLocationInfo = imodFileLocationInfo;
    this.imodFileLocationTitle = imodFileLocationTitle;
    this.imodFileNameTv = imodFileNameTv;
    this.imodFileSizeInfo = imodFileSizeInfo;
    this.imodFileSizeTitle = imodFileSizeTitle;
    this.imodFileTimeInfo = imodFileTimeInfo;
    this.imodFileTimeTitle = imodFileTimeTitle;
    this.imodFileTypeInfo = imodFileTypeInfo;
    this.imodFileTypeTitle = imodFileTypeTitle;
    this.imodLine1 = imodLine1;
    this.imodLine2 = imodLine2;
    this.imodTitleTv = imodTitleTv;
  }

  /**
   * Returns the narrowed NestedScrollView type, so callers can use its scroll methods without
   * casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreOperateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreOperateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; attaching is done below so that bind always
    // receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_more_operate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreOperateDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.imod_close_tv;
      // findChildViewById returns whatever type the assignment expects, so a view of a different
      // class under this id fails with ClassCastException here rather than yielding null.
      AppCompatImageView imodCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (imodCloseTv == null) {
        break missingId;
      }

      id = R.id.imod_file_icon_iv;
      AppCompatImageView imodFileIconIv = ViewBindings.findChildViewById(rootView, id);
      if (imodFileIconIv == null) {
        break missingId;
      }

      id = R.id.imod_file_location_info;
      AppCompatTextView imodFileLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (imodFileLocationInfo == null) {
        break missingId;
      }

      id = R.id.imod_file_location_title;
      AppCompatTextView imodFileLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (imodFileLocationTitle == null) {
        break missingId;
      }

      id = R.id.imod_file_name_tv;
      AppCompatTextView imodFileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (imodFileNameTv == null) {
        break missingId;
      }

      id = R.id.imod_file_size_info;
      AppCompatTextView imodFileSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (imodFileSizeInfo == null) {
        break missingId;
      }

      id = R.id.imod_file_size_title;
      AppCompatTextView imodFileSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (imodFileSizeTitle == null) {
        break missingId;
      }

      id = R.id.imod_file_time_info;
      AppCompatTextView imodFileTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (imodFileTimeInfo == null) {
        break missingId;
      }

      id = R.id.imod_file_time_title;
      AppCompatTextView imodFileTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (imodFileTimeTitle == null) {
        break missingId;
      }

      id = R.id.imod_file_type_info;
      AppCompatTextView imodFileTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (imodFileTypeInfo == null) {
        break missingId;
      }

      id = R.id.imod_file_type_title;
      AppCompatTextView imodFileTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (imodFileTypeTitle == null) {
        break missingId;
      }

      // Both separator lookups return plain View, so they fail only when the id is absent, never
      // because of the view's class.
      id = R.id.imod_line_1;
      View imodLine1 = ViewBindings.findChildViewById(rootView, id);
      if (imodLine1 == null) {
        break missingId;
      }

      id = R.id.imod_line_2;
      View imodLine2 = ViewBindings.findChildViewById(rootView, id);
      if (imodLine2 == null) {
        break missingId;
      }

      // Being last, a missing imod_title_tv is reported only when every earlier view was found.
      id = R.id.imod_title_tv;
      AppCompatTextView imodTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (imodTitleTv == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a NestedScrollView
      // throws ClassCastException instead of the missing-view error.
      return new FragmentMoreOperateDetailBinding((NestedScrollView) rootView, imodCloseTv,
          imodFileIconIv, imodFileLocationInfo, imodFileLocationTitle, imodFileNameTv,
          imodFileSizeInfo, imodFileSizeTitle, imodFileTimeInfo, imodFileTimeTitle,
          imodFileTypeInfo, imodFileTypeTitle, imodLine1, imodLine2, imodTitleTv);
    }
    // id is left at the failed lookup, so the resource name identifies which of the fourteen views
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
