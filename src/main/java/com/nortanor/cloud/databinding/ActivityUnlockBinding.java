/*
 * Binds the unlock screen's layout, activity_unlock, to typed fields: app bar, toolbar, image, two
 * text views, the InputView and the CustomKeyboardView. Callers inflate through one of the inflate
 * overloads or pass an already inflated tree to bind. bind checks the ids in a fixed order and
 * stops at the first missing one. The root must be a RelativeLayout, and one of the public fields
 * is that same root object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.lock.CustomKeyboardView;
import com.nortanor.cloud.widget.lock.InputView;

public final class ActivityUnlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout auAppbar;

  /**
   * The same object as rootView, not a separate child, so layout changes made through it apply to
   * the whole screen.
   */
  @NonNull
  public final RelativeLayout auContainer;

  @NonNull
  public final InputView editPay;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final CustomKeyboardView viewKeyboard;

  private ActivityUnlockBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout auAppbar,
      @NonNull RelativeLayout auContainer, @NonNull InputView editPay, @NonNull Toolbar fcdToolbar,
      @NonNull ImageView ivImage, @NonNull TextView textView, @NonNull TextView tvForget,
      @NonNull CustomKeyboardView viewKeyboard) {
    this.rootView = rootView;
    this.auAppbar = auAppbar;
    this.auContainer = auContainer;
    this.editPay = editPay;
    this.fcdToolbar = fcdToolbar;
    this.ivImage = ivImage;
    this.textView = textView;
    this.tvForget = tvForget;
    this.viewKeyboard = viewKeyboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent may be null; with true, parent must be non-null or
   * addView throws.
   */
  @NonNull
  public static ActivityUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the root is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.activity_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block and skips the constructor, leaving id on the view
    // that failed.
    missingId: {
      id = R.id.au_appbar;
      AppBarLayout auAppbar = ViewBindings.findChildViewById(rootView, id);
      if (auAppbar == null) {
        break missingId;
      }

      // No lookup is done here and id is not changed, because the container is the root itself; a
      // root of another type throws ClassCastException here rather than the missing-view error.
      RelativeLayout auContainer = (RelativeLayout) rootView;

      id = R.id.edit_pay;
      // The result is cast to InputView, so a view of another type under edit_pay throws
      // ClassCastException, not the missing-view error.
      InputView editPay = ViewBindings.findChildViewById(rootView, id);
      if (editPay == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      CustomKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      return new ActivityUnlockBinding((RelativeLayout) rootView, auAppbar, auContainer, editPay,
          fcdToolbar, ivImage, textView, tvForget, viewKeyboard);
    }
    // Turns the numeric id into its resource name, for example the name of tv_forget when the
    // earlier five lookups succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
