/*
 * Binds the activity_web_video layout, whose root ConstraintLayout holds a VideoPlayer. bind needs
 * one id lookup; awvContainer reuses the root.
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

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.VideoPlayer;

public final class ActivityWebVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout awvContainer;

  @NonNull
  public final VideoPlayer awvVideoPlayer;

  private ActivityWebVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout awvContainer, @NonNull VideoPlayer awvVideoPlayer) {
    this.rootView = rootView;
    this.awvContainer = awvContainer;
    this.awvVideoPlayer = awvVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only when attachToParent is false, since attaching calls addView on the
   * parent.
   */
  @NonNull
  public static ActivityWebVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cast comes before id is first set; the break happens only after the lookup assigns id,
    // so the error path always has an id.
    missingId: {
      ConstraintLayout awvContainer = (ConstraintLayout) rootView;

      id = R.id.awv_video_player;
      // If no view with awv_video_player exists, the exception below names that id; a view of
      // another class throws ClassCastException instead.
      VideoPlayer awvVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (awvVideoPlayer == null) {
        break missingId;
      }

      return new ActivityWebVideoBinding((ConstraintLayout) rootView, awvContainer,
          awvVideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
