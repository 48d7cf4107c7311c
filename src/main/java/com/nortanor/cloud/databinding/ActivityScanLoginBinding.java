/*
 * Binds the activity_scan_login layout into fields for cancel and login texts, a login tip text, a
 * toolbar and a top line view. inflate creates the root and forwards it to bind. bind looks up
 * each view by id, stops at the first one missing and throws with its name, and otherwise fills
 * the binding once through the private constructor.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aslCancelTv;

  /**
   * Typed as plain TextView, unlike the AppCompat fields, so any TextView subclass with this id
   * fits.
   */
  @NonNull
  public final TextView aslLoginTipTv;

  @NonNull
  public final AppCompatTextView aslLoginTv;

  @NonNull
  public final Toolbar aslTb;

  @NonNull
  public final View aslTopLine;

  private ActivityScanLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aslCancelTv, @NonNull TextView aslLoginTipTv,
      @NonNull AppCompatTextView aslLoginTv, @NonNull Toolbar aslTb, @NonNull View aslTopLine) {
    this.rootView = rootView;
    this.aslCancelTv = aslCancelTv;
    this.aslLoginTipTv = aslLoginTipTv;
    this.aslLoginTv = aslLoginTv;
    this.aslTb = aslTb;
    this.aslTopLine = aslTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attachment is explicit below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each null result breaks to the throw with id naming that lookup. The checks run in the order
    // written, so asl_cancel_tv is reported before any later missing view.
    missingId: {
      id = R.id.asl_cancel_tv;
      AppCompatTextView aslCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (aslCancelTv == null) {
        break missingId;
      }

      id = R.id.asl_login_tip_tv;
      TextView aslLoginTipTv = ViewBindings.findChildViewById(rootView, id);
      if (aslLoginTipTv == null) {
        break missingId;
      }

      id = R.id.asl_login_tv;
      AppCompatTextView aslLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (aslLoginTv == null) {
        break missingId;
      }

      id = R.id.asl_tb;
      Toolbar aslTb = ViewBindings.findChildViewById(rootView, id);
      if (aslTb == null) {
        break missingId;
      }

      id = R.id.asl_top_line;
      // Accepts any View subclass, so only a missing id can fail this step.
      View aslTopLine = ViewBindings.findChildViewById(rootView, id);
      if (aslTopLine == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityScanLoginBinding((ConstraintLayout) rootView, aslCancelTv, aslLoginTipTv,
          aslLoginTv, aslTb, aslTopLine);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
