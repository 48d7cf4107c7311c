/*
 * Holds typed references to the views of the activity_phone_info layout, so callers read fields
 * instead of repeating id lookups. Either inflate overload creates the layout and ends in bind, or
 * a caller passes an already inflated root straight to bind. bind requires the icon, info text,
 * modify text and toolbar to exist below the root, so a returned binding never has a null field.
 * The root must be a ConstraintLayout and is stored twice, as rootView and as apiContainer.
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

public final class ActivityPhoneInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root into this field instead of looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout apiContainer;

  @NonNull
  public final AppCompatImageView apiPhoneIconIv;

  @NonNull
  public final AppCompatTextView apiPhoneInfoTv;

  @NonNull
  public final AppCompatTextView apiPhoneModifyTv;

  @NonNull
  public final Toolbar apiToolbar;

  private ActivityPhoneInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout apiContainer, @NonNull AppCompatImageView apiPhoneIconIv,
      @NonNull AppCompatTextView apiPhoneInfoTv, @NonNull AppCompatTextView apiPhoneModifyTv,
      @NonNull Toolbar apiToolbar) {
    this.rootView = rootView;
    this.apiContainer = apiContainer;
    this.apiPhoneIconIv = apiPhoneIconIv;
    this.apiPhoneInfoTv = apiPhoneInfoTv;
    this.apiPhoneModifyTv = apiPhoneModifyTv;
    this.apiToolbar = apiToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is given no parent, so it gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than the
    // parent. When attaching is asked for, the addView below does it.
    View root = inflater.inflate(R.layout.activity_phone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id always holds the last id searched, so breaking out of this block leaves it naming the
    // missing view. For example, if api_phone_info_tv is absent, the toolbar is never searched and
    // only that id is reported.
    missingId: {
      ConstraintLayout apiContainer = (ConstraintLayout) rootView;

      id = R.id.api_phone_icon_iv;
      AppCompatImageView apiPhoneIconIv = ViewBindings.findChildViewById(rootView, id);
      if (apiPhoneIconIv == null) {
        break missingId;
      }

      id = R.id.api_phone_info_tv;
      AppCompatTextView apiPhoneInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (apiPhoneInfoTv == null) {
        break missingId;
      }

      id = R.id.api_phone_modify_tv;
      AppCompatTextView apiPhoneModifyTv = ViewBindings.findChildViewById(rootView, id);
      if (apiPhoneModifyTv == null) {
        break missingId;
      }

      id = R.id.api_toolbar;
      Toolbar apiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apiToolbar == null) {
        break missingId;
      }

      return new ActivityPhoneInfoBinding((ConstraintLayout) rootView, apiContainer, apiPhoneIconIv,
          apiPhoneInfoTv, apiPhoneModifyTv, apiToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
