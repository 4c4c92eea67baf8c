/*
 * Bottom panel dialog explaining how to take the camera down, built in code rather than from a
 * layout. It creates a page with a headline and icon, turns the page's secondary button into
 * linked text that calls customer support, wraps the page in a bottom panel content view and hands
 * that to a UI utility that builds the dialog.
 */
package com.normetra.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class OutdoorCameraTakeDownDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();

        PageTemplateLayout takeDownPage = new PageTemplateLayout(context);
        takeDownPage.initHeadlineView(R.string.outdoor_camera_install_guide_attach_camera_take_down_desc);
        takeDownPage.initMainIcon(R.drawable.ic_outdoor_camera_twist);
        // The button starts with an empty label; the next line passes it to addLinkedText with the
        // help text and the call us link text.
        takeDownPage.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        UiUtils.addLinkedText(requireContext(), takeDownPage.getActionButtons().getSecondaryButton(), getString(R.string.need_help_call_us), getString(R.string.call_us), v -> callCustomerSupport());

        BottomPanelContentView contentView = new BottomPanelContentView(context);
        contentView.addView(takeDownPage);

        return UiUtils.getBottomPanelDialog(context, contentView);
    }

    private void callCustomerSupport() {
        // requireActivity throws if the fragment is no longer attached when the link is clicked.
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }
}
