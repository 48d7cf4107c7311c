/*
 * Exposes the three text views of R.layout.dialog_bottom_avatar, whose root is a
 * LinearLayoutCompat, as typed fields. inflate builds the view tree and passes it to bind. bind
 * looks up each id in turn and constructs the binding only if every view was found, otherwise it
 * throws.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogBottomAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dbaCancelTv;

  @NonNull
  public final AppCompatTextView dbaSelectPhotoTv;

  @NonNull
  public final AppCompatTextView dbaTakePhotoTv;

  /**
   * Only bind calls this, after each argument has been checked non-null; all three views share one
   * type, so argument order alone decides which field holds which view.
   */
  private DialogBottomAvatarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dbaCancelTv, @NonNull AppCompatTextView dbaSelectPhotoTv,
      @NonNull AppCompatTextView dbaTakePhotoTv) {
    this.rootView = rootView;
    this.dbaCancelTv = dbaCancelTv;
    this.dbaSelectPhotoTv = dbaSelectPhotoTv;
    this.dbaTakePhotoTv = dbaTakePhotoTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here affects only the root's layout params; addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in the order cancel, select photo, take photo. If the first two exist but
    // dba_take_photo_tv does not, id equals R.id.dba_take_photo_tv when the block exits, and that
    // name appears in the message.
    missingId: {
      id = R.id.dba_cancel_tv;
      AppCompatTextView dbaCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dbaCancelTv == null) {
        break missingId;
      }

      id = R.id.dba_select_photo_tv;
      AppCompatTextView dbaSelectPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (dbaSelectPhotoTv == null) {
        break missingId;
      }

      id = R.id.dba_take_photo_tv;
      AppCompatTextView dbaTakePhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (dbaTakePhotoTv == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws.
      return new DialogBottomAvatarBinding((LinearLayoutCompat) rootView, dbaCancelTv,
          dbaSelectPhotoTv, dbaTakePhotoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
