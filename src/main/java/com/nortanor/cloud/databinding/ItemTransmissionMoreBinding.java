/*
 * Holds the single content text view of the item_transmission_more layout along with its
 * ConstraintLayout root. Both inflate overloads pass the inflated root to bind, which requires
 * that one child and throws, naming it, if it is absent.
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

public final class ItemTransmissionMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itmContentTv;

  private ItemTransmissionMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itmContentTv) {
    this.rootView = rootView;
    this.itmContentTv = itmContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransmissionMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransmissionMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the branch below attaches, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_transmission_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransmissionMoreBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With one child there is only one possible failure, so the message can only name
    // itm_content_tv.
    missingId: {
      id = R.id.itm_content_tv;
      AppCompatTextView itmContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itmContentTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, otherwise it throws a ClassCastException.
      return new ItemTransmissionMoreBinding((ConstraintLayout) rootView, itmContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
