/*
 * Binds the fragment_home layout, whose root is a SmartRefreshLayout, into one object with a typed
 * field for that root and for fourteen views found by ID. The views include a search text, a scan
 * icon, a ViewPager2 grid with its CircleIndicator3 and NestedScrollableHost, and media and
 * recently sections, each with a container, a title, a check-all text and a RecyclerView. Either
 * inflate overload inflates the layout and hands the root to bind. bind searches the fourteen IDs
 * one after another and either builds the binding or throws for the first ID that is missing. The
 * root ends up stored twice, as rootView and as fhRefreshLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.NestedScrollableHost;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout fhContainer;

  /**
   * Typed as the app's own NestedScrollableHost widget, so the view with ID fh_grid_container must
   * be that class; otherwise the assignment in bind fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final NestedScrollableHost fhGridContainer;

  @NonNull
  public final CircleIndicator3 fhGridIndicator;

  @NonNull
  public final ViewPager2 fhGridVp2;

  @NonNull
  public final RecyclerView fhMediaAlbumRv;

  @NonNull
  public final AppCompatTextView fhMediaCheckAllTv;

  @NonNull
  public final ConstraintLayout fhMediaContainer;

  @NonNull
  public final AppCompatTextView fhMediaTitleTv;

  @NonNull
  public final AppCompatTextView fhRecentlyCheckAllTv;

  @NonNull
  public final ConstraintLayout fhRecentlyContainer;

  @NonNull
  public final RecyclerView fhRecentlyFileRv;

  @NonNull
  public final AppCompatTextView fhRecentlyTitleTv;

  /**
   * Same object as rootView: bind takes it from the root instead of looking it up, so getRoot and
   * this field are interchangeable.
   */
  @NonNull
  public final SmartRefreshLayout fhRefreshLayout;

  @NonNull
  public final AppCompatImageView fhScanIv;

  @NonNull
  public final AppCompatTextView fhSearchTv;

  /**
   * Only bind calls this, after all fourteen lookups return non-null views, so no field is ever
   * null.
   */
  private FragmentHomeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout fhContainer, @NonNull NestedScrollableHost fhGridContainer,
      @NonNull CircleIndicator3 fhGridIndicator, @NonNull ViewPager2 fhGridVp2,
      @NonNull RecyclerView fhMediaAlbumRv, @NonNull AppCompatTextView fhMediaCheckAllTv,
      @NonNull ConstraintLayout fhMediaContainer, @NonNull AppCompatTextView fhMediaTitleTv,
      @NonNull AppCompatTextView fhRecentlyCheckAllTv,
      @NonNull ConstraintLayout fhRecentlyContainer, @NonNull RecyclerView fhRecentlyFileRv,
      @NonNull AppCompatTextView fhRecentlyTitleTv, @NonNull SmartRefreshLayout fhRefreshLayout,
      @NonNull AppCompatImageView fhScanIv, @NonNull AppCompatTextView fhSearchTv) {
    this.rootView = rootView;
    this.fhContainer = fhContainer;
    this.fhGridContainer = fhGridContainer;
    this.fhGridIndicator = fhGridIndicator;
    this.fhGridVp2 = fhGridVp2;
    this.fhMediaAlbumRv = fhMediaAlbumRv;
    this.fhMediaCheckAllTv = fhMediaCheckAllTv;
    this.fhMediaContainer = fhMediaContainer;
    this.fhMediaTitleTv = fhMediaTitleTv;
    this.fhRecentlyCheckAllTv = fhRecentlyCheckAllTv;
    this.fhRecentlyContainer = fhRecentlyContainer;
    this.fhRecentlyFileRv = fhRecentlyFileRv;
    this.fhRecentlyTitleTv = fhRecentlyTitleTv;
    this.fhRefreshLayout = fhRefreshLayout;
    this.fhScanIv = fhScanIv;
    this.fhSearchTv = fhSearchTv;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the inflated root here. Attaching is left to the
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and left unchanged when that lookup fails, so the break
    // carries the missing ID out to the message.
    int id;
    // For example, with fh_container absent the very first check breaks, and none of the later
    // thirteen IDs is searched.
    missingId: {
      id = R.id.fh_container;
      ConstraintLayout fhContainer = ViewBindings.findChildViewById(rootView, id);
      if (fhContainer == null) {
        break missingId;
      }

      id = R.id.fh_grid_container;
      NestedScrollableHost fhGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (fhGridContainer == null) {
        break missingId;
      }

      id = R.id.fh_grid_indicator;
      CircleIndicator3 fhGridIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fhGridIndicator == null) {
        break missingId;
      }

      id = R.id.fh_grid_vp2;
      ViewPager2 fhGridVp2 = ViewBindings.findChildViewById(rootView, id);
      if (fhGridVp2 == null) {
        break missingId;
      }

      id = R.id.fh_media_album_rv;
      RecyclerView fhMediaAlbumRv = ViewBindings.findChildViewById(rootView, id);
      if (fhMediaAlbumRv == null) {
        break missingId;
      }

      id = R.id.fh_media_check_all_tv;
      AppCompatTextView fhMediaCheckAllTv = ViewBindings.findChildViewById(rootView, id);
      if (fhMediaCheckAllTv == null) {
        break missingId;
      }

      id = R.id.fh_media_container;
      ConstraintLayout fhMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (fhMediaContainer == null) {
        break missingId;
      }

      id = R.id.fh_media_title_tv;
      AppCompatTextView fhMediaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fhMediaTitleTv == null) {
        break missingId;
      }

      id = R.id.fh_recently_check_all_tv;
      AppCompatTextView fhRecentlyCheckAllTv = ViewBindings.findChildViewById(rootView, id);
      if (fhRecentlyCheckAllTv == null) {
        break missingId;
      }

      id = R.id.fh_recently_container;
      ConstraintLayout fhRecentlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (fhRecentlyContainer == null) {
        break missingId;
      }

      id = R.id.fh_recently_file_rv;
      RecyclerView fhRecentlyFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fhRecentlyFileRv == null) {
        break missingId;
      }

      id = R.id.fh_recently_title_tv;
      AppCompatTextView fhRecentlyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fhRecentlyTitleTv == null) {
        break missingId;
      }

      // The refresh layout is the root, and findChildViewById only searches the views below the
      // one it starts from, so the root is cast here instead. This cast never breaks out of the
      // block; a root of another type throws ClassCastException before fh_scan_iv is checked.
      SmartRefreshLayout fhRefreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.fh_scan_iv;
      AppCompatImageView fhScanIv = ViewBindings.findChildViewById(rootView, id);
      if (fhScanIv == null) {
        break missingId;
      }

      id = R.id.fh_search_tv;
      AppCompatTextView fhSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (fhSearchTv == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and fhRefreshLayout refer to the
      // same SmartRefreshLayout.
      return new FragmentHomeBinding((SmartRefreshLayout) rootView, fhContainer, fhGridContainer,
          fhGridIndicator, fhGridVp2, fhMediaAlbumRv, fhMediaCheckAllTv, fhMediaContainer,
          fhMediaTitleTv, fhRecentlyCheckAllTv, fhRecentlyContainer, fhRecentlyFileRv,
          fhRecentlyTitleTv, fhRefreshLayout, fhScanIv, fhSearchTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name of the missing view, for example
    // "com.nortanor.cloud:id/fh_scan_iv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
