/*
 * Gives typed access to the two text views of R.layout.dialog_bottom_save_to_album under a
 * LinearLayoutCompat root. inflate builds the tree and hands it to bind. bind resolves both ids in
 * order and returns a binding only when both exist, otherwise it throws a NullPointerException
 * naming the missing one.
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

public final class DialogBottomSaveToAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dbstaCancelTv;

  @NonNull
  public final AppCompatTextView dbstaSaveTv;

  /**
   * Both arguments are AppCompatTextView, so swapping them would compile yet bind cancel and save
   * to the wrong fields.
   */
  private DialogBottomSaveToAlbumBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dbstaCancelTv, @NonNull AppCompatTextView dbstaSaveTv) {
    this.rootView = rootView;
    this.dbstaCancelTv = dbstaCancelTv;
    this.dbstaSaveTv = dbstaSaveTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSaveToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSaveToAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_save_to_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSaveToAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The cancel view is looked up before the save view, so when both are missing the message
    // names dbsta_cancel_tv.
    missingId: {
      id = R.id.dbsta_cancel_tv;
      AppCompatTextView dbstaCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dbstaCancelTv == null) {
        break missingId;
      }

      id = R.id.dbsta_save_tv;
      AppCompatTextView dbstaSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (dbstaSaveTv == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, and it must be a LinearLayoutCompat.
      return new DialogBottomSaveToAlbumBinding((LinearLayoutCompat) rootView, dbstaCancelTv,
          dbstaSaveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
