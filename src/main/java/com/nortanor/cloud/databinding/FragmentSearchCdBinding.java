/*
 * Gives typed access to the nine child views of the fragment_search_cd layout, with the same view
 * types and lookup order as the fragment_search binding above but fsc-prefixed ids. inflate builds
 * the tree and forwards the root to bind. bind resolves each id in turn and throws a
 * NullPointerException naming the first missing one. Otherwise it casts the root to RelativeLayout
 * and builds the instance through the private constructor.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSearchCdBinding implements ViewBinding {
  /**
   * Reachable only via getRoot; it is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fscFileRv;

  @NonNull
  public final AppCompatImageView fscMoreIv;

  @NonNull
  public final SmartRefreshLayout fscRefreshLayout;

  @NonNull
  public final AppCompatEditText fscSearchEdt;

  @NonNull
  public final AppCompatTextView fscSearchTitleTv;

  @NonNull
  public final AppCompatTextView fscSearchTv;

  @NonNull
  public final RecyclerView fscSelectedAllRv;

  @NonNull
  public final Toolbar fscToolbar;

  @NonNull
  public final ConstraintLayout fscToolbarContainer;

  private FragmentSearchCdBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fscFileRv, @NonNull AppCompatImageView fscMoreIv,
      @NonNull SmartRefreshLayout fscRefreshLayout, @NonNull AppCompatEditText fscSearchEdt,
      @NonNull AppCompatTextView fscSearchTitleTv, @NonNull AppCompatTextView fscSearchTv,
      @NonNull RecyclerView fscSelectedAllRv, @NonNull Toolbar fscToolbar,
      @NonNull ConstraintLayout fscToolbarContainer) {
    this.rootView = rootView;
    this.fscFileRv = fscFileRv;
    this.fscMoreIv = fscMoreIv;
    this.fscRefreshLayout = fscRefreshLayout;
    this.fscSearchEdt = fscSearchEdt;
    this.fscSearchTitleTv = fscSearchTitleTv;
    this.fscSearchTv = fscSearchTv;
    this.fscSelectedAllRv = fscSelectedAllRv;
    this.fscToolbar = fscToolbar;
    this.fscToolbarContainer = fscToolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSearchCdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's layout params without adding
    // it. The next step adds the root only when asked, and a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_search_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so when a break happens it holds the failing id;
      // lookups after the first missing view do not run.
      id = R.id.fsc_file_rv;
      RecyclerView fscFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fscFileRv == null) {
        break missingId;
      }

      id = R.id.fsc_more_iv;
      AppCompatImageView fscMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (fscMoreIv == null) {
        break missingId;
      }

      id = R.id.fsc_refreshLayout;
      SmartRefreshLayout fscRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fscRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fsc_search_edt;
      AppCompatEditText fscSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (fscSearchEdt == null) {
        break missingId;
      }

      id = R.id.fsc_search_title_tv;
      AppCompatTextView fscSearchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fscSearchTitleTv == null) {
        break missingId;
      }

      id = R.id.fsc_search_tv;
      AppCompatTextView fscSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (fscSearchTv == null) {
        break missingId;
      }

      id = R.id.fsc_selected_all_rv;
      RecyclerView fscSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fscSelectedAllRv == null) {
        break missingId;
      }

      id = R.id.fsc_toolbar;
      Toolbar fscToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fscToolbar == null) {
        break missingId;
      }

      id = R.id.fsc_toolbar_container;
      ConstraintLayout fscToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fscToolbarContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; if the inflated root is not a
      // RelativeLayout, this cast throws ClassCastException instead of the missing-view
      // NullPointerException.
      return new FragmentSearchCdBinding((RelativeLayout) rootView, fscFileRv, fscMoreIv,
          fscRefreshLayout, fscSearchEdt, fscSearchTitleTv, fscSearchTv, fscSelectedAllRv, fscToolbar,
          fscToolbarContainer);
    }
    // For example, if only fsc_toolbar_container is absent, the eight earlier lookups pass, id is
    // R.id.fsc_toolbar_container, and getResourceName supplies its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
