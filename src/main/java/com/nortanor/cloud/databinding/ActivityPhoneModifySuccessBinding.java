/*
 * Gives typed access to the six views of the activity_phone_modify_success layout: three texts, a
 * success icon, a toolbar and a top line view. The inflate overloads create the layout and pass
 * its root to bind. bind searches for each view by id in declaration order and throws a
 * NullPointerException with the resource name of the first one it cannot find, so a returned
 * binding never holds a null field. The root must be a ConstraintLayout and is kept only as
 * rootView, returned by getRoot.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityPhoneModifySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView apmsCompletedTv;

  @NonNull
  public final AppCompatTextView apmsPhoneInfoTv;

  @NonNull
  public final AppCompatImageView apmsSuccessIconIv;

  @NonNull
  public final AppCompatTextView apmsSuccessTipTv;

  @NonNull
  public final Toolbar apmsToolbar;

  /**
   * Declared as a plain View, so any view class carrying apms_top_line is accepted.
   */
  @NonNull
  public final View apmsTopLine;

  private ActivityPhoneModifySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView apmsCompletedTv, @NonNull AppCompatTextView apmsPhoneInfoTv,
      @NonNull AppCompatImageView apmsSuccessIconIv, @NonNull AppCompatTextView apmsSuccessTipTv,
      @NonNull Toolbar apmsToolbar, @NonNull View apmsTopLine) {
    this.rootView = rootView;
    this.apmsCompletedTv = apmsCompletedTv;
    this.apmsPhoneInfoTv = apmsPhoneInfoTv;
    this.apmsSuccessIconIv = apmsSuccessIconIv;
    this.apmsSuccessTipTv = apmsSuccessTipTv;
    this.apmsToolbar = apmsToolbar;
    this.apmsTopLine = apmsTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneModifySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneModifySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params. It also
    // keeps root, not parent, as the value bound below.
    View root = inflater.inflate(R.layout.activity_phone_modify_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneModifySuccessBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is overwritten before every search, so after a break it names the view that came back
    // null. If apms_success_icon_iv is missing, the two text views before it were found and the
    // remaining three are never searched.
    missingId: {
      id = R.id.apms_completed_tv;
      AppCompatTextView apmsCompletedTv = ViewBindings.findChildViewById(rootView, id);
      if (apmsCompletedTv == null) {
        break missingId;
      }

      id = R.id.apms_phone_info_tv;
      AppCompatTextView apmsPhoneInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (apmsPhoneInfoTv == null) {
        break missingId;
      }

      id = R.id.apms_success_icon_iv;
      AppCompatImageView apmsSuccessIconIv = ViewBindings.findChildViewById(rootView, id);
      if (apmsSuccessIconIv == null) {
        break missingId;
      }

      id = R.id.apms_success_tip_tv;
      AppCompatTextView apmsSuccessTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apmsSuccessTipTv == null) {
        break missingId;
      }

      id = R.id.apms_toolbar;
      Toolbar apmsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apmsToolbar == null) {
        break missingId;
      }

      id = R.id.apms_top_line;
      View apmsTopLine = ViewBindings.findChildViewById(rootView, id);
      if (apmsTopLine == null) {
        break missingId;
      }

      // The root is not looked up by id, so its only check is this cast to ConstraintLayout.
      return new ActivityPhoneModifySuccessBinding((ConstraintLayout) rootView, apmsCompletedTv,
          apmsPhoneInfoTv, apmsSuccessIconIv, apmsSuccessTipTv, apmsToolbar, apmsTopLine);
    }
    // Converts the failing numeric id to its package:type/entry name so the message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
