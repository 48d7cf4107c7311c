/*
 * Wraps rv_error_single_view: a ConstraintLayout root with one error text view. inflate builds the
 * tree and calls bind, which looks up that text view and throws naming its ID if absent; otherwise
 * it casts the root and returns a binding with both references set.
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

public final class RvErrorSingleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView resvErrorTv;

  private RvErrorSingleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView resvErrorTv) {
    this.rootView = rootView;
    this.resvErrorTv = resvErrorTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvErrorSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvErrorSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_error_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvErrorSingleViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.resv_error_tv;
      AppCompatTextView resvErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (resvErrorTv == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only when the text view was found.
      return new RvErrorSingleViewBinding((ConstraintLayout) rootView, resvErrorTv);
    }
    // Message e.g. "Missing required view with ID: com.nortanor.cloud:id/resv_error_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
