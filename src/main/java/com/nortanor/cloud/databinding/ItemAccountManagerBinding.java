/*
 * Binds an account-manager row layout whose ConstraintLayout root is exposed twice, through
 * getRoot and as iamContainer. inflate builds the tree, optionally adds it to a parent, then hands
 * it to bind. bind casts the root and looks up the delete icon, account icon, remark and user-name
 * views in that order; any missing one aborts with an exception naming it.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemAccountManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout iamContainer;

  @NonNull
  public final AppCompatImageView iamDeleteIv;

  @NonNull
  public final AppCompatImageView iamIconIv;

  @NonNull
  public final TextView iamRemarkTextTv;

  @NonNull
  public final TextView iamUserNameTv;

  private ItemAccountManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iamContainer, @NonNull AppCompatImageView iamDeleteIv,
      @NonNull AppCompatImageView iamIconIv, @NonNull TextView iamRemarkTextTv,
      @NonNull TextView iamUserNameTv) {
    this.rootView = rootView;
    this.iamContainer = iamContainer;
    this.iamDeleteIv = iamDeleteIv;
    this.iamIconIv = iamIconIv;
    this.iamRemarkTextTv = iamRemarkTextTv;
    this.iamUserNameTv = iamUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while still
    // returning the row root itself. Attaching happens through addView only when requested, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout iamContainer = (ConstraintLayout) rootView;

      id = R.id.iam_delete_iv;
      AppCompatImageView iamDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (iamDeleteIv == null) {
        break missingId;
      }

      id = R.id.iam_icon_iv;
      AppCompatImageView iamIconIv = ViewBindings.findChildViewById(rootView, id);
      if (iamIconIv == null) {
        break missingId;
      }

      id = R.id.iam_remark_text_tv;
      TextView iamRemarkTextTv = ViewBindings.findChildViewById(rootView, id);
      if (iamRemarkTextTv == null) {
        break missingId;
      }

      id = R.id.iam_user_name_tv;
      TextView iamUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (iamUserNameTv == null) {
        break missingId;
      }

      return new ItemAccountManagerBinding((ConstraintLayout) rootView, iamContainer, iamDeleteIv,
          iamIconIv, iamRemarkTextTv, iamUserNameTv);
    }
    // id still holds the ID whose lookup returned null, such as R.id.iam_remark_text_tv when only
    // the remark view is absent, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
