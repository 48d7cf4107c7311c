/*
 * Wraps the dialog_transmission_more_menu layout, a FrameLayout root around one RecyclerView, so
 * callers reach the list through a typed field. bind fails with an exception naming dtmm_more_rv
 * when that view is absent, so an instance always holds it.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogTransmissionMoreMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dtmmMoreRv;

  private DialogTransmissionMoreMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dtmmMoreRv) {
    this.rootView = rootView;
    this.dtmmMoreRv = dtmmMoreRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransmissionMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransmissionMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added by addView only when attachToParent is
    // true; that requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_transmission_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransmissionMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labelled block has one exit: a null RecyclerView jumps to the exception
    // below.
    missingId: {
      id = R.id.dtmm_more_rv;
      RecyclerView dtmmMoreRv = ViewBindings.findChildViewById(rootView, id);
      if (dtmmMoreRv == null) {
        break missingId;
      }

      // The FrameLayout cast must match the layout's root type, or it throws ClassCastException.
      return new DialogTransmissionMoreMenuBinding((FrameLayout) rootView, dtmmMoreRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
