/*
 * Holds the views of the activity_verification_code layout: app bar, toolbar, three
 * AppCompatTextViews and the VerifyEditText. Callers get an instance from inflate, which inflates
 * and may attach the root, or from bind on a tree they already hold. bind looks up the six
 * children in order, throws on the first one missing, and otherwise passes all of them to the
 * private constructor. Every field is final, so a holder always refers to the tree it was built
 * from.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.VerifyEditText;

public final class ActivityVerificationCodeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; this is the view an activity would pass to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout avcAppBar;

  @NonNull
  public final AppCompatTextView avcCountDownTv;

  @NonNull
  public final AppCompatTextView avcTipTv;

  @NonNull
  public final AppCompatTextView avcTitleTv;

  @NonNull
  public final Toolbar avcToolbar;

  @NonNull
  public final VerifyEditText avcVerifyEdt;

  private ActivityVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout avcAppBar, @NonNull AppCompatTextView avcCountDownTv,
      @NonNull AppCompatTextView avcTipTv, @NonNull AppCompatTextView avcTitleTv,
      @NonNull Toolbar avcToolbar, @NonNull VerifyEditText avcVerifyEdt) {
    this.rootView = rootView;
    this.avcAppBar = avcAppBar;
    this.avcCountDownTv = avcCountDownTv;
    this.avcTipTv = avcTipTv;
    this.avcTitleTv = avcTitleTv;
    this.avcToolbar = avcToolbar;
    this.avcVerifyEdt = avcVerifyEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root gets no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run app bar, count-down text, tip text, title text, toolbar, then the edit field,
    // and that order decides which id the error names when several are missing.
    missingId: {
      id = R.id.avc_app_bar;
      AppBarLayout avcAppBar = ViewBindings.findChildViewById(rootView, id);
      if (avcAppBar == null) {
        break missingId;
      }

      id = R.id.avc_count_down_tv;
      // Each lookup is cast to the type of its local variable, so a view with a matching id but
      // another class fails with ClassCastException, not with the message below.
      AppCompatTextView avcCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (avcCountDownTv == null) {
        break missingId;
      }

      id = R.id.avc_tip_tv;
      AppCompatTextView avcTipTv = ViewBindings.findChildViewById(rootView, id);
      if (avcTipTv == null) {
        break missingId;
      }

      id = R.id.avc_title_tv;
      AppCompatTextView avcTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (avcTitleTv == null) {
        break missingId;
      }

      id = R.id.avc_toolbar;
      Toolbar avcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (avcToolbar == null) {
        break missingId;
      }

      id = R.id.avc_verify_edt;
      VerifyEditText avcVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (avcVerifyEdt == null) {
        break missingId;
      }

      return new ActivityVerificationCodeBinding((ConstraintLayout) rootView, avcAppBar,
          avcCountDownTv, avcTipTv, avcTitleTv, avcToolbar, avcVerifyEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so a missing view fails at
    // bind time rather than later, on first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
