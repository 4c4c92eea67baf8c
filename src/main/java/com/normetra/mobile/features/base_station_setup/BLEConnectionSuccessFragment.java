/*
 * Fills the shared page template with a connected-state headline, body and icon, a finished
 * processing animation and one Next button. Pressing Next hands ActionType.PRIMARY to the base
 * class, which logs it and asks the shared setup view model for the next destination. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.utils.ui.UiUtils;

public class BLEConnectionSuccessFragment extends BaseStationSetupBaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; initView relies on it, and
     * onViewCreated always runs after it is set.
     */
    private FragmentPageTemplateLayoutBinding binding;

    public BLEConnectionSuccessFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the inherited menu handling; this screen always shows it.
        closeAction.setVisible(true);
    }

    /*
     * ====================================================================================================
     * View init
     * ===================================================================================================
     */

    private void initView() {
        initLabel();
        initBody();
        initIcon();
        setupActionButtons();
    }

    private void initLabel() {
        binding.pageTemplate.initLabelView(R.string.base_station_setup);
    }

    private void initBody() {
        binding.pageTemplate.initHeadlineView(R.string.base_station_connected_exclam);
        binding.pageTemplate.initBodyView(R.string.base_station_connected_body);
    }

    private void initIcon() {
        binding.pageTemplate.initMainIcon(R.drawable.il_base_station_ss3_connecting);
        // Starting the processing animation and marking it complete at once shows it in its
        // finished state as soon as the page appears.
        binding.pageTemplate.initProcessingAnimation(0);
        binding.pageTemplate.setProcessingComplete(true);
    }

    private void setupActionButtons() {
        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_next);
        // Only a primary listener is set; the null second argument gives no secondary action, so
        // ActionType.PRIMARY is the only way forward from here.
        binding.pageTemplate.setActionButtonClickListeners(view -> {
            navigateToNextFragment(ActionType.PRIMARY);
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Returns true without calling the base class, so a back press here logs no
     * BS_Setup_Back_Clicked event.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
