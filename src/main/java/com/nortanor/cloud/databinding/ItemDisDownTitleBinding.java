/*
 * Wraps the item_dis_down_title layout, which this binding requires to have a ConstraintLayout
 * root holding one title text view. The inflate overloads create the view tree and pass its root
 * to bind. Bind finds the title child and builds the binding, or throws if the child is absent.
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

public final class ItemDisDownTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ittTitleTv;

  private ItemDisDownTitleBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDisDownTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisDownTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. When attachToParent is true the root is
    // added with addView afterwards, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.item_dis_down_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisDownTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.itt_title_tv;
      AppCompatTextView ittTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ittTitleTv == null) {
        break missingId;
      }

      // The root cast happens only after the title is found. A missing title is therefore reported
      // as a NullPointerException before any ClassCastException from a root that is not a
      // ConstraintLayout.
      return new ItemDisDownTitleBinding((ConstraintLayout) rootView, ittTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
