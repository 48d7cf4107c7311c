/*
 * Holds typed references to the seventeen required child views of the activity_friend_info layout,
 * plus its RelativeLayout root. The one-argument inflate delegates to the three-argument inflate,
 * which inflates the layout, optionally attaches it, and passes the root to bind. bind is the only
 * caller of the private constructor and null-checks every child first, so each instance has all
 * its fields set. Lookups run in a fixed order, and the first absent id aborts binding with a
 * NullPointerException that names the resource.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;

public final class ActivityFriendInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChat;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as ImageFilterView, so the view with this id in the layout must be of that class.
   * Otherwise the assignment from the generic lookup in bind fails with ClassCastException instead
   * of returning null.
   */
  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final RelativeLayout rlRemark;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvMsgContext;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkName;

  @NonNull
  public final TextView tvTitle;

  private ActivityFriendInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnChat,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
      @NonNull ImageFilterView ivHead, @NonNull ImageView ivRight, @NonNull ImageView ivRight2,
      @NonNull ImageView ivSet, @NonNull RelativeLayout rlGroup, @NonNull RelativeLayout rlPerson,
      @NonNull RelativeLayout rlRemark, @NonNull TextView tvDisplayName, @NonNull TextView tvGroup,
      @NonNull TextView tvMsgContext, @NonNull TextView tvRemark, @NonNull TextView tvRemarkName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivSet = ivSet;
    this.rlGroup = rlGroup;
    this.rlPerson = rlPerson;
    this.rlRemark = rlRemark;
    this.tvDisplayName = tvDisplayName;
    this.tvGroup = tvGroup;
    this.tvMsgContext = tvMsgContext;
    this.tvRemark = tvRemark;
    this.tvRemarkName = tvRemarkName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFriendInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens through the addView below, which
    // needs a non-null parent when attachToParent is true and adds the root exactly once.
    View root = inflater.inflate(R.layout.activity_friend_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, on a break, it names the view that was not
    // found. For example, if btn_chat exists but fcd_appbar does not, the second break fires with
    // id equal to R.id.fcd_appbar, and no later lookup runs.
    missingId: {
      id = R.id.btn_chat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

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

      id = R.id.iv_head;
      // findChildViewById is generic, so the type of this local decides the cast, which happens as
      // the result is assigned.
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      ImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rl_person;
      RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      RelativeLayout rlRemark = ViewBindings.findChildViewById(rootView, id);
      if (rlRemark == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_msg_context;
      TextView tvMsgContext = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContext == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      TextView tvRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed. A root that contains every child
      // but is not a RelativeLayout therefore fails here with ClassCastException, not with the
      // missing-view exception.
      return new ActivityFriendInfoBinding((RelativeLayout) rootView, btnChat, fcdAppbar,
          fcdToolbar, ivBack, ivHead, ivRight, ivRight2, ivSet, rlGroup, rlPerson, rlRemark,
          tvDisplayName, tvGroup, tvMsgContext, tvRemark, tvRemarkName, tvTitle);
    }
    // Converts the numeric id left by the failing step into its resource name, so the exception
    // names, for example, tv_remark_name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
