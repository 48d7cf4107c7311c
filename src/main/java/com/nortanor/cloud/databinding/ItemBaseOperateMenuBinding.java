/*
 * Binds a one-text operate-menu row. inflate builds the layout's ConstraintLayout tree and adds it
 * to parent only when asked. bind finds the single content text view, or throws with that view's
 * resource name.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemBaseOperateMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ibomContentTv;

  private ItemBaseOperateMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ibomContentTv) {
    this.rootView = rootView;
    this.ibomContentTv = ibomContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseOperateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseOperateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the row itself for bind; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_base_operate_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseOperateMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibom_content_tv;
      AppCompatTextView ibomContentTv = ViewBindings.findChildViewById(rootView, id);
      if (ibomContentTv == null) {
        break missingId;
      }

      // Reached only when ibom_content_tv was found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemBaseOperateMenuBinding((ConstraintLayout) rootView, ibomContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
