/*
 * Binds the activity_not_import_wallet layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to a confirm button, a toolbar and a text view. inflate delegates to bind.
 * bind resolves the three children and returns the binding only when all are present; otherwise it
 * throws with the missing resource name. getRoot is typed as LinearLayout, matching the cast made
 * in bind.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityNotImportWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Toolbar tbBar;

  @NonNull
  public final TextView tvWallet;

  private ActivityNotImportWalletBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull Toolbar tbBar, @NonNull TextView tvWallet) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tbBar = tbBar;
    this.tvWallet = tvWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotImportWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotImportWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned root is the layout itself, not
    // the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_not_import_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotImportWalletBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tb_bar;
      Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
      if (tbBar == null) {
        break missingId;
      }

      id = R.id.tv_wallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      // If the layout's root becomes another ViewGroup type, this cast throws ClassCastException
      // rather than the missing-view error.
      return new ActivityNotImportWalletBinding((LinearLayout) rootView, btnConfirm, tbBar,
          tvWallet);
    }
    // This is reached only through a break, with id naming the first child not found, for example
    // tv_wallet when the button and toolbar exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
