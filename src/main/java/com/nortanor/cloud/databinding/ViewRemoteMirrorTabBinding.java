/*
 * Binds a remote mirror tab layout whose ConstraintLayout root holds one tab text view. inflate,
 * with or without a parent, builds the view detached, optionally adds it to the parent and passes
 * it to bind. bind returns the binding only when vrmt_tab_tv is found.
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

public final class ViewRemoteMirrorTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView vrmtTabTv;

  private ViewRemoteMirrorTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView vrmtTabTv) {
    this.rootView = rootView;
    this.vrmtTabTv = vrmtTabTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoteMirrorTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoteMirrorTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.view_remote_mirror_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoteMirrorTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatTextView vrmtTabTv = ViewBindings.findChildViewById(rootView, R.id.vrmt_tab_tv);
      if (vrmtTabTv == null) {
        id = R.id.vrmt_tab_tv;
        break missingId;
      }

      return new ViewRemoteMirrorTabBinding((ConstraintLayout) rootView, vrmtTabTv);
    }
    // Reached when the tab text is absent, in which case the resource name of vrmt_tab_tv goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
