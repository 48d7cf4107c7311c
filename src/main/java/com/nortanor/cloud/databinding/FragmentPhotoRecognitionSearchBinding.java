/*
 * Gives typed access to the views of the fragment_photo_recognition_search layout. inflate builds
 * the view tree from that layout and passes its root to bind, and bind can also wrap a tree that
 * already exists. bind looks up seven child views by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so any instance it returns has every
 * field set. The root must be a RelativeLayout, because bind casts it before calling the private
 * constructor.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPhotoRecognitionSearchBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fprsContentRv;

  @NonNull
  public final SmartRefreshLayout fprsRefreshLayout;

  @NonNull
  public final AppCompatEditText fprsSearchEdt;

  @NonNull
  public final AppCompatTextView fprsSearchTitleTv;

  @NonNull
  public final AppCompatTextView fprsSearchTv;

  @NonNull
  public final Toolbar fprsToolbar;

  @NonNull
  public final ConstraintLayout fprsToolbarContainer;

  private FragmentPhotoRecognitionSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fprsContentRv, @NonNull SmartRefreshLayout fprsRefreshLayout,
      @NonNull AppCompatEditText fprsSearchEdt, @NonNull AppCompatTextView fprsSearchTitleTv,
      @NonNull AppCompatTextView fprsSearchTv, @NonNull Toolbar fprsToolbar,
      @NonNull ConstraintLayout fprsToolbarContainer) {
    this.rootView = rootView;
    this.fprsContentRv = fprsContentRv;
    this.fprsRefreshLayout = fprsRefreshLayout;
    this.fprsSearchEdt = fprsSearchEdt;
    this.fprsSearchTitleTv = fprsSearchTitleTv;
    this.fprsSearchTv = fprsSearchTv;
    this.fprsToolbar = fprsToolbar;
    this.fprsToolbarContainer = fprsToolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoRecognitionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false, so the root still gets layout params from
   * parent without being added. It is added to parent by hand only when attachToParent is true,
   * and that case needs a non-null parent or addView throws.
   */
  @NonNull
  public static FragmentPhotoRecognitionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_recognition_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRecognitionSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.fprs_content_rv;
      // Each step sets id before searching and breaks on null, so views after a missing one are
      // never looked up. For example, if fprs_search_edt is absent, the first two lookups succeed
      // and the break leaves id equal to R.id.fprs_search_edt.
      RecyclerView fprsContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fprsContentRv == null) {
        break missingId;
      }

      id = R.id.fprs_refreshLayout;
      SmartRefreshLayout fprsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fprsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fprs_search_edt;
      AppCompatEditText fprsSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (fprsSearchEdt == null) {
        break missingId;
      }

      id = R.id.fprs_search_title_tv;
      AppCompatTextView fprsSearchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fprsSearchTitleTv == null) {
        break missingId;
      }

      id = R.id.fprs_search_tv;
      AppCompatTextView fprsSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (fprsSearchTv == null) {
        break missingId;
      }

      id = R.id.fprs_toolbar;
      Toolbar fprsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fprsToolbar == null) {
        break missingId;
      }

      id = R.id.fprs_toolbar_container;
      ConstraintLayout fprsToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fprsToolbarContainer == null) {
        break missingId;
      }

      return new FragmentPhotoRecognitionSearchBinding((RelativeLayout) rootView, fprsContentRv,
          fprsRefreshLayout, fprsSearchEdt, fprsSearchTitleTv, fprsSearchTv, fprsToolbar,
          fprsToolbarContainer);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
