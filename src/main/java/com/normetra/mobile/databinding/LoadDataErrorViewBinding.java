/*
 * Binds the title, description and reload button of the load_data_error_view layout. Unlike the
 * bindings that take a boolean attach flag, inflate here merges the layout's views straight into a
 * required parent and then binds that parent. As a result, getRoot returns the caller's container
 * rather than a view created by this layout. bind can also be called on any tree that holds the
 * three ids.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class LoadDataErrorViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView errorDescription;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final MaterialButton reloadButton;

    private LoadDataErrorViewBinding(@NonNull View rootView, @NonNull TextView errorDescription,
            @NonNull TextView errorTitle, @NonNull MaterialButton reloadButton) {
        this.rootView = rootView;
        this.errorDescription = errorDescription;
        this.errorTitle = errorTitle;
        this.reloadButton = reloadButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadDataErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This fails fast with the argument's name before any inflation happens, for callers that
        // ignore the annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent and returns parent, which is why
        // parent itself is bound next. Lookups therefore cover every view under parent, not only
        // the ones just added.
        inflater.inflate(R.layout.load_data_error_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LoadDataErrorViewBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when error_description and error_title are both
            // absent, only error_description is named in the exception.
            id = R.id.error_description;
            TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
            if (errorDescription == null) {
                break missingId;
            }

            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.reload_button;
            MaterialButton reloadButton = ViewBindings.findChildViewById(rootView, id);
            if (reloadButton == null) {
                break missingId;
            }

            // Reached only after all three lookups have found a view, so no partly filled binding
            // is ever built.
            return new LoadDataErrorViewBinding(rootView, errorDescription, errorTitle,
                    reloadButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
