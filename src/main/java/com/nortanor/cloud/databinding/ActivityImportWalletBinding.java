/*
 * Binds the import wallet layout's confirm button, text input, toolbar, back and scan icons and
 * title to final fields. Both inflate overloads inflate the layout and pass the root to bind,
 * which can also take a root the caller already holds. bind searches for the six views in a fixed
 * order and returns a new instance only if all are found. The first missing view ends the search
 * and is named in a thrown exception. Instances keep view references and no other state.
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

/**
 * 导入钱包活动的视图绑定类
 * 包含输入框、确认按钮、扫描按钮等控件
 */
public final class ActivityImportWalletBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etContext;

    @NonNull
    public final Toolbar fcdToolbar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind, once every field value is known to be non-null.
     */
    private ActivityImportWalletBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull EditText etContext, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
            @NonNull ImageView ivScan, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etContext = etContext;
        this.fcdToolbar = fcdToolbar;
        this.ivBack = ivBack;
        this.ivScan = ivScan;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImportWalletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is unattached and has no parent layout params until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so bind receives the layout root rather than parent; parent
        // only provides layout params.
        View root = inflater.inflate(R.layout.activity_import_wallet, parent, false);
        // Requires parent to be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportWalletBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // For example, with et_context missing, the block breaks right after that lookup.
        // fcd_toolbar, iv_back, iv_scan and tv_title are never searched, and et_context is
        // reported.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_context;
            EditText etContext = ViewBindings.findChildViewById(rootView, id);
            if (etContext == null) {
                break missingId;
            }

            id = R.id.fcd_toolbar;
            Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fcdToolbar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivityImportWalletBinding((ConstraintLayout) rootView, btnConfirm, etContext, fcdToolbar,
                    ivBack, ivScan, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
