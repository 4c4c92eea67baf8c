/*
 * Binds the lock_widget_error layout, a LinearLayout that holds a header section, an image button
 * and a text view. It declares the same three ids, field names and types as
 * LockWidgetLoggedOutBinding but inflates a different layout, so the two bindings cannot stand in
 * for each other. inflate builds the tree and hands it to bind, and bind resolves the three ids in
 * order or throws.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class LockWidgetErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton widgetHeaderLogoLogIn;

    @NonNull
    public final RelativeLayout widgetHeaderSection;

    @NonNull
    public final TextView widgetLoginExplanation;

    private LockWidgetErrorBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton widgetHeaderLogoLogIn,
            @NonNull RelativeLayout widgetHeaderSection,
            @NonNull TextView widgetLoginExplanation) {
        this.rootView = rootView;
        this.widgetHeaderLogoLogIn = widgetHeaderLogoLogIn;
        this.widgetHeaderSection = widgetHeaderSection;
        this.widgetLoginExplanation = widgetLoginExplanation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LockWidgetErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params are not derived from any container, and
        // attaching is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockWidgetErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the parent only shapes layout params; whether to attach
        // is decided just below.
        View root = inflater.inflate(R.layout.lock_widget_error, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here,
            // before bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockWidgetErrorBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        missingId: {
            // Worked example: if only widget_login_explanation is absent, the first two lookups
            // succeed and id ends at R.id.widget_login_explanation, which the exception then
            // names.
            id = R.id.widget_header_logo_log_in;
            ImageButton widgetHeaderLogoLogIn = ViewBindings.findChildViewById(rootView, id);
            if (widgetHeaderLogoLogIn == null) {
                break missingId;
            }

            id = R.id.widget_header_section;
            RelativeLayout widgetHeaderSection = ViewBindings.findChildViewById(rootView, id);
            if (widgetHeaderSection == null) {
                break missingId;
            }

            id = R.id.widget_login_explanation;
            TextView widgetLoginExplanation = ViewBindings.findChildViewById(rootView, id);
            if (widgetLoginExplanation == null) {
                break missingId;
            }

            // The cast runs last, so a root that is not a LinearLayout surfaces as
            // ClassCastException only after all three ids resolve.
            return new LockWidgetErrorBinding((LinearLayout) rootView, widgetHeaderLogoLogIn,
                    widgetHeaderSection, widgetLoginExplanation);
        }
        // getResourceName turns the integer id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
