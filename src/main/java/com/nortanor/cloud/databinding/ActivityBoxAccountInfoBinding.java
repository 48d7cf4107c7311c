/*
 * Binds the box-account info layout: an avatar image, name and remark title and value text views,
 * three action text views and a toolbar under a ConstraintLayout root. inflate produces the tree
 * and passes it to bind, which looks up the nine children in a fixed order. Only a complete set of
 * views produces a binding; the first missing ID is reported through a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ActivityBoxAccountInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ShapeableImageView comes from the Material Components library, so the view under this ID must
   * be that class or a subclass for the lookup cast to succeed.
   */
  @NonNull
  public final ShapeableImageView abaiAvatarIv;

  @NonNull
  public final AppCompatTextView abaiBoxNameTitleTv;

  @NonNull
  public final AppCompatTextView abaiBoxNameTv;

  @NonNull
  public final AppCompatTextView abaiBoxRemarkTitleTv;

  @NonNull
  public final AppCompatTextView abaiBoxRemarkTv;

  @NonNull
  public final AppCompatTextView abaiMoreInfoTv;

  @NonNull
  public final AppCompatTextView abaiSetAvatarTv;

  @NonNull
  public final AppCompatTextView abaiSetDefaultTv;

  @NonNull
  public final Toolbar abaiToolbar;

  /**
   * Only bind calls this, after every lookup has passed; parameter order must line up with the
   * bind call because most parameters are AppCompatTextView and a swap would still compile.
   */
  private ActivityBoxAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView abaiAvatarIv, @NonNull AppCompatTextView abaiBoxNameTitleTv,
      @NonNull AppCompatTextView abaiBoxNameTv, @NonNull AppCompatTextView abaiBoxRemarkTitleTv,
      @NonNull AppCompatTextView abaiBoxRemarkTv, @NonNull AppCompatTextView abaiMoreInfoTv,
      @NonNull AppCompatTextView abaiSetAvatarTv, @NonNull AppCompatTextView abaiSetDefaultTv,
      @NonNull Toolbar abaiToolbar) {
    this.rootView = rootView;
    this.abaiAvatarIv = abaiAvatarIv;
    this.abaiBoxNameTitleTv = abaiBoxNameTitleTv;
    this.abaiBoxNameTv = abaiBoxNameTv;
    this.abaiBoxRemarkTitleTv = abaiBoxRemarkTitleTv;
    this.abaiBoxRemarkTv = abaiBoxRemarkTv;
    this.abaiMoreInfoTv = abaiMoreInfoTv;
    this.abaiSetAvatarTv = abaiSetAvatarTv;
    this.abaiSetDefaultTv = abaiSetDefaultTv;
    this.abaiToolbar = abaiToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching, letting the parent contribute only
    // layout parameters; the optional addView below does the attaching and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_box_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this one block, and because id is set just before each
    // search, the code after the block always sees the failing ID.
    missingId: {
      id = R.id.abai_avatar_iv;
      ShapeableImageView abaiAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (abaiAvatarIv == null) {
        break missingId;
      }

      id = R.id.abai_box_name_title_tv;
      AppCompatTextView abaiBoxNameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiBoxNameTitleTv == null) {
        break missingId;
      }

      id = R.id.abai_box_name_tv;
      AppCompatTextView abaiBoxNameTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiBoxNameTv == null) {
        break missingId;
      }

      id = R.id.abai_box_remark_title_tv;
      AppCompatTextView abaiBoxRemarkTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiBoxRemarkTitleTv == null) {
        break missingId;
      }

      id = R.id.abai_box_remark_tv;
      AppCompatTextView abaiBoxRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiBoxRemarkTv == null) {
        break missingId;
      }

      id = R.id.abai_more_info_tv;
      AppCompatTextView abaiMoreInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiMoreInfoTv == null) {
        break missingId;
      }

      id = R.id.abai_set_avatar_tv;
      AppCompatTextView abaiSetAvatarTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiSetAvatarTv == null) {
        break missingId;
      }

      id = R.id.abai_set_default_tv;
      AppCompatTextView abaiSetDefaultTv = ViewBindings.findChildViewById(rootView, id);
      if (abaiSetDefaultTv == null) {
        break missingId;
      }

      // The toolbar is checked last, so an earlier miss is reported first even if the toolbar is
      // missing as well.
      id = R.id.abai_toolbar;
      Toolbar abaiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abaiToolbar == null) {
        break missingId;
      }

      // All nine locals are non-null here; the cast assumes the layout's top element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityBoxAccountInfoBinding((ConstraintLayout) rootView, abaiAvatarIv,
          abaiBoxNameTitleTv, abaiBoxNameTv, abaiBoxRemarkTitleTv, abaiBoxRemarkTv, abaiMoreInfoTv,
          abaiSetAvatarTv, abaiSetDefaultTv, abaiToolbar);
    }
    // Example: if abai_avatar_iv is present but abai_box_name_title_tv is not, the block exits
    // after the second lookup, and the message carries that second ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
