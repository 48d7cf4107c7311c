/*
 * Binds the views of the fragment_favorite layout, whose root is a RelativeLayout, into one object
 * with a typed field for each required view. Both inflate overloads end in bind. bind looks up
 * each required child by ID and either builds the object or throws, naming the first ID it could
 * not find. A caller therefore never holds a partly filled binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ffFileRv;

  @NonNull
  public final SmartRefreshLayout ffRefreshLayout;

  @NonNull
  public final RecyclerView ffSelectedAllRv;

  /**
   * Private, so bind is the only caller, and bind runs it only after every lookup has succeeded;
   * that is what keeps each field non-null.
   */
  private FragmentFavoriteBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView ffFileRv,
      @NonNull SmartRefreshLayout ffRefreshLayout, @NonNull RecyclerView ffSelectedAllRv) {
    this.rootView = rootView;
    this.ffFileRv = ffFileRv;
    this.ffRefreshLayout = ffRefreshLayout;
    this.ffSelectedAllRv = ffSelectedAllRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when asked to attach, so the parent only supplies
    // layout parameters here and the add is done separately. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a break leaves this block, id still
    // holds the ID that was not found; ff_file_rv is checked first.
    missingId: {
      id = R.id.ff_file_rv;
      RecyclerView ffFileRv = ViewBindings.findChildViewById(rootView, id);
      if (ffFileRv == null) {
        break missingId;
      }

      id = R.id.ff_refreshLayout;
      SmartRefreshLayout ffRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ffRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ff_selected_all_rv;
      RecyclerView ffSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (ffSelectedAllRv == null) {
        break missingId;
      }

      // rootView is cast only here, so a root of another type passes all three lookups and then
      // fails with ClassCastException.
      return new FragmentFavoriteBinding((RelativeLayout) rootView, ffFileRv, ffRefreshLayout,
          ffSelectedAllRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name, for example "com.nortanor.cloud:id/ff_file_rv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
