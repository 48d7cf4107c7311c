/*
 * Wraps the activity_box_acount_manager layout. inflate builds the view tree and hands its root to
 * bind, which finds five required child views by ID. bind stores those views and the
 * RelativeLayout root in final fields. The binding holds only these references, so each inflate or
 * bind call yields a separate instance tied to one view tree.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBoxAcountManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout abamCreateLyt;

  @NonNull
  public final AppCompatTextView abamCreateTv;

  @NonNull
  public final RecyclerView abamInfoRv;

  @NonNull
  public final SmartRefreshLayout abamRefreshLayout;

  @NonNull
  public final Toolbar abamToolbar;

  /**
   * Private, so instances come only from bind, and every argument has already been found before
   * the object exists.
   */
  private ActivityBoxAcountManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout abamCreateLyt, @NonNull AppCompatTextView abamCreateTv,
      @NonNull RecyclerView abamInfoRv, @NonNull SmartRefreshLayout abamRefreshLayout,
      @NonNull Toolbar abamToolbar) {
    this.rootView = rootView;
    this.abamCreateLyt = abamCreateLyt;
    this.abamCreateTv = abamCreateTv;
    this.abamInfoRv = abamInfoRv;
    this.abamRefreshLayout = abamRefreshLayout;
    this.abamToolbar = abamToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxAcountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller must put getRoot() on
    // screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxAcountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to build the root's layout params; attachment is done
    // by addView below, so attachToParent true needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_box_acount_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxAcountManagerBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the ID whose lookup just failed; for example, if abam_info_rv is absent, the
    // third check breaks and the message names that ID.
    missingId: {
      id = R.id.abam_create_lyt;
      ConstraintLayout abamCreateLyt = ViewBindings.findChildViewById(rootView, id);
      if (abamCreateLyt == null) {
        break missingId;
      }

      id = R.id.abam_create_tv;
      AppCompatTextView abamCreateTv = ViewBindings.findChildViewById(rootView, id);
      if (abamCreateTv == null) {
        break missingId;
      }

      id = R.id.abam_info_rv;
      RecyclerView abamInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (abamInfoRv == null) {
        break missingId;
      }

      id = R.id.abam_refreshLayout;
      SmartRefreshLayout abamRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (abamRefreshLayout == null) {
        break missingId;
      }

      id = R.id.abam_toolbar;
      Toolbar abamToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abamToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, even
      // when all five children were found.
      return new ActivityBoxAcountManagerBinding((RelativeLayout) rootView, abamCreateLyt,
          abamCreateTv, abamInfoRv, abamRefreshLayout, abamToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
