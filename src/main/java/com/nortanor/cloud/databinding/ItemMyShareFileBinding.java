/*
 * Wraps one inflated layout with a ConstraintLayout root and keeps five of its descendants in
 * public final fields. Both inflate overloads end in bind, which finds each child by id and builds
 * an instance only once all five exist, so a built binding never holds a null view; it has no
 * other state.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ItemMyShareFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imsfCheckIv;

  @NonNull
  public final ShapeableImageView imsfIconIv;

  @NonNull
  public final AppCompatTextView imsfInfoTv;

  @NonNull
  public final AppCompatTextView imsfNameTv;

  @NonNull
  public final AppCompatTextView imsfValidTipIv;

  private ItemMyShareFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imsfCheckIv, @NonNull ShapeableImageView imsfIconIv,
      @NonNull AppCompatTextView imsfInfoTv, @NonNull AppCompatTextView imsfNameTv,
      @NonNull AppCompatTextView imsfValidTipIv) {
    this.rootView = rootView;
    this.imsfCheckIv = imsfCheckIv;
    this.imsfIconIv = imsfIconIv;
    this.imsfInfoTv = imsfInfoTv;
    this.imsfNameTv = imsfNameTv;
    this.imsfValidTipIv = imsfValidTipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not parent; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_my_share_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyShareFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If only imsf_icon_iv is absent, the check view found first is dropped, the block exits at
    // the second lookup and id still holds imsf_icon_iv for the error below.
    missingId: {
      id = R.id.imsf_check_iv;
      // findChildViewById casts its generic result on assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      AppCompatImageView imsfCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (imsfCheckIv == null) {
        break missingId;
      }

      id = R.id.imsf_icon_iv;
      ShapeableImageView imsfIconIv = ViewBindings.findChildViewById(rootView, id);
      if (imsfIconIv == null) {
        break missingId;
      }

      id = R.id.imsf_info_tv;
      AppCompatTextView imsfInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (imsfInfoTv == null) {
        break missingId;
      }

      id = R.id.imsf_name_tv;
      AppCompatTextView imsfNameTv = ViewBindings.findChildViewById(rootView, id);
      if (imsfNameTv == null) {
        break missingId;
      }

      id = R.id.imsf_valid_tip_iv;
      AppCompatTextView imsfValidTipIv = ViewBindings.findChildViewById(rootView, id);
      if (imsfValidTipIv == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a missing child is reported before a
      // non-ConstraintLayout root could raise ClassCastException.
      return new ItemMyShareFileBinding((ConstraintLayout) rootView, imsfCheckIv, imsfIconIv,
          imsfInfoTv, imsfNameTv, imsfValidTipIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
