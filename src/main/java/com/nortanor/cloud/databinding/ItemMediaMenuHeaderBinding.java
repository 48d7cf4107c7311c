/*
 * Holds the title text view of the item_media_menu_header layout for typed access. Callers inflate
 * through either overload or pass an existing root to bind, which checks that the title view
 * exists and returns a holder wrapping that root.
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

public final class ItemMediaMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView immhTitleTv;

  private ItemMediaMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView immhTitleTv) {
    this.rootView = rootView;
    this.immhTitleTv = immhTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent-derived layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching happens below so this root
    // can still be returned, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaMenuHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.immh_title_tv;
      AppCompatTextView immhTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (immhTitleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException, but
      // only after the title lookup succeeds.
      return new ItemMediaMenuHeaderBinding((ConstraintLayout) rootView, immhTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
