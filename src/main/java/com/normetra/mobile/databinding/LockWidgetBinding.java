/*
 * Binds the lock_widget layout, rooted at a RelativeLayout, and exposes ten views: three texts,
 * two image buttons, two progress bars, a logo and two section containers. Callers either inflate
 * a fresh tree, optionally attaching it to a parent, or bind an existing tree. Both paths end in
 * bind, which resolves all ten ids in a fixed order and either builds the binding or throws for
 * the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class LockWidgetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView locationName;

    @NonNull
    public final ImageButton lockWidgetAppPinLockButton;

    @NonNull
    public final ImageButton lockWidgetButton;

    @NonNull
    public final TextView lockWidgetLockName;

    /**
     * There are two ProgressBar fields of the same type, told apart only by their ids. Swapping
     * lockWidgetLockingAnimation and lockWidgetUnlockingAnimation ids in the layout would swap
     * these fields with no error.
     */
    @NonNull
    public final ProgressBar lockWidgetLockingAnimation;

    @NonNull
    public final TextView lockWidgetState;

    /**
     * Container fields are resolved like leaf views; views inside them are reached through their
     * own fields, not through these.
     */
    @NonNull
    public final FrameLayout lockWidgetStatusSection;

    @NonNull
    public final RelativeLayout lockWidgetTitleSection;

    @NonNull
    public final ProgressBar lockWidgetUnlockingAnimation;

    @NonNull
    public final ImageView widgetLogo;

    private LockWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView locationName,
            @NonNull ImageButton lockWidgetAppPinLockButton, @NonNull ImageButton lockWidgetButton,
            @NonNull TextView lockWidgetLockName,
            @NonNull ProgressBar lockWidgetLockingAnimation, @NonNull TextView lockWidgetState,
            @NonNull FrameLayout lockWidgetStatusSection,
            @NonNull RelativeLayout lockWidgetTitleSection,
            @NonNull ProgressBar lockWidgetUnlockingAnimation, @NonNull ImageView widgetLogo) {
        this.rootView = rootView;
        this.locationName = locationName;
        this.lockWidgetAppPinLockButton = lockWidgetAppPinLockButton;
        this.lockWidgetButton = lockWidgetButton;
        this.lockWidgetLockName = lockWidgetLockName;
        this.lockWidgetLockingAnimation = lockWidgetLockingAnimation;
        this.lockWidgetState = lockWidgetState;
        this.lockWidgetStatusSection = lockWidgetStatusSection;
        this.lockWidgetTitleSection = lockWidgetTitleSection;
        this.lockWidgetUnlockingAnimation = lockWidgetUnlockingAnimation;
        this.widgetLogo = widgetLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching
        // stays under this method's control, and a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.lock_widget, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if bind throws, the new tree is already attached to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockWidgetBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        missingId: {
            // Worked example: with lock_widget_state absent, the five earlier lookups succeed, id
            // stays at R.id.lock_widget_state, and the message names that id.
            id = R.id.location_name;
            TextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }

            id = R.id.lock_widget_app_pin_lock_button;
            ImageButton lockWidgetAppPinLockButton = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetAppPinLockButton == null) {
                break missingId;
            }

            id = R.id.lock_widget_button;
            ImageButton lockWidgetButton = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetButton == null) {
                break missingId;
            }

            id = R.id.lock_widget_lock_name;
            TextView lockWidgetLockName = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetLockName == null) {
                break missingId;
            }

            // This and lock_widget_unlocking_animation must both resolve to ProgressBar; any other
            // class at either id fails with ClassCastException on assignment.
            id = R.id.lock_widget_locking_animation;
            ProgressBar lockWidgetLockingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetLockingAnimation == null) {
                break missingId;
            }

            id = R.id.lock_widget_state;
            TextView lockWidgetState = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetState == null) {
                break missingId;
            }

            id = R.id.lock_widget_status_section;
            FrameLayout lockWidgetStatusSection = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetStatusSection == null) {
                break missingId;
            }

            id = R.id.lock_widget_title_section;
            RelativeLayout lockWidgetTitleSection = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetTitleSection == null) {
                break missingId;
            }

            id = R.id.lock_widget_unlocking_animation;
            ProgressBar lockWidgetUnlockingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (lockWidgetUnlockingAnimation == null) {
                break missingId;
            }

            id = R.id.widget_logo;
            ImageView widgetLogo = ViewBindings.findChildViewById(rootView, id);
            if (widgetLogo == null) {
                break missingId;
            }

            // The RelativeLayout cast comes after all ten lookups, so a wrong root type is
            // reported as ClassCastException only when every id is present.
            return new LockWidgetBinding((RelativeLayout) rootView, locationName,
                    lockWidgetAppPinLockButton, lockWidgetButton, lockWidgetLockName,
                    lockWidgetLockingAnimation, lockWidgetState, lockWidgetStatusSection,
                    lockWidgetTitleSection, lockWidgetUnlockingAnimation, widgetLogo);
        }
        // The message uses the resource name of the first id that failed, in lookup order, not of
        // every missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
