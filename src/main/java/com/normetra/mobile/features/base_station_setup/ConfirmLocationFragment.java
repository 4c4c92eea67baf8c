/*
 * Asks the user to confirm the location already chosen and stored in the view model. Yes takes the
 * primary action and no takes the secondary one. If no name is stored, it shows a generic error,
 * records a non-fatal exception to Crashlytics and closes the host activity.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class ConfirmLocationFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        String locationName = mBaseStationSetupViewModel.getSelectedLocationName();
        // A null name leaves nothing to show in the headline, so the screen cannot be built.
        if (locationName != null) {
            initView(locationName);
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new Throwable("ConfirmLocation locationName null"));
            // Ends the whole host activity, not just this step, so the setup flow is abandoned.
            requireActivity().finish();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView(String locationName) {
        // The location name is substituted into the formatted headline string.
        binding.pageTemplate.initHeadlineView(
                getString(R.string.are_you_installing_at_formatted, locationName)
        );

        binding.pageTemplate.initBodyView(R.string.bs_setup_confirm_location_body);
        binding.pageTemplate.initMainIcon(R.drawable.ic_confirm_location);
        binding.pageTemplate.initPrimaryActionButton(R.string.text_yes);
        binding.pageTemplate.initSecondaryActionButton(R.string.no_im_installing_elsewhere, SsButtonStyle.TERTIARY);
        // The first listener belongs to the primary (yes) button and the second to the secondary
        // (no) button.
        binding.pageTemplate.setActionButtonClickListeners(
                (view) -> navigateToNextFragment(ActionType.PRIMARY),
                (view) -> navigateToNextFragment(ActionType.SECONDARY)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the view tree can be collected while the fragment may remain on the back
        // stack.
        binding = null;
    }
}
