/*
 * Wraps the single item text view of the item_more_operate_menu layout and its ConstraintLayout
 * root. Both inflate overloads pass the fresh root to bind, which looks up imom_item_tv and either
 * returns the holder or throws a NullPointerException naming that id.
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

public final class ItemMoreOperateMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView imomItemTv;

  private ItemMoreOperateMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView imomItemTv) {
    this.rootView = rootView;
    this.imomItemTv = imomItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreOperateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreOperateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added by hand afterwards, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_more_operate_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreOperateMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.imom_item_tv;
      AppCompatTextView imomItemTv = ViewBindings.findChildViewById(rootView, id);
      if (imomItemTv == null) {
        break missingId;
      }

      // The root is cast only once the text view is found, so a wrong root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemMoreOperateMenuBinding((ConstraintLayout) rootView, imomItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
