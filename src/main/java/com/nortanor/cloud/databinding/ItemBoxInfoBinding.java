/*
 * Binds the item_box_info layout, whose ConstraintLayout root holds two tip text views, two image
 * views, and remark and user-name text views. inflate passes the inflated root to bind. bind first
 * takes the root as the container, then resolves each child by id in order, throwing on the first
 * missing one. The container field and rootView refer to the same view.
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

public final class ItemBoxInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ibiContainer;

  @NonNull
  public final AppCompatTextView ibiDefaultTipTv;

  @NonNull
  public final AppCompatTextView ibiDisableTipTv;

  @NonNull
  public final AppCompatImageView ibiIconIv;

  @NonNull
  public final AppCompatImageView ibiLoginSelectedIv;

  @NonNull
  public final AppCompatTextView ibiRemarkTextTv;

  @NonNull
  public final AppCompatTextView ibiUserNameTv;

  /**
   * Several parameters share a type (four AppCompatTextView and two AppCompatImageView), so the
   * argument order in bind must follow this parameter order exactly, or fields end up bound to the
   * wrong views without a compile error.
   */
  private ItemBoxInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ibiContainer, @NonNull AppCompatTextView ibiDefaultTipTv,
      @NonNull AppCompatTextView ibiDisableTipTv, @NonNull AppCompatImageView ibiIconIv,
      @NonNull AppCompatImageView ibiLoginSelectedIv, @NonNull AppCompatTextView ibiRemarkTextTv,
      @NonNull AppCompatTextView ibiUserNameTv) {
    this.rootView = rootView;
    this.ibiContainer = ibiContainer;
    this.ibiDefaultTipTv = ibiDefaultTipTv;
    this.ibiDisableTipTv = ibiDisableTipTv;
    this.ibiIconIv = ibiIconIv;
    this.ibiLoginSelectedIv = ibiLoginSelectedIv;
    this.ibiRemarkTextTv = ibiRemarkTextTv;
    this.ibiUserNameTv = ibiUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView below does the attaching
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_box_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself. Casting here, before any lookup, means a
      // non-ConstraintLayout root throws ClassCastException ahead of any missing-view report.
      ConstraintLayout ibiContainer = (ConstraintLayout) rootView;

      // From here each failed lookup leaves its own id in id. Example: a missing disable tip view
      // leaves R.id.ibi_disable_tip_tv, and the icon, selection, remark and user-name lookups are
      // skipped.
      id = R.id.ibi_default_tip_tv;
      AppCompatTextView ibiDefaultTipTv = ViewBindings.findChildViewById(rootView, id);
      if (ibiDefaultTipTv == null) {
        break missingId;
      }

      id = R.id.ibi_disable_tip_tv;
      AppCompatTextView ibiDisableTipTv = ViewBindings.findChildViewById(rootView, id);
      if (ibiDisableTipTv == null) {
        break missingId;
      }

      id = R.id.ibi_icon_iv;
      AppCompatImageView ibiIconIv = ViewBindings.findChildViewById(rootView, id);
      if (ibiIconIv == null) {
        break missingId;
      }

      id = R.id.ibi_login_selected_iv;
      AppCompatImageView ibiLoginSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (ibiLoginSelectedIv == null) {
        break missingId;
      }

      id = R.id.ibi_remark_text_tv;
      AppCompatTextView ibiRemarkTextTv = ViewBindings.findChildViewById(rootView, id);
      if (ibiRemarkTextTv == null) {
        break missingId;
      }

      id = R.id.ibi_user_name_tv;
      AppCompatTextView ibiUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ibiUserNameTv == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already cast into ibiContainer, so this
      // cast cannot fail at this point.
      return new ItemBoxInfoBinding((ConstraintLayout) rootView, ibiContainer, ibiDefaultTipTv,
          ibiDisableTipTv, ibiIconIv, ibiLoginSelectedIv, ibiRemarkTextTv, ibiUserNameTv);
    }
    // getResourceName gives the full resource name of the first missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
