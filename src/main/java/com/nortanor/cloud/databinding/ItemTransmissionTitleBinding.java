/*
 * Wraps the item_transmission_title layout, whose only required child is the title text view under
 * a ConstraintLayout root. All construction passes through bind, which looks that child up and
 * throws with its resource name if it is absent.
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

public final class ItemTransmissionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ittTitleTv;

  private ItemTransmissionTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ittTitleTv) {
    this.rootView = rootView;
    this.ittTitleTv = ittTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransmissionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: returns a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransmissionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the addView below performs the attach
    // instead and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_transmission_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransmissionTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.itt_title_tv;
      AppCompatTextView ittTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ittTitleTv == null) {
        break missingId;
      }

      // Title found; the root is cast to ConstraintLayout, which throws for any other top element.
      return new ItemTransmissionTitleBinding((ConstraintLayout) rootView, ittTitleTv);
    }
    // Only itt_title_tv can be missing here, so its name, ...:id/itt_title_tv, is what the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
