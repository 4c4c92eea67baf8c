/*
 * Shows the base station setup page that tells the user to use the keypad, with a single Start
 * button that advances as a PRIMARY action through navigateToNextFragment. The binding lives from
 * onCreateView to onDestroyView, and initView fills the shared page template in between.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;

public class KeypadWifiSetupInfoFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentPageTemplateLayoutBinding.inflate(LayoutInflater.from(requireContext()), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared before the superclass teardown runs, so nothing from this point
        // on may touch mBinding.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void initView() {
        mBinding.pageTemplate.initLabelView(R.string.base_station_setup);
        mBinding.pageTemplate.initHeadlineView(R.string.use_keypad_headline);
        mBinding.pageTemplate.initBodyView(R.string.use_keypad_instruction);
        mBinding.pageTemplate.initMainIcon(R.drawable.il_use_keypad);
        mBinding.pageTemplate.initPrimaryActionButton(R.string.start);

        // The secondary listener is null because no secondary button is set up on this page.
        mBinding.pageTemplate.setActionButtonClickListeners(view -> navigateToNextFragment(ActionType.PRIMARY),
                null);
    }
}
