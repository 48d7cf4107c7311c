/*
 * Gives typed access to the dialog_custom_progress layout: a ProgressBar and a TextView inside a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind resolves both children and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogCustomProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar dcpPb;

  @NonNull
  public final TextView dcpTv;

  private DialogCustomProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar dcpPb, @NonNull TextView dcpTv) {
    this.rootView = rootView;
    this.dcpPb = dcpPb;
    this.dcpTv = dcpTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned; parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomProgressBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.dcp_pb;
      ProgressBar dcpPb = ViewBindings.findChildViewById(rootView, id);
      if (dcpPb == null) {
        break missingId;
      }

      id = R.id.dcp_tv;
      TextView dcpTv = ViewBindings.findChildViewById(rootView, id);
      if (dcpTv == null) {
        break missingId;
      }

      // Built only when both views exist; the cast requires a ConstraintLayout root.
      return new DialogCustomProgressBinding((ConstraintLayout) rootView, dcpPb, dcpTv);
    }
    // If dcp_pb is missing, dcp_tv is never looked up and the message names dcp_pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
