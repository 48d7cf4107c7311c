/*
 * Binds the fragment_mirror layout, whose root is a ConstraintLayout, exposing a TabLayout, a
 * ViewPager2, an open-state ConstraintLayout and five included layouts. The included layouts are
 * the audio, file, image and video state containers and the connection error tip. bind resolves
 * the eight IDs in order, and wraps each included layout's view at once with that layout's own
 * binding type, so those fields hold nested bindings rather than bare views. Both inflate
 * overloads end in bind, and any missing ID ends the whole bind with a NullPointerException naming
 * it.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nortanor.cloud.R;

public final class FragmentMirrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the view found with ID fm_audio_state_container; the file, image and video
   * state fields follow the same pattern with their own binding types.
   */
  @NonNull
  public final LayoutMirrorAudioStateBinding fmAudioStateContainer;

  /**
   * Same binding type as FragmentMessageListBinding.fmlConnectTip, so a method taking a
   * ViewConnectErrorTipBinding accepts either field.
   */
  @NonNull
  public final ViewConnectErrorTipBinding fmConnectTip;

  @NonNull
  public final LayoutMirrorFileStateBinding fmFileStateContainer;

  @NonNull
  public final LayoutMirrorImageStateBinding fmImageStateContainer;

  /**
   * Unlike the four state containers, this is a plain ConstraintLayout found by ID, not a nested
   * binding.
   */
  @NonNull
  public final ConstraintLayout fmOpenStateContainer;

  @NonNull
  public final TabLayout fmTabs;

  @NonNull
  public final LayoutMirrorVideoStateBinding fmVideoStateContainer;

  @NonNull
  public final ViewPager2 fmVp2;

  /**
   * Only bind calls this, once all eight lookups and the five nested bind calls have finished.
   */
  private FragmentMirrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMirrorAudioStateBinding fmAudioStateContainer,
      @NonNull ViewConnectErrorTipBinding fmConnectTip,
      @NonNull LayoutMirrorFileStateBinding fmFileStateContainer,
      @NonNull LayoutMirrorImageStateBinding fmImageStateContainer,
      @NonNull ConstraintLayout fmOpenStateContainer, @NonNull TabLayout fmTabs,
      @NonNull LayoutMirrorVideoStateBinding fmVideoStateContainer,
      @NonNull ViewPager2 fmVp2) {
    this.rootView = rootView;
    this.fmAudioStateContainer = fmAudioStateContainer;
    this.fmConnectTip = fmConnectTip;
    this.fmFileStateContainer = fmFileStateContainer;
    this.fmImageStateContainer = fmImageStateContainer;
    this.fmOpenStateContainer = fmOpenStateContainer;
    this.fmTabs = fmTabs;
    this.fmVideoStateContainer = fmVideoStateContainer;
    this.fmVp2 = fmVp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; attaching is done by the addView
    // below, which throws for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMirrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown, each assigning id first. If both fm_tabs and fm_vp2 are
    // absent, the message names fm_tabs, and the nested bind calls for the earlier included
    // layouts have already run by then.
    missingId: {
      id = R.id.fm_audio_state_container;
      View fmAudioStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioStateContainer == null) {
        break missingId;
      }
      // Wrapped as soon as it is found and before the next lookup, so this nested binding is built
      // even when a later ID is missing; it is then dropped when bind throws.
      LayoutMirrorAudioStateBinding binding_fmAudioStateContainer = LayoutMirrorAudioStateBinding.bind(fmAudioStateContainer);

      id = R.id.fm_connect_tip;
      View fmConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (fmConnectTip == null) {
        break missingId;
      }
      ViewConnectErrorTipBinding binding_fmConnectTip = ViewConnectErrorTipBinding.bind(fmConnectTip);

      id = R.id.fm_file_state_container;
      View fmFileStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmFileStateContainer == null) {
        break missingId;
      }
      LayoutMirrorFileStateBinding binding_fmFileStateContainer = LayoutMirrorFileStateBinding.bind(fmFileStateContainer);

      id = R.id.fm_image_state_container;
      View fmImageStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmImageStateContainer == null) {
        break missingId;
      }
      LayoutMirrorImageStateBinding binding_fmImageStateContainer = LayoutMirrorImageStateBinding.bind(fmImageStateContainer);

      id = R.id.fm_open_state_container;
      ConstraintLayout fmOpenStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmOpenStateContainer == null) {
        break missingId;
      }

      id = R.id.fm_tabs;
      TabLayout fmTabs = ViewBindings.findChildViewById(rootView, id);
      if (fmTabs == null) {
        break missingId;
      }

      id = R.id.fm_video_state_container;
      View fmVideoStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmVideoStateContainer == null) {
        break missingId;
      }
      LayoutMirrorVideoStateBinding binding_fmVideoStateContainer = LayoutMirrorVideoStateBinding.bind(fmVideoStateContainer);

      id = R.id.fm_vp2;
      ViewPager2 fmVp2 = ViewBindings.findChildViewById(rootView, id);
      if (fmVp2 == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a ConstraintLayout gets through every
      // lookup and then fails with ClassCastException.
      return new FragmentMirrorBinding((ConstraintLayout) rootView, binding_fmAudioStateContainer,
          binding_fmConnectTip, binding_fmFileStateContainer, binding_fmImageStateContainer,
          fmOpenStateContainer, fmTabs, binding_fmVideoStateContainer, fmVp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view by its full resource name, such as
    // "com.nortanor.cloud:id/fm_tabs".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
