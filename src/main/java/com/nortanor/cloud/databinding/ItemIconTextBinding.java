/*
 * Wraps one inflated item_icon_text LinearLayoutCompat and exposes an inner ConstraintLayout
 * container with its icon image and text view. The inflate overloads create the item and pass it
 * to bind, which finds the three views by id and throws a NullPointerException for the first one
 * absent.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Unlike rootView, this container is a child found by id, so it is a separate view from
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout iitContainer;

  @NonNull
  public final AppCompatImageView iitIconIv;

  @NonNull
  public final TextView iitTextTv;

  private ItemIconTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout iitContainer, @NonNull AppCompatImageView iitIconIv,
      @NonNull TextView iitTextTv) {
    this.rootView = rootView;
    this.iitContainer = iitContainer;
    this.iitIconIv = iitIconIv;
    this.iitTextTv = iitTextTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the item itself for bind; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The container is checked first, so a layout lacking it reports iit_container even if the
      // icon and text are also missing.
      id = R.id.iit_container;
      ConstraintLayout iitContainer = ViewBindings.findChildViewById(rootView, id);
      if (iitContainer == null) {
        break missingId;
      }

      id = R.id.iit_icon_iv;
      AppCompatImageView iitIconIv = ViewBindings.findChildViewById(rootView, id);
      if (iitIconIv == null) {
        break missingId;
      }

      id = R.id.iit_text_tv;
      TextView iitTextTv = ViewBindings.findChildViewById(rootView, id);
      if (iitTextTv == null) {
        break missingId;
      }

      // The root is cast, so the layout root must be a LinearLayoutCompat.
      return new ItemIconTextBinding((LinearLayoutCompat) rootView, iitContainer, iitIconIv,
          iitTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
