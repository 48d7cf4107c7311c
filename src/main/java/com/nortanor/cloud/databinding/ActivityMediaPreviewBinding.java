/*
 * Binds the media preview screen: a ViewPager2 for content, a progress text, and close, download,
 * forward and share icons grouped in an action container. inflate creates the layout and hands its
 * root to bind. bind resolves every required child and constructs the binding only if each one is
 * present. The root ConstraintLayout is stored both as the private root returned by getRoot and as
 * ampContainer.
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
import androidx.viewpager2.widget.ViewPager2;

import com.nortanor.cloud.R;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ampActionContainer;

  @NonNull
  public final AppCompatImageView ampCloseIv;

  @NonNull
  public final ConstraintLayout ampContainer;

  @NonNull
  public final ViewPager2 ampContentVp2;

  @NonNull
  public final AppCompatImageView ampDownloadIv;

  @NonNull
  public final AppCompatImageView ampForwardIv;

  @NonNull
  public final AppCompatTextView ampProgressTv;

  @NonNull
  public final AppCompatImageView ampShareIv;

  /**
   * Private and called only from bind, after all lookups have succeeded, so every field is
   * non-null.
   */
  private ActivityMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ampActionContainer, @NonNull AppCompatImageView ampCloseIv,
      @NonNull ConstraintLayout ampContainer, @NonNull ViewPager2 ampContentVp2,
      @NonNull AppCompatImageView ampDownloadIv, @NonNull AppCompatImageView ampForwardIv,
      @NonNull AppCompatTextView ampProgressTv, @NonNull AppCompatImageView ampShareIv) {
    this.rootView = rootView;
    this.ampActionContainer = ampActionContainer;
    this.ampCloseIv = ampCloseIv;
    this.ampContainer = ampContainer;
    this.ampContentVp2 = ampContentVp2;
    this.ampDownloadIv = ampDownloadIv;
    this.ampForwardIv = ampForwardIv;
    this.ampProgressTv = ampProgressTv;
    this.ampShareIv = ampShareIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters while attachToRoot stays false, so bind sees the
   * layout's own root; attaching through addView requires a non-null parent.
   */
  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the name of the first required id not found under rootView,
   * or ClassCastException when the root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup lets the error path after the block report exactly which
      // view was missing.
      id = R.id.amp_action_container;
      ConstraintLayout ampActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ampActionContainer == null) {
        break missingId;
      }

      id = R.id.amp_close_iv;
      AppCompatImageView ampCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (ampCloseIv == null) {
        break missingId;
      }

      // This cast comes after the action container and close icon lookups, so a wrong-typed root
      // that is also missing either of those reports the missing id instead of a
      // ClassCastException.
      ConstraintLayout ampContainer = (ConstraintLayout) rootView;

      id = R.id.amp_content_vp2;
      ViewPager2 ampContentVp2 = ViewBindings.findChildViewById(rootView, id);
      if (ampContentVp2 == null) {
        break missingId;
      }

      id = R.id.amp_download_iv;
      AppCompatImageView ampDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (ampDownloadIv == null) {
        break missingId;
      }

      id = R.id.amp_forward_iv;
      AppCompatImageView ampForwardIv = ViewBindings.findChildViewById(rootView, id);
      if (ampForwardIv == null) {
        break missingId;
      }

      id = R.id.amp_progress_tv;
      AppCompatTextView ampProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (ampProgressTv == null) {
        break missingId;
      }

      id = R.id.amp_share_iv;
      AppCompatImageView ampShareIv = ViewBindings.findChildViewById(rootView, id);
      if (ampShareIv == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root is cast again here and is the
      // same object as ampContainer.
      return new ActivityMediaPreviewBinding((ConstraintLayout) rootView, ampActionContainer,
          ampCloseIv, ampContainer, ampContentVp2, ampDownloadIv, ampForwardIv, ampProgressTv,
          ampShareIv);
    }
    // Converts the failing numeric id to its resource name for the message; this throws instead if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
