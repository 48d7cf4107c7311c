/*
 * Gives typed access to the fragment_transmission_list layout: a plain View and two RecyclerViews
 * under a RelativeLayout root. inflate builds the tree, and bind resolves the three ids in order
 * and throws a NullPointerException that names the first missing one.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class FragmentTransmissionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class carrying the ftl_bottom_line id.
   */
  @NonNull
  public final View ftlBottomLine;

  @NonNull
  public final RecyclerView ftlContentRv;

  @NonNull
  public final RecyclerView ftlOperateRv;

  private FragmentTransmissionListBinding(@NonNull RelativeLayout rootView,
      @NonNull View ftlBottomLine, @NonNull RecyclerView ftlContentRv,
      @NonNull RecyclerView ftlOperateRv) {
    this.rootView = rootView;
    this.ftlBottomLine = ftlBottomLine;
    this.ftlContentRv = ftlContentRv;
    this.ftlOperateRv = ftlOperateRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransmissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransmissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attachment is deferred; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_transmission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransmissionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ftl_bottom_line is found but ftl_content_rv is not, the block exits with id equal to
      // R.id.ftl_content_rv and ftl_operate_rv is never searched.
      id = R.id.ftl_bottom_line;
      View ftlBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ftlBottomLine == null) {
        break missingId;
      }

      id = R.id.ftl_content_rv;
      RecyclerView ftlContentRv = ViewBindings.findChildViewById(rootView, id);
      if (ftlContentRv == null) {
        break missingId;
      }

      id = R.id.ftl_operate_rv;
      RecyclerView ftlOperateRv = ViewBindings.findChildViewById(rootView, id);
      if (ftlOperateRv == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the only check on the root itself; a different root type
      // throws ClassCastException.
      return new FragmentTransmissionListBinding((RelativeLayout) rootView, ftlBottomLine,
          ftlContentRv, ftlOperateRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
