/*
 * Binds the activity_forgot_pwd layout, a ConstraintLayout holding a toolbar, a
 * CustomTextInputLayout, a TextInputEditText, a tip text view and a next text view. Callers get an
 * instance from one of the inflate overloads or by calling bind on an existing tree, and each
 * route ends in bind. bind finds the five required children in order and throws, naming the first
 * one that is absent. The fields are final and public, so callers read the views directly once
 * binding succeeds.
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

import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

public final class ActivityForgotPwdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView afpNextTv;

    @NonNull
    public final TextInputEditText afpPhoneEdt;

    /**
     * Looked up by its own ID separately from afpPhoneEdt; the two are stored independently and
     * bind does not check how they are nested.
     */
    @NonNull
    public final CustomTextInputLayout afpPhoneEdtLyt;

    @NonNull
    public final AppCompatTextView afpPhoneTipTv;

    @NonNull
    public final Toolbar afpToolbar;

    private ActivityForgotPwdBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView afpNextTv, @NonNull TextInputEditText afpPhoneEdt,
            @NonNull CustomTextInputLayout afpPhoneEdtLyt, @NonNull AppCompatTextView afpPhoneTipTv,
            @NonNull Toolbar afpToolbar) {
        this.rootView = rootView;
        this.afpNextTv = afpNextTv;
        this.afpPhoneEdt = afpPhoneEdt;
        this.afpPhoneEdtLyt = afpPhoneEdtLyt;
        this.afpPhoneTipTv = afpPhoneTipTv;
        this.afpToolbar = afpToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the root is attached below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_forgot_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotPwdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.afp_next_tv;
            AppCompatTextView afpNextTv = ViewBindings.findChildViewById(rootView, id);
            if (afpNextTv == null) {
                break missingId;
            }

            id = R.id.afp_phone_edt;
            TextInputEditText afpPhoneEdt = ViewBindings.findChildViewById(rootView, id);
            if (afpPhoneEdt == null) {
                break missingId;
            }

            // This lookup comes after the edit text lookup, so if both views are missing the error
            // names afp_phone_edt.
            id = R.id.afp_phone_edt_lyt;
            CustomTextInputLayout afpPhoneEdtLyt = ViewBindings.findChildViewById(rootView, id);
            if (afpPhoneEdtLyt == null) {
                break missingId;
            }

            id = R.id.afp_phone_tip_tv;
            AppCompatTextView afpPhoneTipTv = ViewBindings.findChildViewById(rootView, id);
            if (afpPhoneTipTv == null) {
                break missingId;
            }

            id = R.id.afp_toolbar;
            Toolbar afpToolbar = ViewBindings.findChildViewById(rootView, id);
            if (afpToolbar == null) {
                break missingId;
            }

            return new ActivityForgotPwdBinding((ConstraintLayout) rootView, afpNextTv, afpPhoneEdt,
                    afpPhoneEdtLyt, afpPhoneTipTv, afpToolbar);
        }
        // Example: with the toolbar absent, the first four lookups succeed, id is left as
        // R.id.afp_toolbar, and the message reads Missing required view with ID: followed by a
        // name of the form package:id/afp_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
