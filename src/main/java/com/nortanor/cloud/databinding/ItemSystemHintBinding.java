/*
 * Exposes the hint and time text views of the item_system_hint layout under its RelativeLayout
 * root. Every instance comes from bind, which requires both children and otherwise throws, naming
 * the first absent one.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemSystemHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTime;

  private ItemSystemHintBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvHint,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater never attaches; the if below does it and
    // requires parent to be non-null when attachToParent is set.
    View root = inflater.inflate(R.layout.item_system_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemHintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // tv_hint is checked before tv_time, so if both are missing the error names tv_hint.
    missingId: {
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Both children were found; the root cast assumes a RelativeLayout top element.
      return new ItemSystemHintBinding((RelativeLayout) rootView, tvHint, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
