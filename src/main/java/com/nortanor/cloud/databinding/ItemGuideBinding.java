/*
 * Wraps one inflated item_guide ConstraintLayout and exposes its content text, image and title
 * text as final fields. Callers either inflate the layout here or pass an existing root to bind.
 * Both paths look the three children up by id and stop with a NullPointerException at the first
 * one missing, so every field of a returned binding is set.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView igGuideContentTv;

  @NonNull
  public final AppCompatImageView igGuideIv;

  @NonNull
  public final AppCompatTextView igGuideTitleTv;

  private ItemGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView igGuideContentTv, @NonNull AppCompatImageView igGuideIv,
      @NonNull AppCompatTextView igGuideTitleTv) {
    this.rootView = rootView;
    this.igGuideContentTv = igGuideContentTv;
    this.igGuideIv = igGuideIv;
    this.igGuideTitleTv = igGuideTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand rather than by the inflater, so this method still gets
    // the new item to bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // Content text is checked before the image and title, so if several ids are missing the
      // message names ig_guide_content_tv.
      id = R.id.ig_guide_content_tv;
      AppCompatTextView igGuideContentTv = ViewBindings.findChildViewById(rootView, id);
      if (igGuideContentTv == null) {
        break missingId;
      }

      id = R.id.ig_guide_iv;
      AppCompatImageView igGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (igGuideIv == null) {
        break missingId;
      }

      id = R.id.ig_guide_title_tv;
      AppCompatTextView igGuideTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (igGuideTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemGuideBinding((ConstraintLayout) rootView, igGuideContentTv, igGuideIv,
          igGuideTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
