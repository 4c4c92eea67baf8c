/*
 * Binds the manual camera-model choice layout, whose root is a PageTemplateLayout containing a
 * GridLayout. inflate builds the root detached, attaches it on request, and passes it to bind.
 * Only the grid is looked up by ID; the pageTemplate field is the root itself, cast rather than
 * searched for.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class ManualChooseCameraModelViewBinding implements ViewBinding {
    @NonNull
    private final PageTemplateLayout rootView;

    /**
     * The only view found by ID; its absence is the one case in which bind throws
     * NullPointerException.
     */
    @NonNull
    public final GridLayout modelSection;

    /**
     * Refers to the same object as rootView, so a caller can use either one.
     */
    @NonNull
    public final PageTemplateLayout pageTemplate;

    private ManualChooseCameraModelViewBinding(@NonNull PageTemplateLayout rootView,
            @NonNull GridLayout modelSection, @NonNull PageTemplateLayout pageTemplate) {
        this.rootView = rootView;
        this.modelSection = modelSection;
        this.pageTemplate = pageTemplate;
    }

    @Override
    @NonNull
    public PageTemplateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManualChooseCameraModelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManualChooseCameraModelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, if given, only supplies layout params, because attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.manual_choose_camera_model_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualChooseCameraModelViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.model_section;
            GridLayout modelSection = ViewBindings.findChildViewById(rootView, id);
            if (modelSection == null) {
                break missingId;
            }

            // The root doubles as the page template, so this is a cast, not a lookup; a root that
            // is not a PageTemplateLayout throws ClassCastException here instead of the
            // missing-view error.
            PageTemplateLayout pageTemplate = (PageTemplateLayout) rootView;

            return new ManualChooseCameraModelViewBinding((PageTemplateLayout) rootView,
                    modelSection, pageTemplate);
        }
        // Reached only when model_section is missing, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
