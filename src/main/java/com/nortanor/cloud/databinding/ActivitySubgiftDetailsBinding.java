/*
 * Binds the activity_subgift_details layout, exposing its ten required child views as typed
 * fields. The inflate overloads create the tree from the layout resource and delegate to bind,
 * which walks the IDs in a fixed order, stops at the first one with no matching view and throws a
 * NullPointerException for it. Only when all ten are present does bind cast the root to
 * ConstraintLayout and build the instance, so every public field is non-null.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivitySubgiftDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llAddress;

    @NonNull
    public final LinearLayout llId;

    @NonNull
    public final Toolbar tbBar;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvName;

    /**
     * The only text field typed as AppCompatTextView, so the view at tv_number must be that class
     * or a subclass of it.
     */
    @NonNull
    public final AppCompatTextView tvNumber;

    @NonNull
    public final TextView tvTime;

    /**
     * Reached only from bind, once every lookup has succeeded.
     */
    private ActivitySubgiftDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llAccount, @NonNull LinearLayout llAddress,
            @NonNull LinearLayout llId, @NonNull Toolbar tbBar, @NonNull TextView tvAccount,
            @NonNull TextView tvAddress, @NonNull TextView tvId, @NonNull TextView tvName,
            @NonNull AppCompatTextView tvNumber, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.llAccount = llAccount;
        this.llAddress = llAddress;
        this.llId = llId;
        this.tbBar = tbBar;
        this.tvAccount = tvAccount;
        this.tvAddress = tvAddress;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubgiftDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for a root with no container: nothing is attached, and the root
        // takes no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubgiftDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that addView below can add the root itself; parent is
        // still used to build layout params, and must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_subgift_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubgiftDetailsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, when a break leaves this block, it names
        // the view that was missing.
        missingId: {
            id = R.id.ll_account;
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_address;
            LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
            if (llAddress == null) {
                break missingId;
            }

            id = R.id.ll_id;
            LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
            if (llId == null) {
                break missingId;
            }

            id = R.id.tb_bar;
            Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
            if (tbBar == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            // The lookup's generic result is cast to AppCompatTextView on assignment, so a plain
            // TextView with this ID throws ClassCastException here instead of the missing-view
            // error.
            AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root cast happens only after all ten children are found; a root that is not a
            // ConstraintLayout then fails with ClassCastException.
            return new ActivitySubgiftDetailsBinding((ConstraintLayout) rootView, llAccount,
                    llAddress, llId, tbBar, tvAccount, tvAddress, tvId, tvName, tvNumber, tvTime);
        }
        // The full resource name reads like "com.nortanor.cloud:id/tv_time", so the message
        // names the layout's ID rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if ll_account, ll_address and ll_id are found but tb_bar is not, the break
        // fires with id set to R.id.tb_bar, so the exception names tb_bar and the six tv_ lookups
        // never run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
