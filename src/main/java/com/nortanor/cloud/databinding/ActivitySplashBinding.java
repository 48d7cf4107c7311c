/*
 * Binds the activity_splash layout, whose only required child is ap_ad_container. Rather than
 * exposing that view directly, bind wraps it in an ActivityAdShowBinding, so callers reach the
 * included layout's views through apAdContainer and the ConstraintLayout root through getRoot.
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

import com.nortanor.cloud.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityAdShowBinding apAdContainer;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityAdShowBinding apAdContainer) {
    this.rootView = rootView;
    this.apAdContainer = apAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. That is done below only when asked, and then parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ap_ad_container;
      // Looked up as a plain View because it is not stored itself. Only the nested binding built
      // from it is kept.
      View apAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (apAdContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so this path never passes null to
      // ActivityAdShowBinding.bind.
      ActivityAdShowBinding binding_apAdContainer = ActivityAdShowBinding.bind(apAdContainer);

      return new ActivitySplashBinding((ConstraintLayout) rootView, binding_apAdContainer);
    }
    // Reached only when ap_ad_container is absent, since that is the single id this method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
