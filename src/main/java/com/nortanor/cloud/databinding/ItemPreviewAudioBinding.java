/*
 * Wraps the item_preview_audio layout, a ConstraintLayout root holding one AudioPlayer widget.
 * inflate builds the tree, and bind either returns the binding or throws a NullPointerException
 * naming ipa_audio_player.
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
import com.nortanor.cloud.widget.AudioPlayer;

public final class ItemPreviewAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result takes this type through assignment, so a view with this ID of another class
   * makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AudioPlayer ipaAudioPlayer;

  private ItemPreviewAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioPlayer ipaAudioPlayer) {
    this.rootView = rootView;
    this.ipaAudioPlayer = ipaAudioPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root its layout params while returning
    // the item view itself; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ipa_audio_player;
      AudioPlayer ipaAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ipaAudioPlayer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the player was found.
      return new ItemPreviewAudioBinding((ConstraintLayout) rootView, ipaAudioPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
