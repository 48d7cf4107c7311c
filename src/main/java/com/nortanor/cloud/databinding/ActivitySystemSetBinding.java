/*
 * Exposes the four required views of the activity_system_set layout, under a RelativeLayout root,
 * as typed fields. inflate produces the tree and bind resolves fcd_appbar, fcd_toolbar, iv_back
 * and tv_switch in that order; the first absent ID aborts with a NullPointerException carrying its
 * resource name, otherwise the root is cast and an instance returned.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;

public final class ActivitySystemSetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout fcdAppbar;

    @NonNull
    public final Toolbar fcdToolbar;

    @NonNull
    public final ImageView ivBack;

    /**
     * Typed AppCompatTextView, so bind accepts only that class or a subclass at tv_switch.
     */
    @NonNull
    public final AppCompatTextView tvSwitch;

    private ActivitySystemSetBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
            @NonNull AppCompatTextView tvSwitch) {
        this.rootView = rootView;
        this.fcdAppbar = fcdAppbar;
        this.fcdToolbar = fcdToolbar;
        this.ivBack = ivBack;
        this.tvSwitch = tvSwitch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root stays detached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by addView only when asked; a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.activity_system_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySystemSetBinding bind(@NonNull View rootView) {
        int id;
        // On any failed lookup the break carries id, set just before that lookup, past the
        // constructor call.
        missingId: {
            id = R.id.fcd_appbar;
            AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
            if (fcdAppbar == null) {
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

            id = R.id.tv_switch;
            AppCompatTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new ActivitySystemSetBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar,
                    ivBack, tvSwitch);
        }
        // Example: with fcd_appbar and fcd_toolbar found but iv_back missing, id stays
        // R.id.iv_back and tv_switch is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
