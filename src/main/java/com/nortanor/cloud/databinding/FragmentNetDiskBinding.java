/*
 * Gives typed access to the fragment_net_disk layout: a ConstraintLayout root containing a
 * WebProgress view, a refresh layout and a WebView from the imported SDK rather than
 * android.webkit. bind takes the root as the container. It then requires all three children in the
 * order progress, refresh layout, web view, and throws for the first one absent.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.nortanor.cloud.R;
import com.nortanor.cloud.web.WebProgress;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNetDiskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fbdContainer;

  /**
   * WebProgress is the app's own view class; the lookup in bind accepts only that class or a
   * subclass under fbd_progress.
   */
  @NonNull
  public final WebProgress fbdProgress;

  @NonNull
  public final SmartRefreshLayout fbdRefreshLayout;

  /**
   * Typed as the imported SDK's WebView, not android.webkit.WebView, so a platform WebView placed
   * under fbd_web would fail the cast in bind.
   */
  @NonNull
  public final WebView fbdWeb;

  private FragmentNetDiskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fbdContainer, @NonNull WebProgress fbdProgress,
      @NonNull SmartRefreshLayout fbdRefreshLayout, @NonNull WebView fbdWeb) {
    this.rootView = rootView;
    this.fbdContainer = fbdContainer;
    this.fbdProgress = fbdProgress;
    this.fbdRefreshLayout = fbdRefreshLayout;
    this.fbdWeb = fbdWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated layout root; attachment, if asked for, is done
    // manually below.
    View root = inflater.inflate(R.layout.fragment_net_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetDiskBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Root and container are the same ConstraintLayout; this cast fails with ClassCastException
      // for any other root class.
      ConstraintLayout fbdContainer = (ConstraintLayout) rootView;

      id = R.id.fbd_progress;
      WebProgress fbdProgress = ViewBindings.findChildViewById(rootView, id);
      if (fbdProgress == null) {
        break missingId;
      }

      id = R.id.fbd_refreshLayout;
      SmartRefreshLayout fbdRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbdRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fbd_web;
      WebView fbdWeb = ViewBindings.findChildViewById(rootView, id);
      if (fbdWeb == null) {
        break missingId;
      }

      return new FragmentNetDiskBinding((ConstraintLayout) rootView, fbdContainer, fbdProgress,
          fbdRefreshLayout, fbdWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
