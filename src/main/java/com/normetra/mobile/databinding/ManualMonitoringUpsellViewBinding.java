/*
 * Binds the manual monitoring upsell layout, whose PageTemplateLayout root holds a title, a body
 * and a footer text. inflate creates the root detached, attaches it only on request, and then
 * calls bind. bind finds the three texts by ID first, and only afterwards casts the root to expose
 * it as pageTemplate. A missing text ends the process with a NullPointerException that names its
 * ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class ManualMonitoringUpsellViewBinding implements ViewBinding {
    @NonNull
    private final PageTemplateLayout rootView;

    @NonNull
    public final TextView manualMonitoringBody;

    @NonNull
    public final TextView manualMonitoringTitle;

    @NonNull
    public final TextView manualMonitoringUpsellFooter;

    /**
     * Holds the same object as rootView, exposed again under its layout name.
     */
    @NonNull
    public final PageTemplateLayout pageTemplate;

    /**
     * Private; bind is the only caller and passes only views it has found.
     */
    private ManualMonitoringUpsellViewBinding(@NonNull PageTemplateLayout rootView,
            @NonNull TextView manualMonitoringBody, @NonNull TextView manualMonitoringTitle,
            @NonNull TextView manualMonitoringUpsellFooter,
            @NonNull PageTemplateLayout pageTemplate) {
        this.rootView = rootView;
        this.manualMonitoringBody = manualMonitoringBody;
        this.manualMonitoringTitle = manualMonitoringTitle;
        this.manualMonitoringUpsellFooter = manualMonitoringUpsellFooter;
        this.pageTemplate = pageTemplate;
    }

    @Override
    @NonNull
    public PageTemplateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManualMonitoringUpsellViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManualMonitoringUpsellViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is always the layout's own top view; a supplied parent
        // only affects its layout params.
        View root = inflater.inflate(R.layout.manual_monitoring_upsell_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualMonitoringUpsellViewBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID so that a break leaves the failing ID for the error
        // message.
        int id;
        missingId: {
            id = R.id.manual_monitoring_body;
            TextView manualMonitoringBody = ViewBindings.findChildViewById(rootView, id);
            if (manualMonitoringBody == null) {
                break missingId;
            }

            id = R.id.manual_monitoring_title;
            TextView manualMonitoringTitle = ViewBindings.findChildViewById(rootView, id);
            if (manualMonitoringTitle == null) {
                break missingId;
            }

            id = R.id.manual_monitoring_upsell_footer;
            TextView manualMonitoringUpsellFooter = ViewBindings.findChildViewById(rootView, id);
            if (manualMonitoringUpsellFooter == null) {
                break missingId;
            }

            // The cast comes after all three lookups, so a root of the wrong type that also lacks
            // an ID reports the missing ID, while a wrong root with every ID present throws
            // ClassCastException here.
            PageTemplateLayout pageTemplate = (PageTemplateLayout) rootView;

            return new ManualMonitoringUpsellViewBinding((PageTemplateLayout) rootView,
                    manualMonitoringBody, manualMonitoringTitle, manualMonitoringUpsellFooter,
                    pageTemplate);
        }
        // Body, title and footer are checked in that order, and only the first one missing is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
