/*
 * Gives typed access to the four required views of the activity_subgift_succes layout. inflate
 * builds the tree and calls bind, which checks btn_confirm, tb_bar, tv_go and tv_subgift_details
 * in that order and throws a NullPointerException naming the first one absent; otherwise it casts
 * the root to ConstraintLayout and returns an instance with all fields set.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivitySubgiftSuccesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Toolbar tbBar;

    @NonNull
    public final TextView tvGo;

    @NonNull
    public final TextView tvSubgiftDetails;

    /**
     * Callable only from bind, so no field is ever null.
     */
    private ActivitySubgiftSuccesBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnConfirm, @NonNull Toolbar tbBar, @NonNull TextView tvGo,
            @NonNull TextView tvSubgiftDetails) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.tbBar = tbBar;
        this.tvGo = tvGo;
        this.tvSubgiftDetails = tvSubgiftDetails;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubgiftSuccesBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent layout params; the caller places getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubgiftSuccesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps its layout params, then addView
        // attaches only on request; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_subgift_succes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubgiftSuccesBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id first, so a break out of this block carries the
        // failing ID to the error path.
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

            id = R.id.tv_go;
            TextView tvGo = ViewBindings.findChildViewById(rootView, id);
            if (tvGo == null) {
                break missingId;
            }

            id = R.id.tv_subgift_details;
            TextView tvSubgiftDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvSubgiftDetails == null) {
                break missingId;
            }

            return new ActivitySubgiftSuccesBinding((ConstraintLayout) rootView, btnConfirm, tbBar,
                    tvGo, tvSubgiftDetails);
        }
        // Example: if only tv_go is absent, btn_confirm and tb_bar are found, id becomes
        // R.id.tv_go, the break skips tv_subgift_details, and the message names tv_go.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
