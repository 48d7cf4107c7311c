/*
 * Binds a remote tab layout with a ConstraintLayout root and a single tab text view. Both inflate
 * overloads build the view detached, optionally attach it, and pass it to bind, which returns the
 * binding only when vrt_tab_tv is found.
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

public final class ViewRemoteTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView vrtTabTv;

  private ViewRemoteTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView vrtTabTv) {
    this.rootView = rootView;
    this.vrtTabTv = vrtTabTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoteTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoteTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attachToParent alone decides attachment. A true value with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_remote_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoteTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatTextView vrtTabTv = ViewBindings.findChildViewById(rootView, R.id.vrt_tab_tv);
      if (vrtTabTv == null) {
        id = R.id.vrt_tab_tv;
        break missingId;
      }

      // The root cast throws ClassCastException for a layout whose root is not a ConstraintLayout.
      return new ViewRemoteTabBinding((ConstraintLayout) rootView, vrtTabTv);
    }
    // Runs only when vrt_tab_tv is missing. getResourceName turns the id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
