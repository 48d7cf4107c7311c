/*
 * Binds the view_transmission_tab layout, exposing its ConstraintLayout root and one text view.
 * bind looks the text view up by id, throws a NullPointerException carrying the resource name if
 * it is absent, and only then casts the root.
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

public final class ViewTransmissionTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView vttTabTv;

  private ViewTransmissionTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView vttTabTv) {
    this.rootView = rootView;
    this.vttTabTv = vttTabTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransmissionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransmissionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent, which bind requires. Attaching is done by
    // addView afterwards, so attachToParent true assumes parent is non-null.
    View root = inflater.inflate(R.layout.view_transmission_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransmissionTabBinding bind(@NonNull View rootView) {
    // The generic lookup is cast to AppCompatTextView at this assignment, so a view with this id
    // of another class fails with ClassCastException rather than returning null.
    AppCompatTextView vttTabTv = ViewBindings.findChildViewById(rootView, R.id.vtt_tab_tv);
    if (vttTabTv == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vtt_tab_tv)));
    }

    return new ViewTransmissionTabBinding((ConstraintLayout) rootView, vttTabTv);
  }
}
