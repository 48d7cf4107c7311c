/*
 * Wraps the views of the activity_email_unbind layout in one object so callers reach its toolbar
 * and three text views through typed fields instead of repeated ID searches. Either inflate
 * overload inflates the layout and hands the new tree to bind. bind can also be called directly on
 * a view already inflated from that layout. It looks up each required child by ID and calls the
 * private constructor only once all four are found. Every field is final and set once, so a
 * binding stays tied to the one inflated tree it was built from.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityEmailUnbindBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView aeuEmailInfoTv;

    @NonNull
    public final AppCompatTextView aeuEmailTipTv;

    @NonNull
    public final Toolbar aeuToolbar;

    @NonNull
    public final AppCompatTextView aeuUnbindEmailTv;

    private ActivityEmailUnbindBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView aeuEmailInfoTv, @NonNull AppCompatTextView aeuEmailTipTv,
            @NonNull Toolbar aeuToolbar, @NonNull AppCompatTextView aeuUnbindEmailTv) {
        this.rootView = rootView;
        this.aeuEmailInfoTv = aeuEmailInfoTv;
        this.aeuEmailTipTv = aeuEmailTipTv;
        this.aeuToolbar = aeuToolbar;
        this.aeuUnbindEmailTv = aeuUnbindEmailTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use the parent's layout parameters without
        // attaching the root; attaching is done separately below only when asked, so the root is
        // added to the parent at most once.
        View root = inflater.inflate(R.layout.activity_email_unbind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailUnbindBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // view whose lookup just failed.
        int id;
        missingId: {
            id = R.id.aeu_email_info_tv;
            AppCompatTextView aeuEmailInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (aeuEmailInfoTv == null) {
                break missingId;
            }

            id = R.id.aeu_email_tip_tv;
            AppCompatTextView aeuEmailTipTv = ViewBindings.findChildViewById(rootView, id);
            if (aeuEmailTipTv == null) {
                break missingId;
            }

            id = R.id.aeu_toolbar;
            Toolbar aeuToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aeuToolbar == null) {
                break missingId;
            }

            id = R.id.aeu_unbind_email_tv;
            AppCompatTextView aeuUnbindEmailTv = ViewBindings.findChildViewById(rootView, id);
            if (aeuUnbindEmailTv == null) {
                break missingId;
            }

            return new ActivityEmailUnbindBinding((ConstraintLayout) rootView, aeuEmailInfoTv,
                    aeuEmailTipTv, aeuToolbar, aeuUnbindEmailTv);
        }
        // Example: if the tip view is absent, the first lookup succeeds, id is left as
        // R.id.aeu_email_tip_tv, the message ends with a name of the form
        // package:id/aeu_email_tip_tv, and the two later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
