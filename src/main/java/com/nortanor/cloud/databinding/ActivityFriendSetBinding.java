/*
 * Binds the activity_friend_set layout to its RelativeLayout root and seven required children.
 * inflate inflates the layout, optionally adds it to a parent, and calls bind. bind looks up each
 * child in a fixed order and builds the binding only when all seven are present. Otherwise it
 * throws a NullPointerException naming the first absent resource.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;

public final class ActivityFriendSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatTextView tvBlockFriends;

  @NonNull
  public final TextView tvEmptyChat;

  @NonNull
  public final AppCompatTextView tvMessageDisturb;

  @NonNull
  public final TextView tvSeekRecording;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed its
   * null check.
   */
  private ActivityFriendSetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
      @NonNull AppCompatTextView tvBlockFriends, @NonNull TextView tvEmptyChat,
      @NonNull AppCompatTextView tvMessageDisturb, @NonNull TextView tvSeekRecording) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.tvBlockFriends = tvBlockFriends;
    this.tvEmptyChat = tvEmptyChat;
    this.tvMessageDisturb = tvMessageDisturb;
    this.tvSeekRecording = tvSeekRecording;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_friend_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendSetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit. Each step records its id, then breaks out if
    // the view is missing, so the code after the block knows which lookup failed.
    missingId: {
      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_block_friends;
      // Declared as AppCompatTextView while the neighbouring text views are plain TextView. The
      // view with this id must be an AppCompatTextView, or the typed assignment throws
      // ClassCastException.
      AppCompatTextView tvBlockFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockFriends == null) {
        break missingId;
      }

      id = R.id.tv_empty_chat;
      TextView tvEmptyChat = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyChat == null) {
        break missingId;
      }

      id = R.id.tv_message_disturb;
      AppCompatTextView tvMessageDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDisturb == null) {
        break missingId;
      }

      id = R.id.tv_seek_recording;
      TextView tvSeekRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekRecording == null) {
        break missingId;
      }

      // Cast of the root happens only after all seven lookups succeed, and it requires the layout
      // root to be a RelativeLayout.
      return new ActivityFriendSetBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar, ivBack,
          tvBlockFriends, tvEmptyChat, tvMessageDisturb, tvSeekRecording);
    }
    // For example, if tv_empty_chat is absent but the first four views exist, id holds
    // R.id.tv_empty_chat and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
