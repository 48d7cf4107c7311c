/*
 * Binds the item_box_account_header layout, whose ConstraintLayout root holds one required title
 * text view. inflate passes the inflated root to bind, which looks up the title by id. If the
 * title is absent, bind throws a NullPointerException naming its id.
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

public final class ItemBoxAccountHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ibahTitleTv;

  private ItemBoxAccountHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ibahTitleTv) {
    this.rootView = rootView;
    this.ibahTitleTv = ibahTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is done by the explicit addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_box_account_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxAccountHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, the only way to reach the throw below is a missing title view, so id
    // always names R.id.ibah_title_tv there.
    missingId: {
      id = R.id.ibah_title_tv;
      AppCompatTextView ibahTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ibahTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemBoxAccountHeaderBinding((ConstraintLayout) rootView, ibahTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
