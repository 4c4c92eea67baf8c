/*
 * Links the fields of a ResultsSummaryView to the child views of its layout and clears them again.
 * The constructor looks up each field by id under source and assigns it straight into the target.
 * unbind sets every field back to null, so the target no longer holds the child views.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class ResultsSummaryView_ViewBinding implements Unbinder {
    private ResultsSummaryView target;

    @UiThread
    public ResultsSummaryView_ViewBinding(ResultsSummaryView target) {
        // With a single argument, the view itself is the root searched for ids, which fits a view
        // that inflated its layout into itself.
        this(target, target);
    }

    @UiThread
    public ResultsSummaryView_ViewBinding(ResultsSummaryView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.conditionLabelAndValue = Utils.findRequiredViewAsType(source, R.id.condition_label_and_value, "field 'conditionLabelAndValue'", TextView.class);
        target.signalStrengthIndicator = Utils.findRequiredViewAsType(source, R.id.signal_strength_indicator, "field 'signalStrengthIndicator'", ImageView.class);
        target.uploadSpeedIndicator = Utils.findRequiredViewAsType(source, R.id.upload_speed_indicator, "field 'uploadSpeedIndicator'", ImageView.class);
        target.summaryBody = Utils.findRequiredViewAsType(source, R.id.summary_body, "field 'summaryBody'", TextView.class);
        target.helpIcon = Utils.findRequiredViewAsType(source, R.id.help_icon, "field 'helpIcon'", ImageButton.class);
        target.detailedReportRow = Utils.findRequiredViewAsType(source, R.id.detailed_report_row, "field 'detailedReportRow'", RowComponent.class);
        target.helpSection = Utils.findRequiredViewAsType(source, R.id.help_section, "field 'helpSection'", SectionViewGroup.class);
        target.contactNormetraButton = Utils.findRequiredViewAsType(source, R.id.contact_normetra_button, "field 'contactNormetraButton'", MaterialButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultsSummaryView target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding also drops its own reference to the view.
        this.target = null;

        target.conditionLabelAndValue = null;
        target.signalStrengthIndicator = null;
        target.uploadSpeedIndicator = null;
        target.summaryBody = null;
        target.helpIcon = null;
        target.detailedReportRow = null;
        target.helpSection = null;
        target.contactNormetraButton = null;
    }
}
