/*
 * Binds the fragment_waiting_for_activation layout, a ConstraintLayout root holding a pulsing
 * animation view and two text views. The inflate overloads produce the root and pass it to bind,
 * which looks up the three children by id in order and throws on the first missing one. A returned
 * binding therefore has all three fields set.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PulsingAnimationView;

public final class FragmentWaitingForActivationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public final fields are set only in the private constructor, which bind calls after
     * every lookup has succeeded.
     */
    @NonNull
    public final PulsingAnimationView waitingAnimationView;

    @NonNull
    public final TextView waitingForActivationInstructionsTv;

    @NonNull
    public final TextView waitingForActivationTitleTv;

    private FragmentWaitingForActivationBinding(@NonNull ConstraintLayout rootView,
            @NonNull PulsingAnimationView waitingAnimationView,
            @NonNull TextView waitingForActivationInstructionsTv,
            @NonNull TextView waitingForActivationTitleTv) {
        this.rootView = rootView;
        this.waitingAnimationView = waitingAnimationView;
        this.waitingForActivationInstructionsTv = waitingForActivationInstructionsTv;
        this.waitingForActivationTitleTv = waitingForActivationTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWaitingForActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root is inflated on its own, without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWaitingForActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. If attachToParent is true it must be
        // non-null, since addView below is called on it.
        View root = inflater.inflate(R.layout.fragment_waiting_for_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWaitingForActivationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.waiting_animation_view;
            PulsingAnimationView waitingAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (waitingAnimationView == null) {
                break missingId;
            }

            id = R.id.waiting_for_activation_instructions_tv;
            TextView waitingForActivationInstructionsTv = ViewBindings.findChildViewById(rootView, id);
            if (waitingForActivationInstructionsTv == null) {
                break missingId;
            }

            id = R.id.waiting_for_activation_title_tv;
            TextView waitingForActivationTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (waitingForActivationTitleTv == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new FragmentWaitingForActivationBinding((ConstraintLayout) rootView,
                    waitingAnimationView, waitingForActivationInstructionsTv,
                    waitingForActivationTitleTv);
        }
        // id holds the lookup that failed. If waiting_animation_view is found but
        // waiting_for_activation_instructions_tv is not, the message names
        // R.id.waiting_for_activation_instructions_tv and the title lookup is skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
