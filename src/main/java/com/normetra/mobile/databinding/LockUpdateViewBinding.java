/*
 * Gives typed access to the seventeen views of the lock_update_view layout: title and subtitle
 * texts, step texts, hint texts, two icons, a progress view, two containers and five buttons. As
 * in LoadDataErrorViewBinding, inflate merges the layout's views into a required parent and binds
 * that parent, so the stored root is the caller's container. bind resolves every id in one fixed
 * order. It either returns a binding with all seventeen references set or throws for the first id
 * it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.UpdateProgressView;

public final class LockUpdateViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialButton bluetoothServiceSettingsButton;

    @NonNull
    public final ImageView centerIcon;

    /**
     * This is bound by id like the leaf views, so it must sit somewhere below the root; the lookup
     * does not match the root view itself.
     */
    @NonNull
    public final ConstraintLayout constraintParent;

    @NonNull
    public final TextView hintLabelContact;

    @NonNull
    public final TextView hintLabelWhatElse;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final MaterialButton locationPermissionSettingsButton;

    @NonNull
    public final MaterialButton locationServiceSettingsButton;

    /**
     * Each button is found by its own id anywhere below the root. Moving a button into or out of
     * this container therefore does not change how the binding resolves it.
     */
    @NonNull
    public final LinearLayout permissionRequestButtons;

    @NonNull
    public final ImageView poiIcon;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final TextView stepCountView;

    @NonNull
    public final TextView stepDescriptionView;

    /**
     * The view at update_progress_view must be an UpdateProgressView; any other class there fails
     * with ClassCastException when bind assigns it.
     */
    @NonNull
    public final UpdateProgressView updateProgressView;

    @NonNull
    public final TextView updateSubtitle;

    @NonNull
    public final TextView updateTitle;

    /**
     * Private, so every instance comes from bind, and bind passes only references it has already
     * checked for null.
     */
    private LockUpdateViewBinding(@NonNull View rootView, @NonNull MaterialButton actionButton,
            @NonNull MaterialButton bluetoothServiceSettingsButton,
            @NonNull ImageView centerIcon, @NonNull ConstraintLayout constraintParent,
            @NonNull TextView hintLabelContact, @NonNull TextView hintLabelWhatElse,
            @NonNull TextView hintText, @NonNull MaterialButton locationPermissionSettingsButton,
            @NonNull MaterialButton locationServiceSettingsButton,
            @NonNull LinearLayout permissionRequestButtons, @NonNull ImageView poiIcon,
            @NonNull MaterialButton retryButton, @NonNull TextView stepCountView,
            @NonNull TextView stepDescriptionView, @NonNull UpdateProgressView updateProgressView,
            @NonNull TextView updateSubtitle, @NonNull TextView updateTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bluetoothServiceSettingsButton = bluetoothServiceSettingsButton;
        this.centerIcon = centerIcon;
        this.constraintParent = constraintParent;
        this.hintLabelContact = hintLabelContact;
        this.hintLabelWhatElse = hintLabelWhatElse;
        this.hintText = hintText;
        this.locationPermissionSettingsButton = locationPermissionSettingsButton;
        this.locationServiceSettingsButton = locationServiceSettingsButton;
        this.permissionRequestButtons = permissionRequestButtons;
        this.poiIcon = poiIcon;
        this.retryButton = retryButton;
        this.stepCountView = stepCountView;
        this.stepDescriptionView = stepDescriptionView;
        this.updateProgressView = updateProgressView;
        this.updateSubtitle = updateSubtitle;
        this.updateTitle = updateTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LockUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The check turns a null parent into an immediate NullPointerException naming the
        // argument, before the inflater is touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This returns parent with the new views appended as its children. If parent already holds
        // a view with one of these ids, the lookups in bind may pick that earlier view instead.
        inflater.inflate(R.layout.lock_update_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LockUpdateViewBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        // Every break below jumps to the end of this labelled block. That skips the return, so
        // control reaches the throw with id still holding the last id that was assigned.
        missingId: {
            // Worked example: if retry_button is the first id not found, the eleven lookups before
            // it succeed. id is left at R.id.retry_button, and the exception message ends with
            // that id's resource name.
            id = R.id.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.bluetooth_service_settings_button;
            MaterialButton bluetoothServiceSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothServiceSettingsButton == null) {
                break missingId;
            }

            id = R.id.center_icon;
            ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            // A lookup failure anywhere in this chain stops the search, so later ids such as
            // update_title are never checked once an earlier one is missing.
            id = R.id.constraint_parent;
            ConstraintLayout constraintParent = ViewBindings.findChildViewById(rootView, id);
            if (constraintParent == null) {
                break missingId;
            }

            id = R.id.hint_label_contact;
            TextView hintLabelContact = ViewBindings.findChildViewById(rootView, id);
            if (hintLabelContact == null) {
                break missingId;
            }

            id = R.id.hint_label_what_else;
            TextView hintLabelWhatElse = ViewBindings.findChildViewById(rootView, id);
            if (hintLabelWhatElse == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.location_permission_settings_button;
            MaterialButton locationPermissionSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionSettingsButton == null) {
                break missingId;
            }

            id = R.id.location_service_settings_button;
            MaterialButton locationServiceSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (locationServiceSettingsButton == null) {
                break missingId;
            }

            id = R.id.permission_request_buttons;
            LinearLayout permissionRequestButtons = ViewBindings.findChildViewById(rootView, id);
            if (permissionRequestButtons == null) {
                break missingId;
            }

            id = R.id.poi_icon;
            ImageView poiIcon = ViewBindings.findChildViewById(rootView, id);
            if (poiIcon == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.step_count_view;
            TextView stepCountView = ViewBindings.findChildViewById(rootView, id);
            if (stepCountView == null) {
                break missingId;
            }

            id = R.id.step_description_view;
            TextView stepDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (stepDescriptionView == null) {
                break missingId;
            }

            id = R.id.update_progress_view;
            UpdateProgressView updateProgressView = ViewBindings.findChildViewById(rootView, id);
            if (updateProgressView == null) {
                break missingId;
            }

            id = R.id.update_subtitle;
            TextView updateSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (updateSubtitle == null) {
                break missingId;
            }

            id = R.id.update_title;
            TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
            if (updateTitle == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view. rootView is passed without a
            // cast because the field is a plain View.
            return new LockUpdateViewBinding(rootView, actionButton, bluetoothServiceSettingsButton,
                    centerIcon, constraintParent, hintLabelContact, hintLabelWhatElse, hintText,
                    locationPermissionSettingsButton, locationServiceSettingsButton,
                    permissionRequestButtons, poiIcon, retryButton, stepCountView,
                    stepDescriptionView, updateProgressView, updateSubtitle, updateTitle);
        }
        // getResourceName gives the full package:type/entry form, so the message reads as a named
        // id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
