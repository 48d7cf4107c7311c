/*
 * Wraps an inflated R.layout.fragment_cloud_disk tree and exposes nine of its views as typed final
 * fields. inflate creates the tree and bind fills the fields. bind checks eight ids in a fixed
 * order and stops at the first one not found with a NullPointerException that names it.
 * fcdContainer is not searched for: it is the root itself, the same object getRoot returns.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCloudDiskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final RelativeLayout fcdContainer;

  @NonNull
  public final RecyclerView fcdFileRv;

  @NonNull
  public final FloatingActionButton fcdFloatingBtn;

  @NonNull
  public final SmartRefreshLayout fcdRefreshLayout;

  @NonNull
  public final RecyclerView fcdSelectedAllRv;

  @NonNull
  public final AppCompatTextView fcdSortTv;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final AppCompatImageView fcdViewType;

  private FragmentCloudDiskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull RelativeLayout fcdContainer,
      @NonNull RecyclerView fcdFileRv, @NonNull FloatingActionButton fcdFloatingBtn,
      @NonNull SmartRefreshLayout fcdRefreshLayout, @NonNull RecyclerView fcdSelectedAllRv,
      @NonNull AppCompatTextView fcdSortTv, @NonNull Toolbar fcdToolbar,
      @NonNull AppCompatImageView fcdViewType) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdContainer = fcdContainer;
    this.fcdFileRv = fcdFileRv;
    this.fcdFloatingBtn = fcdFloatingBtn;
    this.fcdRefreshLayout = fcdRefreshLayout;
    this.fcdSelectedAllRv = fcdSelectedAllRv;
    this.fcdSortTv = fcdSortTv;
    this.fcdToolbar = fcdToolbar;
    this.fcdViewType = fcdViewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root itself. The parent, when
    // given, only supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_cloud_disk, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudDiskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup result leaves this labeled block through break, and id keeps the value of the
    // lookup that failed for the message built after the block.
    missingId: {
      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      // The container is the root view cast to RelativeLayout rather than a lookup, since
      // findChildViewById searches only below rootView. id is not updated for it, so it can never
      // be reported as missing.
      RelativeLayout fcdContainer = (RelativeLayout) rootView;

      id = R.id.fcd_file_rv;
      RecyclerView fcdFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fcdFileRv == null) {
        break missingId;
      }

      id = R.id.fcd_floating_btn;
      FloatingActionButton fcdFloatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (fcdFloatingBtn == null) {
        break missingId;
      }

      id = R.id.fcd_refreshLayout;
      SmartRefreshLayout fcdRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fcdRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fcd_selected_all_rv;
      RecyclerView fcdSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fcdSelectedAllRv == null) {
        break missingId;
      }

      id = R.id.fcd_sort_tv;
      AppCompatTextView fcdSortTv = ViewBindings.findChildViewById(rootView, id);
      if (fcdSortTv == null) {
        // Example: with fcd_sort_tv absent, the five lookups above succeed and this break fires
        // with id equal to R.id.fcd_sort_tv. fcd_toolbar and fcd_view_type are not checked.
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.fcd_view_type;
      AppCompatImageView fcdViewType = ViewBindings.findChildViewById(rootView, id);
      if (fcdViewType == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as fcdContainer.
      return new FragmentCloudDiskBinding((RelativeLayout) rootView, fcdAppbar, fcdContainer,
          fcdFileRv, fcdFloatingBtn, fcdRefreshLayout, fcdSelectedAllRv, fcdSortTv, fcdToolbar,
          fcdViewType);
    }
    // getResourceName turns the numeric id into a package:type/entry name such as
    // com.nortanor.cloud:id/fcd_sort_tv, and throws Resources.NotFoundException if the id has
    // none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
