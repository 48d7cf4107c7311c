/*
 * Binds a layout whose root is a ConstraintLayout and which has one required AppCompatTextView
 * descendant. The root is exposed twice, through getRoot and as iotContainer; inflate feeds bind,
 * which checks the one child and throws with its resource name if it is absent.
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

public final class ItemOnlyTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout iotContainer;

  @NonNull
  public final AppCompatTextView istTitleTv;

  private ItemOnlyTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iotContainer, @NonNull AppCompatTextView istTitleTv) {
    this.rootView = rootView;
    this.iotContainer = iotContainer;
    this.istTitleTv = istTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent; a true attachToParent needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_only_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlyTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Cast before the lookup, so a root of another type fails with ClassCastException even when
      // ist_title_tv is also missing.
      ConstraintLayout iotContainer = (ConstraintLayout) rootView;

      id = R.id.ist_title_tv;
      AppCompatTextView istTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (istTitleTv == null) {
        break missingId;
      }

      return new ItemOnlyTextBinding((ConstraintLayout) rootView, iotContainer, istTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
