/*
 * Maps the activity_web_image layout to fields for the back icon, title and tip texts, a top
 * LinearLayoutCompat and a ViewPager2, plus the root as awiContainer. inflate creates the tree
 * from the layout and optionally attaches it; bind resolves the children. Any missing child makes
 * bind throw with its resource name instead of returning a partly filled holder.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortanor.cloud.R;

public final class ActivityWebImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView awiBackIv;

  /**
   * Same object as the private root; no separate view with this id is looked up.
   */
  @NonNull
  public final ConstraintLayout awiContainer;

  @NonNull
  public final ViewPager2 awiContentVp2;

  @NonNull
  public final TextView awiTipTv;

  @NonNull
  public final AppCompatTextView awiTitleTv;

  @NonNull
  public final LinearLayoutCompat awiTopContainer;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityWebImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView awiBackIv, @NonNull ConstraintLayout awiContainer,
      @NonNull ViewPager2 awiContentVp2, @NonNull TextView awiTipTv,
      @NonNull AppCompatTextView awiTitleTv, @NonNull LinearLayoutCompat awiTopContainer) {
    this.rootView = rootView;
    this.awiBackIv = awiBackIv;
    this.awiContainer = awiContainer;
    this.awiContentVp2 = awiContentVp2;
    this.awiTipTv = awiTipTv;
    this.awiTitleTv = awiTitleTv;
    this.awiTopContainer = awiTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, the root is added to parent after inflation with the layout params
   * the inflater built from it.
   */
  @NonNull
  public static ActivityWebImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in order back icon, pager, tip, title, top container; the first gap ends the search,
    // so later missing views go unreported until that one is present.
    missingId: {
      id = R.id.awi_back_iv;
      AppCompatImageView awiBackIv = ViewBindings.findChildViewById(rootView, id);
      if (awiBackIv == null) {
        break missingId;
      }

      // The cast runs before any missing-view check for the later children, so a root of the wrong
      // type fails here first.
      ConstraintLayout awiContainer = (ConstraintLayout) rootView;

      id = R.id.awi_content_vp2;
      ViewPager2 awiContentVp2 = ViewBindings.findChildViewById(rootView, id);
      if (awiContentVp2 == null) {
        break missingId;
      }

      id = R.id.awi_tip_tv;
      // Declared as a plain TextView, so any TextView subclass under awi_tip_tv passes, while the
      // title is held to AppCompatTextView.
      TextView awiTipTv = ViewBindings.findChildViewById(rootView, id);
      if (awiTipTv == null) {
        break missingId;
      }

      id = R.id.awi_title_tv;
      AppCompatTextView awiTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (awiTitleTv == null) {
        break missingId;
      }

      id = R.id.awi_top_container;
      LinearLayoutCompat awiTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (awiTopContainer == null) {
        break missingId;
      }

      return new ActivityWebImageBinding((ConstraintLayout) rootView, awiBackIv, awiContainer,
          awiContentVp2, awiTipTv, awiTitleTv, awiTopContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is read from the root's own Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
