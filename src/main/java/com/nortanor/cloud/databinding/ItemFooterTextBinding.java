/*
 * Exposes the item_footer_text layout: a LinearLayout root that also serves as the llMore view,
 * plus one message text view. Bind casts the root for llMore, then looks up tv_msg and throws an
 * exception naming it if it is absent.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemFooterTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind passes the cast root for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView tvMsg;

  private ItemFooterTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params. Attaching happens through
    // addView, so a null parent with attachToParent set throws.
    View root = inflater.inflate(R.layout.item_footer_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Taken from the root rather than looked up, so it cannot be missing. A root that is not a
      // LinearLayout throws ClassCastException here instead.
      LinearLayout llMore = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ItemFooterTextBinding((LinearLayout) rootView, llMore, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
