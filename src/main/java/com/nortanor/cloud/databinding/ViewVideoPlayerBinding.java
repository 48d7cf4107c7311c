/*
 * Binds the view_video_player layout: a ConstraintLayout root and seventeen required descendants,
 * namely six image views, three text views, a seek bar, a progress bar, four layout containers and
 * two widgets from the enviews library. inflate creates the tree and passes its root to bind,
 * which looks up every child by id in a fixed order inside one labeled block. The first lookup
 * that returns null breaks out with its id, and a single throw after the block turns that id into
 * a NullPointerException message. Only when all seventeen lookups succeed does the block return a
 * fully populated binding.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * and stays fixed for the life of the binding.
 */
public final class ViewVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Typed as ENDownloadView from the enviews library; bind's lookup casts to this type, so a
   * different view class under R.id.loading fails with ClassCastException.
   */
  @NonNull
  public final ENDownloadView loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final ENPlayView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * Private: the only caller is bind, which passes the root and the seventeen children in the same
   * order as the fields are declared.
   */
  private ViewVideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ProgressBar bottomProgressbar,
      @NonNull TextView current, @NonNull ImageView fullscreen, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull ENDownloadView loading,
      @NonNull ImageView lockScreen, @NonNull SeekBar progress, @NonNull ImageView smallClose,
      @NonNull ENPlayView start, @NonNull FrameLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull ImageView thumbImage, @NonNull TextView title,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.progress = progress;
    this.smallClose = smallClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root so bind can cast it, with parent giving
    // only layout params. The attach is done by addView, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
    // Assigned only on the break paths; the compiler accepts its use after the block because the
    // block never completes normally, ending in a return.
    int id;
    // Every failed lookup does break missingId, skipping the rest. The order of lookups fixes
    // which id is reported, so if both progress and title are missing the message names progress
    // only.
    missingId: {
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }

      ImageView backTiny = ViewBindings.findChildViewById(rootView, R.id.back_tiny);
      if (backTiny == null) {
        id = R.id.back_tiny;
        break missingId;
      }

      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, R.id.bottom_progressbar);
      if (bottomProgressbar == null) {
        id = R.id.bottom_progressbar;
        break missingId;
      }

      TextView current = ViewBindings.findChildViewById(rootView, R.id.current);
      if (current == null) {
        id = R.id.current;
        break missingId;
      }

      ImageView fullscreen = ViewBindings.findChildViewById(rootView, R.id.fullscreen);
      if (fullscreen == null) {
        id = R.id.fullscreen;
        break missingId;
      }

      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layout_bottom);
      if (layoutBottom == null) {
        id = R.id.layout_bottom;
        break missingId;
      }

      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, R.id.layout_top);
      if (layoutTop == null) {
        id = R.id.layout_top;
        break missingId;
      }

      ENDownloadView loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }

      ImageView lockScreen = ViewBindings.findChildViewById(rootView, R.id.lock_screen);
      if (lockScreen == null) {
        id = R.id.lock_screen;
        break missingId;
      }

      SeekBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      ImageView smallClose = ViewBindings.findChildViewById(rootView, R.id.small_close);
      if (smallClose == null) {
        id = R.id.small_close;
        break missingId;
      }

      ENPlayView start = ViewBindings.findChildViewById(rootView, R.id.start);
      if (start == null) {
        id = R.id.start;
        break missingId;
      }

      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, R.id.surface_container);
      if (surfaceContainer == null) {
        id = R.id.surface_container;
        break missingId;
      }

      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, R.id.thumb);
      if (thumb == null) {
        id = R.id.thumb;
        break missingId;
      }

      ImageView thumbImage = ViewBindings.findChildViewById(rootView, R.id.thumbImage);
      if (thumbImage == null) {
        id = R.id.thumbImage;
        break missingId;
      }

      // title and total are the last two checks, so a missing one is reported only if every
      // earlier view exists.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView total = ViewBindings.findChildViewById(rootView, R.id.total);
      if (total == null) {
        id = R.id.total;
        break missingId;
      }

      // The root cast happens only after all lookups, so a ViewGroup root that is not a
      // ConstraintLayout passes the id checks and then throws ClassCastException.
      return new ViewVideoPlayerBinding((ConstraintLayout) rootView, back, backTiny,
          bottomProgressbar, current, fullscreen, layoutBottom, layoutTop, loading, lockScreen,
          progress, smallClose, start, surfaceContainer, thumb, thumbImage, title, total);
    }
    // The local String shares the label's name, which Java allows because labels live in a
    // separate namespace. getResourceName renders the id in package:type/entry form, for example
    // ending in id/back_tiny when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
