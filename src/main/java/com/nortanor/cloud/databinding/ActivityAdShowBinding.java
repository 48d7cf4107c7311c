/*
 * Binds the ad-display layout: its ConstraintLayout root doubles as the vaContainer field, while
 * the image and skip-text views are looked up by ID. inflate produces the layout and passes its
 * root to bind, which throws if either child is missing.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityAdShowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout vaContainer;

  public final AppCompatImageView vaImgIv;

  public final AppCompatTextView vaSkipTv;

  private ActivityAdShowBinding(ConstraintLayout rootView,
      ConstraintLayout vaContainer, AppCompatImageView vaImgIv,
      AppCompatTextView vaSkipTv) {
    this.rootView = rootView;
    this.vaContainer = vaContainer;
    this.vaImgIv = vaImgIv;
    this.vaSkipTv = vaSkipTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAdShowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAdShowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ad_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAdShowBinding bind(View rootView) {
    int id;
    missingId: {
      // The root itself is the container, so no lookup is needed and vaContainer is the same
      // object getRoot returns; this cast runs first, so a root of another type fails with
      // ClassCastException before any ID check.
      ConstraintLayout vaContainer = (ConstraintLayout) rootView;

      id = R.id.va_img_iv;
      AppCompatImageView vaImgIv = ViewBindings.findChildViewById(rootView, id);
      if (vaImgIv == null) {
        break missingId;
      }

      id = R.id.va_skip_tv;
      AppCompatTextView vaSkipTv = ViewBindings.findChildViewById(rootView, id);
      if (vaSkipTv == null) {
        break missingId;
      }

      return new ActivityAdShowBinding((ConstraintLayout) rootView, vaContainer, vaImgIv,
          vaSkipTv);
    }
    // Reached only through a break, with id naming the first view not found, for example
    // va_skip_tv when the image exists but the skip text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
