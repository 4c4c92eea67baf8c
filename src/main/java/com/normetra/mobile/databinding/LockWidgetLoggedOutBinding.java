/*
 * Binds the lock_widget_logged_out layout, whose LinearLayout root holds a header section, an
 * image button and a text view. Its ids and fields match LockWidgetErrorBinding exactly, yet each
 * class inflates only its own layout, so callers must choose by layout. Both entry points funnel
 * into bind, which either returns all three references or throws for the first id it cannot find.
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

public final class LockWidgetLoggedOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton widgetHeaderLogoLogIn;

    @NonNull
    public final RelativeLayout widgetHeaderSection;

    @NonNull
    public final TextView widgetLoginExplanation;

    private LockWidgetLoggedOutBinding(@NonNull LinearLayout rootView,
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
    public static LockWidgetLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
        // The shortcut inflates with no parent and no attachment, leaving placement of the root to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockWidgetLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params suited to parent
        // without adding it; attaching happens only when requested below.
        View root = inflater.inflate(R.layout.lock_widget_logged_out, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true; otherwise addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockWidgetLoggedOutBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        missingId: {
            // Lookups run in field order. When both widget_header_logo_log_in and
            // widget_header_section are absent, only the first is reported.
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

            // Reached only after all three lookups succeed; the LinearLayout cast then checks the
            // root type last.
            return new LockWidgetLoggedOutBinding((LinearLayout) rootView, widgetHeaderLogoLogIn,
                    widgetHeaderSection, widgetLoginExplanation);
        }
        // The failing id is turned into its resource name so the exception identifies the view by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
