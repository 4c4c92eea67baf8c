/*
 * Inflates the loading screen layout, whose root must be a ConstraintLayout, and exposes a group,
 * a label, a spinner and a logo from it. Both inflate overloads create the root without attaching
 * it, optionally add it to a parent, and then pass that root to bind. bind resolves the four IDs
 * in order and throws on the first one that is missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.spinner.SpinnerView;

public final class LoadingScreenLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group connectingGroup;

    @NonNull
    public final TextView connectingLabel;

    @NonNull
    public final SpinnerView spinner;

    @NonNull
    public final ImageView ssLogo;

    private LoadingScreenLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group connectingGroup,
            @NonNull TextView connectingLabel,
            @NonNull SpinnerView spinner,
            @NonNull ImageView ssLogo) {
        this.rootView = rootView;
        this.connectingGroup = connectingGroup;
        this.connectingLabel = connectingLabel;
        this.spinner = spinner;
        this.ssLogo = ssLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add getRoot() to a view
     * hierarchy.
     */
    @NonNull
    public static LoadingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here, and a given parent only supplies layout params for
        // the root. Attaching happens separately below, so bind always receives the inflated root
        // and not the parent.
        View root = inflater.inflate(R.layout.loading_screen_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; a null parent throws
            // NullPointerException on this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingScreenLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets the code after this block name whichever view was
        // missing.
        missingId: {
            id = R.id.connecting_group;
            Group connectingGroup = ViewBindings.findChildViewById(rootView, id);
            if (connectingGroup == null) {
                break missingId;
            }

            id = R.id.connecting_label;
            TextView connectingLabel = ViewBindings.findChildViewById(rootView, id);
            if (connectingLabel == null) {
                break missingId;
            }

            id = R.id.spinner;
            SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.ss_logo;
            ImageView ssLogo = ViewBindings.findChildViewById(rootView, id);
            if (ssLogo == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; a root of another type that
            // has all four IDs ends in ClassCastException here instead of the missing-view error.
            return new LoadingScreenLayoutBinding((ConstraintLayout) rootView, connectingGroup,
                    connectingLabel, spinner, ssLogo);
        }
        // Converts the failed ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
