/*
 * Binds the R.layout.fragment_dis_down tree to three typed fields, ftlBottomLine, rvComplete and
 * rvOption, under a RelativeLayout root. inflate creates the tree and bind looks the three ids up
 * in that order. bind throws a NullPointerException that names the first one not found; otherwise
 * it builds the binding.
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

public final class FragmentDisDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ftlBottomLine;

  @NonNull
  public final RecyclerView rvComplete;

  @NonNull
  public final RecyclerView rvOption;

  private FragmentDisDownBinding(@NonNull RelativeLayout rootView, @NonNull View ftlBottomLine,
      @NonNull RecyclerView rvComplete, @NonNull RecyclerView rvOption) {
    this.rootView = rootView;
    this.ftlBottomLine = ftlBottomLine;
    this.rvComplete = rvComplete;
    this.rvOption = rvOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false. The parent only lends layout
    // params, and addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dis_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block, leaving id at the failed lookup for the message
    // after it.
    missingId: {
      id = R.id.ftl_bottom_line;
      View ftlBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ftlBottomLine == null) {
        break missingId;
      }

      id = R.id.rv_complete;
      RecyclerView rvComplete = ViewBindings.findChildViewById(rootView, id);
      if (rvComplete == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        // Example: if rv_option is absent, both earlier lookups succeed and this break reports
        // R.id.rv_option by its resource name.
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentDisDownBinding((RelativeLayout) rootView, ftlBottomLine, rvComplete,
          rvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
