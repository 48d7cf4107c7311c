/*
 * Holds typed references to the views of the item_personal_service layout, whose root is a
 * LinearLayoutCompat holding five required child views. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each child by ID in a fixed order. It either returns a
 * binding whose fields never change afterwards, or throws a NullPointerException naming the first
 * ID it could not find.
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

public final class ItemPersonalServiceBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayoutCompat
   * rather than as a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Unlike the container fields of the other item bindings, this one is a child found by ID, so a
   * layout without ipi_container fails to bind.
   */
  @NonNull
  public final ConstraintLayout ipiContainer;

  @NonNull
  public final AppCompatImageView ipiIconIv;

  @NonNull
  public final TextView ipiTextTv;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvNft;

  private ItemPersonalServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout ipiContainer, @NonNull AppCompatImageView ipiIconIv,
      @NonNull TextView ipiTextTv, @NonNull TextView tvIntegral, @NonNull TextView tvNft) {
    this.rootView = rootView;
    this.ipiContainer = ipiContainer;
    this.ipiIconIv = ipiIconIv;
    this.ipiTextTv = ipiTextTv;
    this.tvIntegral = tvIntegral;
    this.tvNft = tvNft;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is left to the next step; with false here the inflater returns the item root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.item_personal_service, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path below, carrying the last ID
    // assigned; success returns from inside the block.
    missingId: {
      id = R.id.ipi_container;
      ConstraintLayout ipiContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipiContainer == null) {
        break missingId;
      }

      id = R.id.ipi_icon_iv;
      AppCompatImageView ipiIconIv = ViewBindings.findChildViewById(rootView, id);
      if (ipiIconIv == null) {
        break missingId;
      }

      id = R.id.ipi_text_tv;
      TextView ipiTextTv = ViewBindings.findChildViewById(rootView, id);
      if (ipiTextTv == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_nft;
      TextView tvNft = ViewBindings.findChildViewById(rootView, id);
      if (tvNft == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayoutCompat, even
      // after all five children were found.
      return new ItemPersonalServiceBinding((LinearLayoutCompat) rootView, ipiContainer, ipiIconIv,
          ipiTextTv, tvIntegral, tvNft);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the
    // exception message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
