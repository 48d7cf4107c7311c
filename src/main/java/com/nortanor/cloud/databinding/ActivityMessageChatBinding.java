/*
 * Holds typed references to the views of the activity_message_chat layout so that callers can
 * reach them without repeated lookups. The inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind finds every required child by id and then calls the private
 * constructor, which only stores the results. If any lookup fails, bind throws instead of
 * returning a partly filled object, so every field of a returned instance is set.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CenterCheckBox;
import com.nortanor.cloud.widget.GlobalEmojiconEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.github.rockerhieu.emojicon.audiorecorder.AudioRecorderButton;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all fields are final and are set once.
 */
public final class ActivityMessageChatBinding implements ViewBinding {
  /**
   * The view bind received, stored after the cast to RelativeLayout; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GlobalEmojiconEditText etContext;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final FrameLayout flEdit;

  /**
   * Unlike the other fields, this holds a nested binding object, so callers reach the views inside
   * the included tip layout through its own fields rather than through a View reference here.
   */
  @NonNull
  public final ViewConnectErrorTipBinding fmlConnectTip;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExpression;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llDisHint;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llEmotion;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final ProgressBar pbBar;

  @NonNull
  public final RadioButton rbFile;

  @NonNull
  public final RadioButton rbPhoto;

  @NonNull
  public final RadioButton rbShoot;

  @NonNull
  public final FrameLayout rlChat;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final AudioRecorderButton tvAudioRecorder;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final CenterCheckBox tvDisHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpEmoji;

  /**
   * Only assigns each argument to its field. The null checks happen in bind before this call,
   * which is why every parameter can be marked NonNull.
   */
  private ActivityMessageChatBinding(@NonNull RelativeLayout rootView,
      @NonNull GlobalEmojiconEditText etContext, @NonNull AppBarLayout fcdAppbar,
      @NonNull Toolbar fcdToolbar, @NonNull FrameLayout flEdit,
      @NonNull ViewConnectErrorTipBinding fmlConnectTip, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBack, @NonNull ImageView ivExpression, @NonNull ImageView ivSet,
      @NonNull ImageView ivVoice, @NonNull LinearLayout llDisHint, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llEmotion, @NonNull LinearLayout llMore, @NonNull ProgressBar pbBar,
      @NonNull RadioButton rbFile, @NonNull RadioButton rbPhoto, @NonNull RadioButton rbShoot,
      @NonNull FrameLayout rlChat, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull AudioRecorderButton tvAudioRecorder,
      @NonNull TextView tvChat, @NonNull CenterCheckBox tvDisHint, @NonNull TextView tvTitle,
      @NonNull ViewPager vpEmoji) {
    this.rootView = rootView;
    this.etContext = etContext;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.flEdit = flEdit;
    this.fmlConnectTip = fmlConnectTip;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivExpression = ivExpression;
    this.ivSet = ivSet;
    this.ivVoice = ivVoice;
    this.llDisHint = llDisHint;
    this.llEdit = llEdit;
    this.llEmotion = llEmotion;
    this.llMore = llMore;
    this.pbBar = pbBar;
    this.rbFile = rbFile;
    this.rbPhoto = rbPhoto;
    this.rbShoot = rbShoot;
    this.rlChat = rlChat;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvAudioRecorder = tvAudioRecorder;
    this.tvChat = tvChat;
    this.tvDisHint = tvDisHint;
    this.tvTitle = tvTitle;
    this.vpEmoji = vpEmoji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, LayoutInflater has no parent to build layout params
    // for, so the root's layout_ attributes are not applied; the caller must attach the returned
    // root itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * inflated root.
   */
  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate so that it can build matching layout params for the root,
    // but attachToRoot stays false. Attaching is done in the next step instead, so root keeps
    // pointing at the inflated layout rather than at parent.
    View root = inflater.inflate(R.layout.activity_message_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always runs on the inflated root, whether or not it was attached, so the returned
    // object's getRoot is that root.
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one made by inflate, but rootView
   * itself must be a RelativeLayout or the cast at the end fails.
   */
  @NonNull
  public static ActivityMessageChatBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding that lookup's id. The lookups run in a fixed order, so if several views are missing,
    // the first one in this sequence is reported.
    missingId: {
      id = R.id.et_context;
      GlobalEmojiconEditText etContext = ViewBindings.findChildViewById(rootView, id);
      if (etContext == null) {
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

      id = R.id.fl_edit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.fml_connect_tip;
      // This id is looked up as a plain View first, so the missing-view check covers the include
      // root before the nested binding is created from it.
      View fmlConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (fmlConnectTip == null) {
        break missingId;
      }
      // Binding of the included layout is handed to ViewConnectErrorTipBinding.bind, which starts
      // from the include root found above.
      ViewConnectErrorTipBinding binding_fmlConnectTip = ViewConnectErrorTipBinding.bind(fmlConnectTip);

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_expression;
      ImageView ivExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivExpression == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_dis_hint;
      LinearLayout llDisHint = ViewBindings.findChildViewById(rootView, id);
      if (llDisHint == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_emotion;
      LinearLayout llEmotion = ViewBindings.findChildViewById(rootView, id);
      if (llEmotion == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.pb_bar;
      ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
      if (pbBar == null) {
        break missingId;
      }

      id = R.id.rb_file;
      RadioButton rbFile = ViewBindings.findChildViewById(rootView, id);
      if (rbFile == null) {
        break missingId;
      }

      id = R.id.rb_photo;
      RadioButton rbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rbPhoto == null) {
        break missingId;
      }

      id = R.id.rb_shoot;
      RadioButton rbShoot = ViewBindings.findChildViewById(rootView, id);
      if (rbShoot == null) {
        break missingId;
      }

      id = R.id.rl_chat;
      FrameLayout rlChat = ViewBindings.findChildViewById(rootView, id);
      if (rlChat == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.tv_audio_recorder;
      AudioRecorderButton tvAudioRecorder = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioRecorder == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_dis_hint;
      CenterCheckBox tvDisHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDisHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_emoji;
      ViewPager vpEmoji = ViewBindings.findChildViewById(rootView, id);
      if (vpEmoji == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast applies to the whole root
      // that was passed in, not to any child.
      return new ActivityMessageChatBinding((RelativeLayout) rootView, etContext, fcdAppbar,
          fcdToolbar, flEdit, binding_fmlConnectTip, ivAdd, ivBack, ivExpression, ivSet, ivVoice,
          llDisHint, llEdit, llEmotion, llMore, pbBar, rbFile, rbPhoto, rbShoot, rlChat, rvView,
          srlView, tvAudioRecorder, tvChat, tvDisHint, tvTitle, vpEmoji);
    }
    // Reached only through a break, so id is the id of the lookup that failed. getResourceName
    // turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a checked exception, so
    // callers do not have to catch it. The message names the view resource that could not be
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
