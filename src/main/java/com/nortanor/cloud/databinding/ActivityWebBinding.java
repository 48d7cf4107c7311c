/*
 * Wraps the activity_web layout: a back button, title bar, title text, progress view,
 * SmartRefreshLayout and a WebView from the Tencent X5 SDK. bind fills six of these fields by id
 * lookup and reuses the root as the container field. inflate always goes through bind, so both
 * entry points check the layout the same way. The root has to be a ConstraintLayout for either of
 * its two casts to succeed.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.nortanor.cloud.R;
import com.nortanor.cloud.web.WebProgress;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView awsBackIv;

  /**
   * The root itself, so awsContainer and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout awsContainer;

  @NonNull
  public final WebProgress awsProgress;

  @NonNull
  public final SmartRefreshLayout awsRefreshLayout;

  @NonNull
  public final ConstraintLayout awsTitleBarContainer;

  @NonNull
  public final AppCompatTextView awsTitleTv;

  /**
   * Typed as the Tencent SDK WebView, so a platform android.webkit.WebView under aws_web fails the
   * cast in bind.
   */
  @NonNull
  public final WebView awsWeb;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView awsBackIv, @NonNull ConstraintLayout awsContainer,
      @NonNull WebProgress awsProgress, @NonNull SmartRefreshLayout awsRefreshLayout,
      @NonNull ConstraintLayout awsTitleBarContainer, @NonNull AppCompatTextView awsTitleTv,
      @NonNull WebView awsWeb) {
    this.rootView = rootView;
    this.awsBackIv = awsBackIv;
    this.awsContainer = awsContainer;
    this.awsProgress = awsProgress;
    this.awsRefreshLayout = awsRefreshLayout;
    this.awsTitleBarContainer = awsTitleBarContainer;
    this.awsTitleTv = awsTitleTv;
    this.awsWeb = awsWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false returns the root unattached but with the parent's
   * layout params; true adds it here, which needs a non-null parent.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result at any step jumps past the return to the error code, so the constructor only
    // ever gets non-null views, as its annotations require.
    missingId: {
      id = R.id.aws_back_iv;
      AppCompatImageView awsBackIv = ViewBindings.findChildViewById(rootView, id);
      if (awsBackIv == null) {
        break missingId;
      }

      // Set without a lookup, so id keeps the back button's id until the next step assigns
      // aws_progress.
      ConstraintLayout awsContainer = (ConstraintLayout) rootView;

      id = R.id.aws_progress;
      WebProgress awsProgress = ViewBindings.findChildViewById(rootView, id);
      if (awsProgress == null) {
        break missingId;
      }

      id = R.id.aws_refreshLayout;
      SmartRefreshLayout awsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (awsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.aws_title_bar_container;
      // This ConstraintLayout is a child found by id, unlike awsContainer, which is the root.
      ConstraintLayout awsTitleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (awsTitleBarContainer == null) {
        break missingId;
      }

      id = R.id.aws_title_tv;
      AppCompatTextView awsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (awsTitleTv == null) {
        break missingId;
      }

      id = R.id.aws_web;
      WebView awsWeb = ViewBindings.findChildViewById(rootView, id);
      if (awsWeb == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, awsBackIv, awsContainer,
          awsProgress, awsRefreshLayout, awsTitleBarContainer, awsTitleTv, awsWeb);
    }
    // For example, if every view but the WebView is present, id still holds aws_web and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
