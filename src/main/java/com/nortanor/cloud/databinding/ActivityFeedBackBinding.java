/*
 * Holds the nineteen child views of the activity_feed_back layout under its NestedScrollView root:
 * a RadioGroup, four radio buttons, two edit texts, a RecyclerView, an image view, a
 * ConstraintLayout container, a toolbar and eight text views. Both inflate overloads inflate that
 * layout and pass the tree to bind. bind resolves each child by ID in a fixed sequence and calls
 * the private constructor only after all are found. If any lookup returns null, bind stops there
 * and throws a NullPointerException naming that ID, so every binding it returns has all fields
 * non-null.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityFeedBackBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as NestedScrollView
     * rather than plain View.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout afbAddPhotoContainer;

    @NonNull
    public final AppCompatImageView afbAddPhotoIv;

    @NonNull
    public final RecyclerView afbAddPhotoRv;

    @NonNull
    public final AppCompatTextView afbAddPhotoTv;

    @NonNull
    public final AppCompatEditText afbContactEdt;

    @NonNull
    public final AppCompatTextView afbContactTitleTv;

    @NonNull
    public final AppCompatEditText afbDetailEdt;

    @NonNull
    public final AppCompatTextView afbDetailLengthTv;

    @NonNull
    public final AppCompatTextView afbDetailTitleTv;

    @NonNull
    public final RadioGroup afbFeedbackTypeGroup;

    @NonNull
    public final AppCompatTextView afbMaxCountTipTv;

    @NonNull
    public final AppCompatTextView afbSubmitTv;

    @NonNull
    public final AppCompatRadioButton afbTabAccount;

    @NonNull
    public final AppCompatRadioButton afbTabError;

    @NonNull
    public final AppCompatRadioButton afbTabProduct;

    @NonNull
    public final Toolbar afbToolbar;

    @NonNull
    public final AppCompatTextView afbTypeTitleTv;

    @NonNull
    public final AppCompatTextView afbUploadTitleTv;

    /**
     * Field names follow the layout IDs, which is why this one lacks the afb prefix the other
     * fields share: its ID is feedback_type_other.
     */
    @NonNull
    public final AppCompatRadioButton feedbackTypeOther;

    /**
     * Parameter order must match the argument order in bind; many parameters share a type, so a
     * swap would still compile but put views in the wrong fields.
     */
    private ActivityFeedBackBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout afbAddPhotoContainer, @NonNull AppCompatImageView afbAddPhotoIv,
            @NonNull RecyclerView afbAddPhotoRv, @NonNull AppCompatTextView afbAddPhotoTv,
            @NonNull AppCompatEditText afbContactEdt, @NonNull AppCompatTextView afbContactTitleTv,
            @NonNull AppCompatEditText afbDetailEdt, @NonNull AppCompatTextView afbDetailLengthTv,
            @NonNull AppCompatTextView afbDetailTitleTv, @NonNull RadioGroup afbFeedbackTypeGroup,
            @NonNull AppCompatTextView afbMaxCountTipTv, @NonNull AppCompatTextView afbSubmitTv,
            @NonNull AppCompatRadioButton afbTabAccount, @NonNull AppCompatRadioButton afbTabError,
            @NonNull AppCompatRadioButton afbTabProduct, @NonNull Toolbar afbToolbar,
            @NonNull AppCompatTextView afbTypeTitleTv, @NonNull AppCompatTextView afbUploadTitleTv,
            @NonNull AppCompatRadioButton feedbackTypeOther) {
        this.rootView = rootView;
        this.afbAddPhotoContainer = afbAddPhotoContainer;
        this.afbAddPhotoIv = afbAddPhotoIv;
        this.afbAddPhotoRv = afbAddPhotoRv;
        this.afbAddPhotoTv = afbAddPhotoTv;
        this.afbContactEdt = afbContactEdt;
        this.afbContactTitleTv = afbContactTitleTv;
        this.afbDetailEdt = afbDetailEdt;
        this.afbDetailLengthTv = afbDetailLengthTv;
        this.afbDetailTitleTv = afbDetailTitleTv;
        this.afbFeedbackTypeGroup = afbFeedbackTypeGroup;
        this.afbMaxCountTipTv = afbMaxCountTipTv;
        this.afbSubmitTv = afbSubmitTv;
        this.afbTabAccount = afbTabAccount;
        this.afbTabError = afbTabError;
        this.afbTabProduct = afbTabProduct;
        this.afbToolbar = afbToolbar;
        this.afbTypeTitleTv = afbTypeTitleTv;
        this.afbUploadTitleTv = afbUploadTitleTv;
        this.feedbackTypeOther = feedbackTypeOther;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters for the new root here; with false the root
        // comes back unattached, and with a null parent it gets no parent parameters.
        View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a caller asking to attach must pass a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View rootView) {
        // Declared before the block so that after a break it still holds the ID that failed, which
        // the error path turns into a readable resource name.
        int id;
        missingId: {
            // Lookups follow the order of the field list and the first null ends the search, so
            // with afb_add_photo_container absent no other view is looked for.
            id = R.id.afb_add_photo_container;
            ConstraintLayout afbAddPhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (afbAddPhotoContainer == null) {
                break missingId;
            }

            id = R.id.afb_add_photo_iv;
            AppCompatImageView afbAddPhotoIv = ViewBindings.findChildViewById(rootView, id);
            if (afbAddPhotoIv == null) {
                break missingId;
            }

            id = R.id.afb_add_photo_rv;
            RecyclerView afbAddPhotoRv = ViewBindings.findChildViewById(rootView, id);
            if (afbAddPhotoRv == null) {
                break missingId;
            }

            id = R.id.afb_add_photo_tv;
            AppCompatTextView afbAddPhotoTv = ViewBindings.findChildViewById(rootView, id);
            if (afbAddPhotoTv == null) {
                break missingId;
            }

            id = R.id.afb_contact_edt;
            AppCompatEditText afbContactEdt = ViewBindings.findChildViewById(rootView, id);
            if (afbContactEdt == null) {
                break missingId;
            }

            id = R.id.afb_contact_title_tv;
            AppCompatTextView afbContactTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (afbContactTitleTv == null) {
                break missingId;
            }

            id = R.id.afb_detail_edt;
            AppCompatEditText afbDetailEdt = ViewBindings.findChildViewById(rootView, id);
            if (afbDetailEdt == null) {
                break missingId;
            }

            id = R.id.afb_detail_length_tv;
            AppCompatTextView afbDetailLengthTv = ViewBindings.findChildViewById(rootView, id);
            if (afbDetailLengthTv == null) {
                break missingId;
            }

            id = R.id.afb_detail_title_tv;
            AppCompatTextView afbDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (afbDetailTitleTv == null) {
                break missingId;
            }

            // The RadioGroup is found by its own ID, separately from the radio buttons; each
            // button is searched from the root by its own ID, not through the group.
            id = R.id.afb_feedback_type_group;
            RadioGroup afbFeedbackTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (afbFeedbackTypeGroup == null) {
                break missingId;
            }

            id = R.id.afb_max_count_tip_tv;
            AppCompatTextView afbMaxCountTipTv = ViewBindings.findChildViewById(rootView, id);
            if (afbMaxCountTipTv == null) {
                break missingId;
            }

            id = R.id.afb_submit_tv;
            AppCompatTextView afbSubmitTv = ViewBindings.findChildViewById(rootView, id);
            if (afbSubmitTv == null) {
                break missingId;
            }

            // The three afb_tab buttons are checked one after another, while feedback_type_other,
            // the fourth radio button, is checked last of all.
            id = R.id.afb_tab_account;
            AppCompatRadioButton afbTabAccount = ViewBindings.findChildViewById(rootView, id);
            if (afbTabAccount == null) {
                break missingId;
            }

            id = R.id.afb_tab_error;
            AppCompatRadioButton afbTabError = ViewBindings.findChildViewById(rootView, id);
            if (afbTabError == null) {
                break missingId;
            }

            id = R.id.afb_tab_product;
            AppCompatRadioButton afbTabProduct = ViewBindings.findChildViewById(rootView, id);
            if (afbTabProduct == null) {
                break missingId;
            }

            id = R.id.afb_toolbar;
            Toolbar afbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (afbToolbar == null) {
                break missingId;
            }

            id = R.id.afb_type_title_tv;
            AppCompatTextView afbTypeTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (afbTypeTitleTv == null) {
                break missingId;
            }

            id = R.id.afb_upload_title_tv;
            AppCompatTextView afbUploadTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (afbUploadTitleTv == null) {
                break missingId;
            }

            // Last check; reaching the return below means all nineteen lookups returned non-null.
            id = R.id.feedback_type_other;
            AppCompatRadioButton feedbackTypeOther = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTypeOther == null) {
                break missingId;
            }

            // The root is cast only here, after every child lookup has succeeded, so a root of the
            // wrong type fails with ClassCastException rather than the missing-view exception.
            return new ActivityFeedBackBinding((NestedScrollView) rootView,
                    afbAddPhotoContainer, afbAddPhotoIv, afbAddPhotoRv, afbAddPhotoTv,
                    afbContactEdt, afbContactTitleTv, afbDetailEdt, afbDetailLengthTv,
                    afbDetailTitleTv, afbFeedbackTypeGroup, afbMaxCountTipTv, afbSubmitTv,
                    afbTabAccount, afbTabError, afbTabProduct, afbToolbar, afbTypeTitleTv,
                    afbUploadTitleTv, feedbackTypeOther);
        }
        // Example: if only afb_toolbar is missing, fifteen lookups succeed, the sixteenth fails,
        // and the message names a resource of the form package:id/afb_toolbar; the last three
        // views are never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
