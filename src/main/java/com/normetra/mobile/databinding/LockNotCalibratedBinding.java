/*
 * Binds the lock-not-calibrated layout, a LinearLayout with a title, info and action texts, an
 * image and a confirmation button. inflate creates the root detached, adds it to a parent when
 * asked, and passes it to bind. bind checks the five IDs in a fixed order and either builds the
 * binding or throws for the first missing view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class LockNotCalibratedBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final MaterialButton gotItButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView lockNotCalibratedTitle;

    /**
     * Private; the only caller is bind, which passes only views it has found.
     */
    private LockNotCalibratedBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView actionText,
            @NonNull MaterialButton gotItButton,
            @NonNull ImageView imageView,
            @NonNull TextView infoText,
            @NonNull TextView lockNotCalibratedTitle) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.gotItButton = gotItButton;
        this.imageView = imageView;
        this.infoText = infoText;
        this.lockNotCalibratedTitle = lockNotCalibratedTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LockNotCalibratedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockNotCalibratedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so root is the layout's own top view even when a parent is
        // supplied for layout params.
        View root = inflater.inflate(R.layout.lock_not_calibrated, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise
            // NullPointerException is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockNotCalibratedBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so that the error path can name the view that failed.
        int id;
        // Breaking out of this labeled block is the only way to reach the throw below.
        missingId: {
            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.got_it_button;
            MaterialButton gotItButton = ViewBindings.findChildViewById(rootView, id);
            if (gotItButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.lock_not_calibrated_title;
            TextView lockNotCalibratedTitle = ViewBindings.findChildViewById(rootView, id);
            if (lockNotCalibratedTitle == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root; other root types cause ClassCastException even
            // when every ID is present.
            return new LockNotCalibratedBinding((LinearLayout) rootView, actionText, gotItButton,
                    imageView, infoText, lockNotCalibratedTitle);
        }
        // Only the first absent ID in lookup order reaches the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
