/*
 * Holds typed references to the views of the activity_message_chat_set layout, so callers can
 * reach them without repeated id lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind looks up each required id beneath that root in a
 * fixed order and stops at the first one that is absent. Only when every lookup succeeds does bind
 * call the private constructor, so each instance holds non-null references that never change after
 * construction. A missing view surfaces as a NullPointerException naming the resource, and a root
 * that is not a RelativeLayout fails the cast at the end of bind.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;

/**
 * Instances are immutable: every field is final and set once by the constructor, and nothing here
 * rebinds them, so a freshly inflated tree needs a new bind call and a new instance.
 */
public final class ActivityMessageChatSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete RelativeLayout type; it is the same
   * view object that was passed to bind, after the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First id searched by bind, so if several views are absent, a missing fcd_appbar is the one
   * reported.
   */
  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageFilterView ivFriendHead;

  @NonNull
  public final ImageView ivGroupAdd;

  @NonNull
  public final ImageView ivGroupDelete;

  @NonNull
  public final ImageFilterView ivMemberHead;

  @NonNull
  public final ImageFilterView ivMemberHead2;

  @NonNull
  public final ImageFilterView ivMemberHead3;

  @NonNull
  public final ImageFilterView ivMemberHead4;

  @NonNull
  public final ImageFilterView ivMemberHead5;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ImageView ivRight3;

  @NonNull
  public final ImageView ivRight4;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LinearLayout llGroupDelete;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llMember2;

  @NonNull
  public final LinearLayout llMember3;

  @NonNull
  public final LinearLayout llMember4;

  @NonNull
  public final LinearLayout llMember5;

  @NonNull
  public final LinearLayout llTitleMember;

  @NonNull
  public final RelativeLayout rlChatRecord;

  @NonNull
  public final RelativeLayout rlCloseRecord;

  /**
   * Typed as LinearLayout even though its id is rl_friend; bind assigns the lookup result to a
   * LinearLayout variable, so the layout must keep a LinearLayout or a subclass under that id, or
   * bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout rlFriend;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlGroupMember;

  @NonNull
  public final RelativeLayout rlGroupSet;

  @NonNull
  public final RelativeLayout rlPerson;

  /**
   * Narrower than TextView; the view under tv_block_friends must be an AppCompatTextView or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvBlockFriends;

  @NonNull
  public final TextView tvCloseRecord;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNumber;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMember2;

  @NonNull
  public final TextView tvMember3;

  @NonNull
  public final TextView tvMember4;

  @NonNull
  public final TextView tvMember5;

  /**
   * Same type rule as tvBlockFriends: the view under tv_message_disturb must be an
   * AppCompatTextView or subclass.
   */
  @NonNull
  public final AppCompatTextView tvMessageDisturb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvName5;

  /**
   * Last id searched by bind, so its absence is reported only when every earlier lookup succeeded.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and it passes only references it has already checked for
   * null. Arguments are positional and many share a type, so swapping two TextView arguments in
   * the call in bind would still compile but wire fields to the wrong views; the call order must
   * match this parameter list.
   */
  private ActivityMessageChatSetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivAddFriend,
      @NonNull ImageView ivBack, @NonNull ImageFilterView ivFriendHead,
      @NonNull ImageView ivGroupAdd, @NonNull ImageView ivGroupDelete,
      @NonNull ImageFilterView ivMemberHead, @NonNull ImageFilterView ivMemberHead2,
      @NonNull ImageFilterView ivMemberHead3, @NonNull ImageFilterView ivMemberHead4,
      @NonNull ImageFilterView ivMemberHead5, @NonNull ImageView ivRight,
      @NonNull ImageView ivRight2, @NonNull ImageView ivRight3, @NonNull ImageView ivRight4,
      @NonNull LinearLayout llFriend, @NonNull LinearLayout llGroupDelete,
      @NonNull LinearLayout llMember, @NonNull LinearLayout llMember2,
      @NonNull LinearLayout llMember3, @NonNull LinearLayout llMember4,
      @NonNull LinearLayout llMember5, @NonNull LinearLayout llTitleMember,
      @NonNull RelativeLayout rlChatRecord, @NonNull RelativeLayout rlCloseRecord,
      @NonNull LinearLayout rlFriend, @NonNull RelativeLayout rlGroup,
      @NonNull RelativeLayout rlGroupMember, @NonNull RelativeLayout rlGroupSet,
      @NonNull RelativeLayout rlPerson, @NonNull AppCompatTextView tvBlockFriends,
      @NonNull TextView tvCloseRecord, @NonNull TextView tvDelete, @NonNull TextView tvDisplayName,
      @NonNull TextView tvFriendName, @NonNull TextView tvGroupName,
      @NonNull TextView tvGroupNumber, @NonNull TextView tvMember, @NonNull TextView tvMember2,
      @NonNull TextView tvMember3, @NonNull TextView tvMember4, @NonNull TextView tvMember5,
      @NonNull AppCompatTextView tvMessageDisturb, @NonNull TextView tvName,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvName4,
      @NonNull TextView tvName5, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ivAddFriend = ivAddFriend;
    this.ivBack = ivBack;
    this.ivFriendHead = ivFriendHead;
    this.ivGroupAdd = ivGroupAdd;
    this.ivGroupDelete = ivGroupDelete;
    this.ivMemberHead = ivMemberHead;
    this.ivMemberHead2 = ivMemberHead2;
    this.ivMemberHead3 = ivMemberHead3;
    this.ivMemberHead4 = ivMemberHead4;
    this.ivMemberHead5 = ivMemberHead5;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.ivRight4 = ivRight4;
    this.llFriend = llFriend;
    this.llGroupDelete = llGroupDelete;
    this.llMember = llMember;
    this.llMember2 = llMember2;
    this.llMember3 = llMember3;
    this.llMember4 = llMember4;
    this.llMember5 = llMember5;
    this.llTitleMember = llTitleMember;
    this.rlChatRecord = rlChatRecord;
    this.rlCloseRecord = rlCloseRecord;
    this.rlFriend = rlFriend;
    this.rlGroup = rlGroup;
    this.rlGroupMember = rlGroupMember;
    this.rlGroupSet = rlGroupSet;
    this.rlPerson = rlPerson;
    this.tvBlockFriends = tvBlockFriends;
    this.tvCloseRecord = tvCloseRecord;
    this.tvDelete = tvDelete;
    this.tvDisplayName = tvDisplayName;
    this.tvFriendName = tvFriendName;
    this.tvGroupName = tvGroupName;
    this.tvGroupNumber = tvGroupNumber;
    this.tvMember = tvMember;
    this.tvMember2 = tvMember2;
    this.tvMember3 = tvMember3;
    this.tvMember4 = tvMember4;
    this.tvMember5 = tvMember5;
    this.tvMessageDisturb = tvMessageDisturb;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvName5 = tvName5;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing the View return type declared by ViewBinding,
   * so callers get the layout type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root view gets no LayoutParams from a parent
   * container.
   */
  @NonNull
  public static ActivityMessageChatSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static ActivityMessageChatSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with a non-null parent the inflater still builds layout
    // params for the root from it, and the call returns the layout's own root instead of parent.
    // Passing true would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_message_chat_set, parent, false);
    // Attaching happens by hand after inflation; when attachToParent is true with a null parent,
    // addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a RelativeLayout holding every listed id, not
   * only on trees produced by inflate.
   */
  @NonNull
  public static ActivityMessageChatSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the constructor call and
    // landing at the throw with id still holding the failing lookup. For example, if fcd_appbar,
    // fcd_toolbar and iv_add_friend are found but iv_back is absent, id equals R.id.iv_back at the
    // break, the message names iv_back, and no later id is searched.
    missingId: {
      id = R.id.fcd_appbar;
      // findChildViewById returns null when no view beneath rootView matches; its return type is
      // generic, so the declared variable type decides the cast applied here.
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      ImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_friend_head;
      ImageFilterView ivFriendHead = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendHead == null) {
        break missingId;
      }

      id = R.id.iv_group_add;
      ImageView ivGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAdd == null) {
        break missingId;
      }

      id = R.id.iv_group_delete;
      ImageView ivGroupDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupDelete == null) {
        break missingId;
      }

      id = R.id.iv_member_head;
      ImageFilterView ivMemberHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead == null) {
        break missingId;
      }

      id = R.id.iv_member_head2;
      ImageFilterView ivMemberHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead2 == null) {
        break missingId;
      }

      id = R.id.iv_member_head3;
      ImageFilterView ivMemberHead3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead3 == null) {
        break missingId;
      }

      id = R.id.iv_member_head4;
      ImageFilterView ivMemberHead4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead4 == null) {
        break missingId;
      }

      id = R.id.iv_member_head5;
      ImageFilterView ivMemberHead5 = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead5 == null) {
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

      id = R.id.iv_right3;
      ImageView ivRight3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight3 == null) {
        break missingId;
      }

      id = R.id.iv_right4;
      ImageView ivRight4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight4 == null) {
        break missingId;
      }

      id = R.id.ll_friend;
      LinearLayout llFriend = ViewBindings.findChildViewById(rootView, id);
      if (llFriend == null) {
        break missingId;
      }

      id = R.id.ll_group_delete;
      LinearLayout llGroupDelete = ViewBindings.findChildViewById(rootView, id);
      if (llGroupDelete == null) {
        break missingId;
      }

      id = R.id.ll_member;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_member2;
      LinearLayout llMember2 = ViewBindings.findChildViewById(rootView, id);
      if (llMember2 == null) {
        break missingId;
      }

      id = R.id.ll_member3;
      LinearLayout llMember3 = ViewBindings.findChildViewById(rootView, id);
      if (llMember3 == null) {
        break missingId;
      }

      id = R.id.ll_member4;
      LinearLayout llMember4 = ViewBindings.findChildViewById(rootView, id);
      if (llMember4 == null) {
        break missingId;
      }

      id = R.id.ll_member5;
      LinearLayout llMember5 = ViewBindings.findChildViewById(rootView, id);
      if (llMember5 == null) {
        break missingId;
      }

      id = R.id.ll_title_member;
      LinearLayout llTitleMember = ViewBindings.findChildViewById(rootView, id);
      if (llTitleMember == null) {
        break missingId;
      }

      id = R.id.rl_chat_record;
      RelativeLayout rlChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlChatRecord == null) {
        break missingId;
      }

      id = R.id.rl_close_record;
      RelativeLayout rlCloseRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseRecord == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      // A type mismatch would surface on this assignment as a ClassCastException, before the null
      // check below can run.
      LinearLayout rlFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlFriend == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rl_group_member;
      RelativeLayout rlGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupMember == null) {
        break missingId;
      }

      id = R.id.rl_group_set;
      RelativeLayout rlGroupSet = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupSet == null) {
        break missingId;
      }

      id = R.id.rl_person;
      RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.tv_block_friends;
      // The AppCompatTextView declaration makes this lookup stricter than the plain TextView
      // lookups around it.
      AppCompatTextView tvBlockFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockFriends == null) {
        break missingId;
      }

      id = R.id.tv_close_record;
      TextView tvCloseRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseRecord == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView tvFriendName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_number;
      TextView tvGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNumber == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_member2;
      TextView tvMember2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMember2 == null) {
        break missingId;
      }

      id = R.id.tv_member3;
      TextView tvMember3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMember3 == null) {
        break missingId;
      }

      id = R.id.tv_member4;
      TextView tvMember4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMember4 == null) {
        break missingId;
      }

      id = R.id.tv_member5;
      TextView tvMember5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMember5 == null) {
        break missingId;
      }

      id = R.id.tv_message_disturb;
      AppCompatTextView tvMessageDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDisturb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_name4;
      TextView tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tv_name5;
      TextView tvName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvName5 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout, even when every child was found.
      return new ActivityMessageChatSetBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar,
          ivAddFriend, ivBack, ivFriendHead, ivGroupAdd, ivGroupDelete, ivMemberHead, ivMemberHead2,
          ivMemberHead3, ivMemberHead4, ivMemberHead5, ivRight, ivRight2, ivRight3, ivRight4,
          llFriend, llGroupDelete, llMember, llMember2, llMember3, llMember4, llMember5,
          llTitleMember, rlChatRecord, rlCloseRecord, rlFriend, rlGroup, rlGroupMember, rlGroupSet,
          rlPerson, tvBlockFriends, tvCloseRecord, tvDelete, tvDisplayName, tvFriendName,
          tvGroupName, tvGroupNumber, tvMember, tvMember2, tvMember3, tvMember4, tvMember5,
          tvMessageDisturb, tvName, tvName2, tvName3, tvName4, tvName5, tvTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // id/tv_title when tv_title was the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of both inflate overloads, so a layout that lacks a view fails
    // when the binding is created rather than on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
