/*
 * ButterKnife binding for the PIR settings panel: it looks up the spinner, close button and update
 * button in the given view, assigns the spinner field, and routes spinner selections to
 * onItemSelectedPirValue and the two clicks to hide and updatePIRCoefficient. The found views are
 * kept in fields so unbind can remove the listeners it installed and drop every reference,
 * including the panel itself.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PIRSettingsGroup_ViewBinding implements Unbinder {
    private PIRSettingsGroup target;

    private View pirCoefficientSpinnerView;
    private View closeButtonView;
    private View updateButtonView;

    public PIRSettingsGroup_ViewBinding(PIRSettingsGroup target) {
        // The panel inflates its layout into itself, so it serves as its own source view.
        this(target, target);
    }

    public PIRSettingsGroup_ViewBinding(PIRSettingsGroup target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method so the error findRequiredView raises
        // for a missing id says what needed it.
        view = Utils.findRequiredView(source, R.id.pir_coefficient_spinner, "field 'pirCoefficientSpinner' and method 'onItemSelectedPirValue'");
        target.pirCoefficientSpinner = Utils.castView(view, R.id.pir_coefficient_spinner, "field 'pirCoefficientSpinner'", Spinner.class);
        pirCoefficientSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; the panel reads the value from the spinner
                // itself.
                target.onItemSelectedPirValue(p2);
            }

            // An empty selection is ignored, leaving the last chosen coefficient in the settings.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.close_button, "method 'hide'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hide();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_pir_coefficient_button, "method 'updatePIRCoefficient'");
        updateButtonView = view;
        // DebouncingOnClickListener drops a click that follows another before the next frame, so a
        // quick double tap does not send two update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePIRCoefficient();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PIRSettingsGroup target = this.target;
        // Throws on a second call, since the first call cleared target before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pirCoefficientSpinner = null;

        ((AdapterView<?>) pirCoefficientSpinnerView).setOnItemSelectedListener(null);
        pirCoefficientSpinnerView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
    }
}
