/*
 * Wraps the connect-error tip layout and holds typed references to its icon and tip text, so
 * callers avoid repeated view lookups. Both inflate overloads end in bind, and a caller can also
 * hand bind a root that was inflated elsewhere. bind resolves each child by id. It either returns
 * a binding whose fields are all non-null or throws naming the first id it could not find.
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

import com.nortanor.cloud.R;

public final class ViewConnectErrorTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind casts the root itself instead of searching for a child, so any
   * change to the container's type also changes what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout vcetContainer;

  @NonNull
  public final AppCompatImageView vcetIconIv;

  @NonNull
  public final AppCompatTextView vcetTipTv;

  private ViewConnectErrorTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vcetContainer, @NonNull AppCompatImageView vcetIconIv,
      @NonNull AppCompatTextView vcetTipTv) {
    this.rootView = rootView;
    this.vcetContainer = vcetContainer;
    this.vcetIconIv = vcetIconIv;
    this.vcetTipTv = vcetTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectErrorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectErrorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // view detached until the explicit addView. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_connect_error_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectErrorTipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. The root
    // cast throws ClassCastException if the root is not a ConstraintLayout.
    missingId: {
      ConstraintLayout vcetContainer = (ConstraintLayout) rootView;

      id = R.id.vcet_icon_iv;
      AppCompatImageView vcetIconIv = ViewBindings.findChildViewById(rootView, id);
      if (vcetIconIv == null) {
        break missingId;
      }

      id = R.id.vcet_tip_tv;
      AppCompatTextView vcetTipTv = ViewBindings.findChildViewById(rootView, id);
      if (vcetTipTv == null) {
        break missingId;
      }

      return new ViewConnectErrorTipBinding((ConstraintLayout) rootView, vcetContainer, vcetIconIv,
          vcetTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
