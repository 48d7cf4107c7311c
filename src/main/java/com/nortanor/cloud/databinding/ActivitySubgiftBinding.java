/*
 * Holds typed references to the views of the activity_subgift layout so callers reach them without
 * their own lookups. Either inflate overload builds the view tree and hands its root to bind,
 * which looks up six required child views in a fixed order and constructs an instance only when
 * every lookup succeeds. The first ID that finds no view ends the search and bind throws a
 * NullPointerException naming it, so a returned instance never has a null field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivitySubgiftBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the root to ConstraintLayout, so a layout whose root is
     * another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etNumber;

    @NonNull
    public final EditText etTo;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final Toolbar tbBar;

    @NonNull
    public final TextView tvGas;

    private ActivitySubgiftBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull EditText etNumber, @NonNull EditText etTo, @NonNull ImageView ivScan,
            @NonNull Toolbar tbBar, @NonNull TextView tvGas) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etNumber = etNumber;
        this.etTo = etTo;
        this.ivScan = ivScan;
        this.tbBar = tbBar;
        this.tvGas = tvGas;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubgiftBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and nothing is attached;
        // the caller places getRoot itself, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubgiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while inflating with attach false lets the root's layout params be
        // resolved against parent, and the explicit addView then does the attaching;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_subgift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubgiftBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump over the constructor to the error path,
        // with id still set to the ID that was not found.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_number;
            EditText etNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.et_to;
            EditText etTo = ViewBindings.findChildViewById(rootView, id);
            if (etTo == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.tb_bar;
            Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
            if (tbBar == null) {
                break missingId;
            }

            id = R.id.tv_gas;
            TextView tvGas = ViewBindings.findChildViewById(rootView, id);
            if (tvGas == null) {
                break missingId;
            }

            return new ActivitySubgiftBinding((ConstraintLayout) rootView, btnConfirm, etNumber,
                    etTo, ivScan, tbBar, tvGas);
        }
        // Example: if btn_confirm is found but et_number is not, id stays R.id.et_number,
        // getResourceName turns it into its full resource name for the message, and et_to and the
        // later IDs are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
