/*
 * Wraps the activity_folder_choose layout, whose root LinearLayoutCompat is exposed both through
 * getRoot and as the abfContainer field. The inflate overloads inflate the layout and pass it to
 * bind. bind searches for no child IDs, so it cannot report a missing view. It only checks the
 * root for null and casts it.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nortanor.cloud.R;

import java.util.Objects;

public final class ActivityFolderChooseBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat abfContainer;

    private ActivityFolderChooseBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat abfContainer) {
        this.rootView = rootView;
        this.abfContainer = abfContainer;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFolderChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFolderChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_folder_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFolderChooseBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException whose message is rootView, before the
        // cast is attempted.
        Objects.requireNonNull(rootView, "rootView");
        // The root view itself is the container.
        LinearLayoutCompat abfContainer = (LinearLayoutCompat) rootView;

        // Both constructor arguments are the same object, so rootView and abfContainer refer to
        // one view; a root of another type fails at the cast with ClassCastException.
        return new ActivityFolderChooseBinding((LinearLayoutCompat) rootView, abfContainer);
    }
}
