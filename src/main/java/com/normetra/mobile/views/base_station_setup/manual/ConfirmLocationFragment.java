/*
 * Asks the user to confirm the location picked earlier in the manual setup flow, showing its name
 * in the headline with a yes button and an install-elsewhere button. The name comes from the
 * shared view model. If no name was stored, it shows a generic error toast, records an exception
 * and finishes the whole host activity instead of building the page. Yes advances with the primary
 * action, and the other button with the secondary action.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class ConfirmLocationFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(
            LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        final View mView =
                mInflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        String locationName = mManualBSSetupViewModel.getSelectedLocationName();
        if (locationName != null) {
            initView(locationName);
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT)
                    .show();
            FirebaseCrashlytics.getInstance()
                    .recordException(new Throwable("ConfirmLocation locationName null"));
            // Finishing the activity ends the whole setup flow, not just this fragment.
            requireActivity().finish();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView(String locationName) {
        // The location name fills the format argument of are_you_installing_at_formatted.
        screen.initHeadlineView(getString(R.string.are_you_installing_at_formatted, locationName));
        screen.initBodyView(R.string.bs_setup_confirm_location_body);
        screen.initMainIcon(R.drawable.ic_confirm_location);
        screen.initPrimaryActionButton(R.string.text_yes);
        screen.initSecondaryActionButton(
                R.string.no_im_installing_elsewhere, SsButtonStyle.TERTIARY);
        // Listeners are set only after both buttons have been initialised.
        screen.setActionButtonClickListeners(
                v -> navigateToNextFragment(ActionType.PRIMARY),
                v -> navigateToNextFragment(ActionType.SECONDARY));
    }
}
