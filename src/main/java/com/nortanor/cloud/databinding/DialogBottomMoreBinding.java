/*
 * Binds R.layout.dialog_bottom_more, whose ConstraintLayout root holds a CircleIndicator3 and a
 * ViewPager2, to typed fields. The inflate overloads produce the tree and pass its root to bind.
 * bind looks up the indicator first, then the pager, and throws naming whichever id is missing
 * first. Linking the indicator to the pager is not done here and is left to the code using these
 * fields.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortanor.cloud.R;

import me.relex.circleindicator.CircleIndicator3;

public final class DialogBottomMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator3 dbmContentIndicator;

  @NonNull
  public final ViewPager2 dbmContentVp2;

  private DialogBottomMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator3 dbmContentIndicator, @NonNull ViewPager2 dbmContentVp2) {
    this.rootView = rootView;
    this.dbmContentIndicator = dbmContentIndicator;
    this.dbmContentVp2 = dbmContentVp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is neither attached nor sized by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens afterward and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If both views are absent, only dbm_content_indicator is reported, because its lookup runs
    // first and breaks out of the block.
    missingId: {
      id = R.id.dbm_content_indicator;
      CircleIndicator3 dbmContentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dbmContentIndicator == null) {
        break missingId;
      }

      id = R.id.dbm_content_vp2;
      ViewPager2 dbmContentVp2 = ViewBindings.findChildViewById(rootView, id);
      if (dbmContentVp2 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogBottomMoreBinding((ConstraintLayout) rootView, dbmContentIndicator,
          dbmContentVp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
