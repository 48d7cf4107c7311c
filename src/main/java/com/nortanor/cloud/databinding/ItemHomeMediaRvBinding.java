/*
 * Wraps one inflated item_home_media_rv ConstraintLayout and exposes its album count and name
 * texts, album RecyclerView and type hint image. Either inflate overload creates the item and
 * passes it to bind. bind finds the four children by id in a fixed order and throws a
 * NullPointerException naming the first absent one, so a returned binding never holds a null view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemHomeMediaRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ihmrAlbumCountTv;

  @NonNull
  public final AppCompatTextView ihmrAlbumNameTv;

  @NonNull
  public final RecyclerView ihmrAlbumRv;

  @NonNull
  public final AppCompatImageView ihmrTypeTipIv;

  private ItemHomeMediaRvBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ihmrAlbumCountTv, @NonNull AppCompatTextView ihmrAlbumNameTv,
      @NonNull RecyclerView ihmrAlbumRv, @NonNull AppCompatImageView ihmrTypeTipIv) {
    this.rootView = rootView;
    this.ihmrAlbumCountTv = ihmrAlbumCountTv;
    this.ihmrAlbumNameTv = ihmrAlbumNameTv;
    this.ihmrAlbumRv = ihmrAlbumRv;
    this.ihmrTypeTipIv = ihmrTypeTipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMediaRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMediaRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the new item rather than parent; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_media_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMediaRvBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The order of the four lookups decides the reported id. With both text views present and
    // ihmr_album_rv missing, the break leaves id at R.id.ihmr_album_rv, and ihmr_type_tip_iv is
    // never checked.
    missingId: {
      id = R.id.ihmr_album_count_tv;
      AppCompatTextView ihmrAlbumCountTv = ViewBindings.findChildViewById(rootView, id);
      if (ihmrAlbumCountTv == null) {
        break missingId;
      }

      id = R.id.ihmr_album_name_tv;
      AppCompatTextView ihmrAlbumNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ihmrAlbumNameTv == null) {
        break missingId;
      }

      id = R.id.ihmr_album_rv;
      RecyclerView ihmrAlbumRv = ViewBindings.findChildViewById(rootView, id);
      if (ihmrAlbumRv == null) {
        break missingId;
      }

      id = R.id.ihmr_type_tip_iv;
      AppCompatImageView ihmrTypeTipIv = ViewBindings.findChildViewById(rootView, id);
      if (ihmrTypeTipIv == null) {
        break missingId;
      }

      // All four views were found; casting the root fails unless the layout root is a
      // ConstraintLayout.
      return new ItemHomeMediaRvBinding((ConstraintLayout) rootView, ihmrAlbumCountTv,
          ihmrAlbumNameTv, ihmrAlbumRv, ihmrTypeTipIv);
    }
    // The message uses the resource name of id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
