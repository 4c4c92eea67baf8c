/*
 * Binds the widget_logged_out layout. inflate builds the view tree and passes its root to bind.
 * bind finds four child views by id and hands them, with the root cast to LinearLayout, to the
 * private constructor. Lookup stops at the first missing id and reports its resource name, so
 * every binding holds four non-null views.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

/**
 * A view-binding class for the {@code widget_logged_out} layout XML file.
 */
public final class WidgetLoggedOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout child found by id beneath the root. It is a distinct view from rootView, even
     * though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout widgetHeaderLoggedout;

    @NonNull
    public final Button widgetHeaderLogin;

    @NonNull
    public final ImageView widgetHeaderLogo;

    @NonNull
    public final TextView widgetLoginExplanation;

    private WidgetLoggedOutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout widgetHeaderLoggedout, @NonNull Button widgetHeaderLogin,
            @NonNull ImageView widgetHeaderLogo, @NonNull TextView widgetLoginExplanation) {
        this.rootView = rootView;
        this.widgetHeaderLoggedout = widgetHeaderLoggedout;
        this.widgetHeaderLogin = widgetHeaderLogin;
        this.widgetHeaderLogo = widgetHeaderLogo;
        this.widgetLoginExplanation = widgetLoginExplanation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's root rather than parent.
        // Attaching, when requested, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_logged_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetLoggedOutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Checks run in the order header_loggedout, header_login, header_logo, login_explanation.
        // If both login and logo are missing, the error names widget_header_login, because it is
        // checked first.
        missingId: {
            id = R.id.widget_header_loggedout;
            LinearLayout widgetHeaderLoggedout = ViewBindings.findChildViewById(rootView, id);
            if (widgetHeaderLoggedout == null) {
                break missingId;
            }

            id = R.id.widget_header_login;
            Button widgetHeaderLogin = ViewBindings.findChildViewById(rootView, id);
            if (widgetHeaderLogin == null) {
                break missingId;
            }

            id = R.id.widget_header_logo;
            ImageView widgetHeaderLogo = ViewBindings.findChildViewById(rootView, id);
            if (widgetHeaderLogo == null) {
                break missingId;
            }

            id = R.id.widget_login_explanation;
            TextView widgetLoginExplanation = ViewBindings.findChildViewById(rootView, id);
            if (widgetLoginExplanation == null) {
                break missingId;
            }

            // The cast runs only after all four lookups succeed, and a root that is not a
            // LinearLayout fails here instead of through the id message.
            return new WidgetLoggedOutBinding((LinearLayout) rootView, widgetHeaderLoggedout,
                    widgetHeaderLogin, widgetHeaderLogo, widgetLoginExplanation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
