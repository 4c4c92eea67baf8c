/*
 * Looks up each view of the lock update layout by id and stores it in the matching field of a
 * LockUpdateView, then clears those fields on unbind. The constructor binds every field at once;
 * unbind nulls the target reference first and then each field, so one binding object can unbind
 * only once.
 */
package com.normetra.mobile.views.doorlock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class LockUpdateView_ViewBinding implements Unbinder {
    /**
     * Holds the view until unbind; null here means the bindings were already cleared.
     */
    private LockUpdateView target;

    public LockUpdateView_ViewBinding(LockUpdateView target) {
        // Uses the target itself as the view to search, since LockUpdateView inflates its layout
        // into itself.
        this(target, target);
    }

    public LockUpdateView_ViewBinding(LockUpdateView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error. The sixteen lookups run in order, so
        // the first missing view stops binding.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_parent, "field 'constraintLayout'", ConstraintLayout.class);
        target.poiIcon = Utils.findRequiredViewAsType(source, R.id.poi_icon, "field 'poiIcon'", ImageView.class);
        target.updateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'updateTitle'", TextView.class);
        target.updateSubtitle = Utils.findRequiredViewAsType(source, R.id.update_subtitle, "field 'updateSubtitle'", TextView.class);
        target.locationPermissionSettingsButton = Utils.findRequiredViewAsType(source, R.id.location_permission_settings_button, "field 'locationPermissionSettingsButton'", MaterialButton.class);
        target.locationServiceSettingButton = Utils.findRequiredViewAsType(source, R.id.location_service_settings_button, "field 'locationServiceSettingButton'", MaterialButton.class);
        target.bluetoothServiceSettingButton = Utils.findRequiredViewAsType(source, R.id.bluetooth_service_settings_button, "field 'bluetoothServiceSettingButton'", MaterialButton.class);
        target.updateProgressView = Utils.findRequiredViewAsType(source, R.id.update_progress_view, "field 'updateProgressView'", UpdateProgressView.class);
        target.stepCountView = Utils.findRequiredViewAsType(source, R.id.step_count_view, "field 'stepCountView'", TextView.class);
        target.stepDescriptionView = Utils.findRequiredViewAsType(source, R.id.step_description_view, "field 'stepDescriptionView'", TextView.class);
        target.centerIcon = Utils.findRequiredViewAsType(source, R.id.center_icon, "field 'centerIcon'", ImageView.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
        target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
        target.whatElseLabel = Utils.findRequiredViewAsType(source, R.id.hint_label_what_else, "field 'whatElseLabel'", TextView.class);
        target.contactLabel = Utils.findRequiredViewAsType(source, R.id.hint_label_contact, "field 'contactLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        LockUpdateView target = this.target;
        // A second unbind fails here, because the line below set the target to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor so the view no longer holds its children;
        // LockUpdateView code that touches them afterwards would throw NullPointerException.
        target.constraintLayout = null;
        target.poiIcon = null;
        target.updateTitle = null;
        target.updateSubtitle = null;
        target.locationPermissionSettingsButton = null;
        target.locationServiceSettingButton = null;
        target.bluetoothServiceSettingButton = null;
        target.updateProgressView = null;
        target.stepCountView = null;
        target.stepDescriptionView = null;
        target.centerIcon = null;
        target.retryButton = null;
        target.hintText = null;
        target.actionButton = null;
        target.whatElseLabel = null;
        target.contactLabel = null;
    }
}
