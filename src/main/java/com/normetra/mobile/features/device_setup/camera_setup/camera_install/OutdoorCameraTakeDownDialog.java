/*
 * Shows a bottom panel about taking an outdoor camera down, with a help line whose call us link
 * dials customer support. onCreateDialog builds a page template with a headline and an icon, fills
 * its secondary button with the linked text, wraps the page in a bottom panel view and lets
 * DialogUtils create the dialog from it.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

public class OutdoorCameraTakeDownDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();

        PageTemplateLayout contentView = new PageTemplateLayout(context);
        contentView.initHeadlineView(R.string.outdoor_camera_install_guide_attach_camera_take_down_desc);
        contentView.initMainIcon(R.drawable.il_outdoor_camera_twist);
        // The button starts with empty text, and its label is set below once the linked text has
        // been built.
        contentView.initSecondaryActionButton("", SsButtonStyle.TERTIARY);

        MaterialButton secondaryButton = contentView.getActionButtons().getSecondaryButton();
        // The call us string is linked inside the need help text, with callCustomerSupport as its
        // click action.
        CharSequence secondaryButtonText = new SpannableStringBuilder(requireContext(), R.string.need_help_call_us)
                .addLinkedText(secondaryButton, R.string.call_us, v -> callCustomerSupport())
                .build();
        secondaryButton.setText(secondaryButtonText);

        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(context);
        bottomPanelContentView.addView(contentView);

        return DialogUtils.createBottomPanelDialog(context, bottomPanelContentView);
    }

    /**
     * Uses requireActivity, so it relies on the dialog still being attached when the link is
     * tapped.
     */
    private void callCustomerSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }
}
